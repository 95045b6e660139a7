/*
 * Loads and shows an interstitial ad from the NGA SDK through one lazily created shared instance.
 * InitInsert stores the Activity, ShowInsert requests an ad, and the listener shows it once
 * onReadyAd hands over the controller. Closing cancels and closes the ad but keeps the controller,
 * while destroyAd does the same and also clears it.
 */
package com.example.ucad.sdkUtils;

import android.app.Activity;

import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAdController;

import com.MyUtils.ToastUtils;

public class InsertUtils{
    public static InsertUtils insertUtils;
    private Activity activity;
    private NGAInsertController mController;
    private NGAInsertProperties mProperties;
    public static InsertUtils getInstance(){
        if(insertUtils == null){
            insertUtils = new InsertUtils();
        }
        return insertUtils;
    }
    public static void InitInsert(Activity activity) {
        getInstance().initInsert(activity);
    }

    private void initInsert(Activity activity) {
        this.activity = activity;

    }

    public static void ShowInsert(){
        getInstance().showInsert();
    }

    private void showInsert() {
        // The container argument is null here, whereas the banner passes its own layout.
        mProperties = new NGAInsertProperties(activity, "1000008222", "1604044699635",
                null);
        mProperties.setListener(mAdListener);
        // Asynchronous; each call builds a new properties object that replaces mProperties.
        NGASDKFactory.getNGASDK().loadAd(mProperties);
    }

    NGAInsertListener mAdListener = new NGAInsertListener() {

        @Override
        public void onShowAd() {
            ToastUtils.show(activity, "onShowAd");
        }

        @Override
        public void onRequestAd() {
            ToastUtils.show(activity, "onRequestAd");
        }

        @Override
        public void onCloseAd() {
            ToastUtils.show(activity, "onCloseAd");
            closeAd(activity);
        }

        @Override
        public void onClickAd() {
            ToastUtils.show(activity, "onClickAd");
        }

        @Override
        public void onErrorAd(int errorCode, String message) {
            // Errors only toast; unlike the banner, no retry is scheduled.
            ToastUtils.show(activity, "onErrorAd errorCode:" + errorCode + ", message:" + message);
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T controller) {
            // Kept so showAd, closeAd and destroyAd can reach this ad.
            mController = (NGAInsertController) controller;
            ToastUtils.show(activity, "onReadyAd");
            showAd(activity);
        }
    };

    private void showAd(Activity activity) {
        if (mController != null) {
            mController.showAd();
        }
    }

    /**
     * Cancels, then closes; mController stays set until destroyAd clears it or the next onReadyAd
     * replaces it.
     */
    private void closeAd(Activity activity) {
        if (mController != null) {
            mController.cancelAd();
            mController.closeAd();
        }
    }

    /**
     * The only public instance method; clearing the controller turns showAd and closeAd into
     * no-ops until the next onReadyAd.
     */
    public void destroyAd(Activity activity) {
        if (mController != null) {
            mController.cancelAd();
            mController.closeAd();
            mController = null;
        }

    }
}
