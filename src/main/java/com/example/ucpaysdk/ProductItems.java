/*
 * Maps product ids to display names and prices through three parallel arrays that share one index.
 * getIndex searches PayProductId linearly and returns 999 when no id matches.
 */
package com.example.ucpaysdk;

public class ProductItems {
    /**
     * Matching is exact and case-sensitive, and a null productId throws from equals; e.g. noads is
     * at index 4, so its price is MoneyAmount[4], 75.00.
     */
    public static int getIndex(String productId) {
        for (int i = 0; i < PayProductId.length; ++i) {
            if (productId.equals(PayProductId[i])) {
                return i;
            }
        }
        return 999;
    }

    public static String PayAppName = "超级步兵";
    /**
     * Entry i here pairs with MoneyAmount[i] and ProductName[i], so all three arrays must keep the
     * same length (20) and be edited together.
     */
    public static String[] PayProductId = new String[]{
            "gempack_2500",
            "gempack_7000",
            "gempack_15000",
            "gempack_50000",
            "noads",
            "com.rappidstudios.simulatorbattlephysics.unlockcombo_eight",
            "unlockCombo_SpartanSentinelSamuraiFireDragonMinigunRhinoGuardian",
            "unlockCombo_SpartanSentinelSamuraiFireDragonMinigunRhino",
            "unlockCombo_SpartanSentinelSamuraiFireDragonMinigun",
            "unlockCombo_SpartanSentinelSamuraiFireDragon",
            "unlockCombo_SpartanSentinelSamurai",
            "unlockCombo_SpartanSentinel",
            "unlockWolf",
            "unlockGuardian",
            "unlockRhino",
            "unlockFireDragon",
            "unlockMinigun",
            "unlockSamurai",
            "unlockSentinel",
            "unlockSpartan"
    };
    /**
     * Prices as decimal strings in the same order, sent as order_amount; e.g. index 1,
     * gempack_7000, costs 24.00.
     */
    public static String[] MoneyAmount = new String[]{
            "0.01",
            "24.00",
            "38.00",
            "68.00",
            "75.00",
            "88.00",
            "76.00",
            "66.00",
            "55.00",
            "48.00",
            "38.00",
            "32.00",
            "35.00",
            "35.00",
            "35.00",
            "35.00",
            "28.00",
            "20.00",
            "20.00",
            "20.00"
    };
    /**
     * Display names in the same order, sent as product_name.
     */
    public static String[] ProductName = new String[]{
            "2500钻石",
            "7000钻石",
            "15000钻石",
            "50000钻石",
            "70000钻石",
            "8x组合",
            "7x组合",
            "6x组合",
            "5x组合",
            "4x组合",
            "3x组合",
            "2x组合",
            "狼骑兵",
            "守护者",
            "犀牛骑士",
            "火龙",
            "加特林侍卫",
            "武士",
            "哨兵",
            "斯巴达勇士"
    };
}
