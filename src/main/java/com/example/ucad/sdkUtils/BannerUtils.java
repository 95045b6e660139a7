/*
 * Shows a banner ad from the NGA SDK in a floating window added through the WindowManager, using
 * one lazily created shared instance. InitBanner must run first to store the Activity. ShowBanner
 * then builds a fresh RelativeLayout container, adds it to the window and asks the SDK to load an
 * ad into it. From there the listener drives the flow: onReadyAd keeps the controller and shows
 * the ad, onCloseAd hides and detaches the container, and onErrorAd schedules another showBanner
 * after a delay.
 */
package com.example.ucad.sdkUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAdController;

import com.MyUtils.ToastUtils;

public class BannerUtils {
    /**
     * Created on the first getInstance call and kept afterwards; every static entry point goes
     * through it.
     */
    public static BannerUtils bannerUtils;
    private static boolean isClick = false;
    private Activity activity;
    private NGABannerController mController;
    private NGABannerProperties mProperties;
    private RelativeLayout mBannerView;
    /**
     * Holds the WindowManager that added mBannerView, so the same one is used later to remove it.
     */
    private ViewManager mWindowManager;

    public static BannerUtils getInstance(){
        if(bannerUtils == null){
            bannerUtils = new BannerUtils();
        }
        return bannerUtils;
    }
    public static void InitBanner(Activity activity) {
        getInstance().initBanner(activity);
    }

    private void initBanner(Activity activity) {
        this.activity = activity;
    }

    /**
     * Delegates to showBanner on the shared instance; InitBanner must have run first because
     * showBanner builds the layout and window from the stored Activity.
     */
    public static void ShowBanner(){
        getInstance().showBanner();
        isClick = true;
    }

    private void showBanner() {
        // Detaches the container from an earlier call before replacing it, so repeated calls or
        // the delayed retry do not leave old windows on screen; getParent is non-null only while
        // it is still attached.
        if (mBannerView != null && mBannerView.getParent() != null) {
            mWindowManager.removeView(mBannerView);
        }
        mBannerView = new RelativeLayout(activity);
        // The container wraps its content and sits at the top centre of the screen.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // Not-focusable and not-touch-modal let key input and touches outside the banner reach the
        // activity underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(mBannerView, params);
        // Ties the load request to mBannerView, so the SDK places the ad inside the window that
        // was just added.
        mProperties = new NGABannerProperties(activity, "1000008222", "1604974231774", mBannerView);
        mProperties.setListener(mAdListener);
        // Loading is asynchronous; results arrive through mAdListener.
        NGASDKFactory.getNGASDK().loadAd(mProperties);
    }
    /**
     * Each callback toasts its event name; only the ready, close and error callbacks change state.
     */
    NGABannerListener mAdListener = new NGABannerListener() {

        @Override
        public void onRequestAd() {
            ToastUtils.show(activity, "onRequestAd");
        }

        @Override
        public void onShowAd() {
            ToastUtils.show(activity, "onShowAd");
        }

        @Override
        public void onCloseAd() {
            ToastUtils.show(activity, "onCloseAd");
            closeAd(activity);
        }

        @Override
        public void onErrorAd(int errorCode, String message) {
            ToastUtils.show(activity, "onErrorAd errorCode:" + errorCode + ", message:" + message);
            // Retries after 30 seconds: reShowBanner multiplies by 1000, giving a 30000 ms delay.
            reShowBanner(30);
        }

        @Override
        public void onClickAd() {
            ToastUtils.show(activity, "onClickAd");
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T controller) {
            // Stored so showAd and closeAd can act on this loaded ad.
            mController = (NGABannerController) controller;
            ToastUtils.show(activity, "onReadyAd");
            showAd(activity);
        }
    };
    /**
     * Built with the instance, so it posts to the looper of the thread that first called
     * getInstance.
     */
    private Handler handler = new Handler();
    /**
     * Does nothing until onReadyAd has stored a controller.
     */
    private void showAd(Activity activity) {
        if (mController != null) {
            mController.showAd();
            mBannerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides first, then closes through the SDK, then detaches the window only if it is still
     * attached, because WindowManager.removeView throws for a view it does not hold.
     */
    private void closeAd(Activity activity) {
        if (mController != null) {
            mBannerView.setVisibility(View.GONE);
            mController.closeAd();
            if (mBannerView.getParent() != null) {
                mWindowManager.removeView(mBannerView);
            }
        }
    }

    /**
     * time is in seconds; the retry runs showBanner, which rebuilds the container and loads a new
     * ad.
     */
    private void reShowBanner(int time){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BannerUtils.getInstance().showBanner();
            }
        }, time * 1000);
    }
}
