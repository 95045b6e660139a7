/*
 * Robolectric tests of PayManager's entry points: init, login, pay, order removal, re-checking
 * pending orders over HTTP, exit and destroy. Pending orders are read with PayUtils.getAllOrder in
 * the order they were added. The CkeckPay tests send HttpURLConnection through a local proxy set
 * in system properties, then poll PayManager.isFirst for up to ten seconds (100 × 100 ms), waiting
 * for the check to clear it.
 */
package com.example.ucpaysdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.MyUtils.StringUtils;
import com.lorvoto.ExitTrap;
import com.melroNo.PayUtils;
import com.unity3d.player.UnityPlayerActivity;

import orderstatus.OrderStatusServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    private Activity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Init's toast is posted, so the idle that follows makes it visible before any test reads
        // the latest toast.
        PayManager.Init(game);
        idle();
    }

    private static void idle() {
        // Runs all tasks that are due now on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String[] pending() {
        return PayUtils.getAllOrder();
    }

    @Test
    public void initSetsUpTheSdkAndHearsItsEvents() {
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
        // After Login the latest toast still carries the init text.
        PayManager.Login();
        idle();
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payStoresTheOrderAndReportsTheAnswer() {
        // A plain Pay stores its order and then reports an unpaid failure; the order stays
        // pending.
        PayManager.Pay("unlockWolf");
        idle();
        String orderNum = pending()[0];
        // Order numbers end with the product id, and PayUtils.getProductId gets it back from the
        // number.
        assertTrue(orderNum.endsWith("unlockWolf"));
        assertEquals("unlockWolf", PayUtils.getProductId(orderNum));
        assertEquals("支付失败，错误信息：未支付", ShadowToast.getTextOfLatestToast());

        // Makes the next pay answer come back paid, so the toast carries the product id and order
        // number joined by "#".
        UCGameSdk.defaultSdk().answerNextPayPaid();
        PayManager.Pay("com.rappidstudios.simulatorbattlephysics.unlockcombo_eight");
        idle();
        // Index 1: the unpaid order from before is still at 0, and this paid one also stays
        // pending.
        String paidNum = pending()[1];
        assertEquals("orderNumAndOrderId:" + StringUtils.createStr(
                "com.rappidstudios.simulatorbattlephysics.unlockcombo_eight", paidNum), ShadowToast.getTextOfLatestToast());

        PayManager.Pay("no_such_product");
        idle();
        assertEquals("未找到该商品", ShadowToast.getTextOfLatestToast());
        // Two orders: the unpaid one and the paid one; the unknown product added none.
        assertEquals(2, pending().length);
    }

    @Test
    public void delOrderIdDropsOnlyThatOrder() {
        PayManager.Pay("gempack_2500");
        PayManager.Pay("gempack_7000");
        PayManager.Pay("noads");
        String[] orders = pending();
        PayManager.DelOrderId(StringUtils.createStr("gempack_7000", orders[1]));
        assertArrayEquals(new String[] {orders[0], orders[2]}, pending());
    }

    @Test
    public void ckeckPayAsksTheServerAboutEachPendingOrder() throws Exception {
        PayManager.Pay("gempack_2500");
        PayManager.Pay("unlockSpartan");
        String[] orders = pending();
        OrderStatusServer server = new OrderStatusServer();
        server.markPaid(orders[0]);
        // Plain-HTTP URLConnection requests go to the proxy named by these properties, so whatever
        // host the status URL names, they reach the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        try {
            // Set true so the loop below can wait for CkeckPay to turn it false when it is done.
            PayManager.isFirst = true;
            PayManager.CkeckPay();
            // A paid order doesn't hold up the ones after it.
            for (int i = 0; i < 100 && PayManager.isFirst; i++) {
                Thread.sleep(100);
            }
            // Runs toasts posted back to the main looper while the check ran.
            idle();
            assertEquals("orderNumAndOrderId:" + StringUtils.createStr("gempack_2500", orders[0]), ShadowToast.getTextOfLatestToast());
            assertArrayEquals(new String[] {orders[0]}, pending());
        } finally {
            // System properties are JVM-wide, so they are cleared, and the server stopped, even
            // when an assertion fails; otherwise later tests would be redirected.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop();
        }
    }

    @Test
    public void ckeckPayKeepsOrdersWhoseRequestFails() throws Exception {
        PayManager.Pay("gempack_2500");
        String[] orders = pending();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Nothing is expected to listen on port 1, so every request fails to connect. isFirst must
        // still turn false, and the pending orders must stay as they were.
        System.setProperty("http.proxyPort", "1");
        try {
            PayManager.isFirst = true;
            PayManager.CkeckPay();
            for (int i = 0; i < 100 && PayManager.isFirst; i++) {
                Thread.sleep(100);
            }
            assertFalse(PayManager.isFirst);
            assertArrayEquals(orders, pending());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void ckeckPayNeedsANetwork() {
        // With no active network, CkeckPay only shows the no-network toast, synchronously.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PayManager.CkeckPay();
        assertEquals("无网络，无法进行补单，请开启网络后重启游戏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitAsksAndEndsTheProcessOnlyWhenConfirmed() {
        PayManager.Exit();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("放弃退出，继续游戏", ShadowToast.getTextOfLatestToast());

        PayManager.Exit();
        // final so the anonymous Runnable can capture it.
        final AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Integer.valueOf(0), ExitTrap.exitStatus(new Runnable() {
            @Override
            public void run() {
                confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                idle();
            }
        }));
        assertEquals("退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onDestroyStopsTheEvents() {
        // After OnDestroy, a Pay shows no toast at all; the unchanged toast count is the sign that
        // PayManager no longer hears the SDK's events.
        PayManager.OnDestroy();
        int shown = ShadowToast.shownToastCount();
        PayManager.Pay("noads");
        idle();
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
