/*
 * Joins a product id and an order number with "#" and splits the order number back out.
 */
package com.MyUtils;

public class StringUtils {
    // 商品ID中会有点和下划线，用它们不会出现的字符分隔
    private static final String SEPARATOR = "#";

    public static String createStr(String productId, String orderNum) {
        return productId + SEPARATOR + orderNum;
    }

    public static String getOrderNum(String productIdAndOrderNum) {
        // Takes everything after the first "#": "a.b#42" gives "42"; with no "#", indexOf is -1,
        // so the whole string returns.
        return productIdAndOrderNum.substring(productIdAndOrderNum.indexOf(SEPARATOR) + 1);
    }
}
