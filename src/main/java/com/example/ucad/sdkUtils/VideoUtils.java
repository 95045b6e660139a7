/*
 * Plays a video ad from the NGA SDK and reports completion to ADManager with the caller's video
 * id. ShowVideo records the id and requests the ad, and onReadyAd shows it as soon as it loads.
 * Completion calls ADManager.VideoSuccess, while close and error release the controller.
 */
package com.example.ucad.sdkUtils;

import android.app.Activity;

import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;

import com.MyUtils.ToastUtils;
import com.example.ucad.ADManager;

public class VideoUtils {
    public static VideoUtils videoUtils;
    private Activity activity;
    private NGAVideoController mController;
    /**
     * Id from the latest ShowVideo call; a second call before completion overwrites it, so
     * completion reports the newest id.
     */
    private String videoId;

    public static VideoUtils getInstance(){
        if(videoUtils == null){
            videoUtils = new VideoUtils();
        }
        return videoUtils;
    }
    public static void InitVideo(Activity activity){
        getInstance().initVideo(activity);
    }
    private void initVideo(Activity activity)  {
        this.activity = activity;
    }

    public static void ShowVideo(String videoId){
        getInstance().showVideo(videoId);
    }
    private void showVideo(String videoId) {
        this.videoId = videoId;
        // A new properties object is built for every request and is not kept in a field.
        NGAVideoProperties properties = new NGAVideoProperties(activity, "1000008222",
                "1558947245089");
        properties.setListener(mAdListener);
        NGASDKFactory.getNGASDK().loadAd(properties);
    }
    NGAVideoListener mAdListener = new NGAVideoListener() {

        @Override
        public void onShowAd() {
            ToastUtils.show(activity, "onShowAd");
        }

        @Override
        public void onClickAd() {
            ToastUtils.show(activity, "onClickAd");
        }

        @Override
        public void onCloseAd() {
            // Releases the ad and clears the field so the next load starts from a null controller.
            mController.destroyAd();
            mController = null;
            ToastUtils.show(activity, "onCloseAd");
        }

        @Override
        public void onErrorAd(int errorCode, String message) {
            // Only clears the controller; no retry is scheduled.
            mController = null;
            ToastUtils.show(activity, String.format("onErrorAd code=%s, message=%s", errorCode, message));
        }

        @Override
        public void onRequestAd() {
            ToastUtils.show(activity, "onRequestAd");
        }

        @Override
        public void onCompletedAd() {
            // Destroys the ad, but the field stays set until onCloseAd clears it.
            mController.destroyAd();
            ToastUtils.show(activity, "onCompletedAd  \ufffd\ufffd\ufffdid:"+videoId);
            // Reports the id stored by the request that started this ad.
            ADManager.VideoSuccess(videoId);
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T controller) {
            // Shown immediately after loading, with no separate show call from outside.
            mController = (NGAVideoController) controller;
            ToastUtils.show(activity, "onReadyAd");
            mController.showAd();
        }
    };
}
