/*
 * Wraps the UC game SDK for init, login, payment and exit through a lazily created singleton that
 * holds the Activity. Init must run first: it prepares shared preferences, registers the static
 * event receiver and starts SDK initialization. Pay builds order parameters from ProductItems,
 * remembers the current product and order number, and hands them to the SDK. The result returns as
 * an event, and on success PaySuccess receives the product and order combined into one string.
 * CkeckPay runs PayUtils.selectOrderToPay once per process on a background thread when the network
 * is up.
 */
package com.example.ucpaysdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.MyUtils.LogUtils;
import com.MyUtils.NetworkUtils;
import com.MyUtils.SharedPreferencesUtils;
import com.MyUtils.StringUtils;
import com.MyUtils.ToastUtils;
import com.melroNo.PayUtils;

public class PayManager{
    /**
     * Guards CkeckPay so the order check runs at most once per process; it is cleared inside the
     * worker thread.
     */
    protected static boolean isFirst = true;
    private Activity activity;
    /**
     * Set by createOrderId for the latest payment; onPaySucc treats an empty value as no payment
     * in progress.
     */
    private String curProductId = "";
    private String curOrderNum = "";
    private static PayManager payManager;
    private static final String NotifyUrl = "http://pay.example/index.php?m=sdk&c=order&a=jiuyou";
    private static PayManager getInstance(){
        if(payManager == null){
            payManager = new PayManager();
        }
        return payManager;
    }

    public static void Init(Activity activity) {
        getInstance().init(activity);
    }

    private void init(Activity activity) {
        this.activity = activity;
        SharedPreferencesUtils.initSharedPreferences(activity);
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
        ParamInfo gpi = new ParamInfo();
        // The game id is parsed from a fixed string, and orientation is set to landscape here
        // regardless of Constants.isLANDSCAPE.
        gpi.setGameId(Integer.parseInt("940006"));
        gpi.setOrientation(UCOrientation.LANDSCAPE);
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gpi);
        try {
            // A missing-Activity failure is only printed, and init returns normally.
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so OnDestroy can unregister the same object that init registered; handlers reach
     * instance state through getInstance, and each event number selects which SDK event a method
     * receives.
     */
    private static SDKEventReceiver eventReceiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            LogUtils.log("sdk初始化成功");
            ToastUtils.show(getInstance().activity.getApplicationContext(), "初始化成功");
        }

        @Subscribe(event = 7)
        private void onPaySucc(Bundle data) {
//          支付成功
            if (!getInstance().curProductId.isEmpty() && !getInstance().curOrderNum.isEmpty()){
                // Both current values must be set: result becomes 00 and PaySuccess gets the pair
                // joined by StringUtils.createStr, otherwise result becomes 01.
                data.putString("result", "00");
                PaySuccess(StringUtils.createStr(getInstance().curProductId,getInstance().curOrderNum));
            }
            else{
                data.putString("result", "01");
            }
        }

        @Subscribe(event = 8)
        private void onPayFailed(String msg) {
            LogUtils.log("支付失败: msg = " + msg);
            getInstance().payError(msg);
        }

        @Subscribe(event = 15)
        private void onExitSucc() {
            ToastUtils.show(getInstance().activity, "退出");
            // Ends the whole process once the SDK confirms exit.
            System.exit(0);
        }

        @Subscribe(event = 16)
        private void onExitCanceled() {
            ToastUtils.show(getInstance().activity, "放弃退出，继续游戏");
        }
    };
    SDKEventReceiver eventReceiv = new SDKEventReceiver() {
    };

    public static void PaySuccess(final String productIdAndOrderNum) {
        LogUtils.log(productIdAndOrderNum);
        // Toasts must run on the UI thread, so the call is made directly on the main looper and
        // posted through runOnUiThread otherwise.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ToastUtils.show(getInstance().activity, "orderNumAndOrderId:" + productIdAndOrderNum);
        } else {
            getInstance().activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(getInstance().activity, "orderNumAndOrderId:" + productIdAndOrderNum);
                }
            });
        }
    }

    public static void OnDestroy() {
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
    }

    public static void Pay(final String productId) {
        // Always moves to the UI thread before calling pay, so the SDK payment call runs there.
        getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().pay(productId);
            }
        });
    }

    private void pay(String productId) {
        SDKParams sdkParams = createParams(productId);
        try {
            // Only starts the payment; success or failure arrives later through eventReceiver.
            UCGameSdk.defaultSdk().pay(activity, sdkParams);
        } catch (IllegalArgumentException e) {
            return;
        }//这里等待支付结果返回
        catch (AliNotInitException e) {
            // When the SDK reports it is not initialized, init runs again and the same product is
            // retried; createParams runs again, so a new order id is generated.
            payError(e.getMessage());
            PayManager.Init(getInstance().activity);
            pay(productId);
        } catch (AliLackActivityException e) {
            return;
        }
    }

    private void payError(String message) {
        ToastUtils.show(activity, "支付失败，错误信息：" + message);
    }

    private SDKParams createParams(String productId) {
        SDKParams sdkParams = new SDKParams();
        // getIndex returns 999 when the id is unknown; with 20 products a real index is 0 to 19.
        int index = ProductItems.getIndex(productId);
        if (index == 999){
            Toast.makeText(activity, "未找到该商品", Toast.LENGTH_LONG).show();
            return null;
        }
        sdkParams.put("app_name", ProductItems.PayAppName);
        sdkParams.put("product_name", ProductItems.ProductName[index]);
        sdkParams.put("order_amount", ProductItems.MoneyAmount[index]);
        sdkParams.put("notify_url", NotifyUrl);
        // Generating the id also records it as the current order and stores it through PayUtils.
        sdkParams.put("cp_order_id", createOrderId(productId));
        return sdkParams;
    }

    private String createOrderId(String productId) {
        // Millisecond timestamp followed by the product id, e.g. 1234567890123 and noads give
        // 1234567890123noads.
        String orderNum = System.currentTimeMillis() + productId;
        curProductId = productId;
        curOrderNum = orderNum;
        PayUtils.addOrderId(orderNum,productId);
        return orderNum;
    }

    public static void Exit(){
        getInstance().exit();
    }

    /**
     * Exceptions are only printed; the outcome arrives as event 15 or 16 in eventReceiver.
     */
    private void exit(){
        try {
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    public static void CkeckPay(){
        // Returns after a long toast when offline; otherwise starts a thread that calls
        // selectOrderToPay only on the first call, since isFirst is then cleared.
        if(!NetworkUtils.isNetWorkAvailable(PayManager.getInstance().activity)){
            Toast.makeText(PayManager.getInstance().activity, "无网络，无法进行补单，请开启网络后重启游戏", Toast.LENGTH_LONG).show();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(isFirst){
                    PayUtils.selectOrderToPay();
                    isFirst = false;
                }
            }
        }).start();
    }

    /**
     * Takes the same combined product and order string that PaySuccess receives.
     */
    public static void DelOrderId(String productIdAndOrderNum){
        PayUtils.delOrderId(productIdAndOrderNum);
    }

    public static void Login(){
        try {
            // Any exception from login is caught and only printed.
            UCGameSdk.defaultSdk().login(PayManager.getInstance().activity, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
