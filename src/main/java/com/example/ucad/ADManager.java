/*
 * Singleton front for banner, interstitial and video ads. Init stores the activity and, only when
 * the network is available, initializes the three ad helpers and sets isInit. Each Show method
 * posts to that activity's UI thread, re-runs Init if it has not yet succeeded, then shows the ad,
 * or toasts when offline. Init must be called before any Show or JumpYinsi call, since they all
 * use the stored activity.
 */
package com.example.ucad;

import android.app.Activity;

import com.MyUtils.NetworkUtils;
import com.MyUtils.ToastUtils;
import com.example.ucad.sdkUtils.BannerUtils;
import com.example.ucad.sdkUtils.InsertUtils;
import com.example.ucad.sdkUtils.VideoUtils;
import com.lorvoto.YinsiUtils;

public class ADManager {
	
	private Activity mActivity;
	
	/**
	 * Created lazily by the first getInstance call.
	 */
	private static ADManager mSelf;
	
	public static ADManager getInstance(){
		if(mSelf == null){
			mSelf = new ADManager();
		}
		
		return mSelf;
	}
	/**
	 * Static, and set only when init ran with a network; it stays false after an offline Init, so
	 * a later Show call retries initialization.
	 */
	private static boolean isInit = false;
	public static void Init(Activity activity)
	{
		getInstance().init(activity);
	}
	
	private void init(Activity activity){
		
		mActivity = activity;
		if(NetworkUtils.isNetWorkAvailable(mActivity)){
			isInit = true;
			BannerUtils.InitBanner(mActivity);
			InsertUtils.InitInsert(mActivity);
			VideoUtils.InitVideo(mActivity);
		}
		
	}
	
	public static void ShowBanner(){
		// The ad helpers are called on the UI thread through runOnUiThread; if mActivity is null
		// this throws before anything is posted.
		getInstance().mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(NetworkUtils.isNetWorkAvailable(getInstance().mActivity)){
					if(isInit == false)
					{
						Init(ADManager.getInstance().mActivity);
					}
					BannerUtils.ShowBanner();
				}else{
					ToastUtils.show(getInstance().mActivity, "");
				}
			}
		});
	}
	
	public static void JumpYinsi()
	{
		// Hands the stored activity to YinsiUtils before the jump, so JumpToYinsi has an activity
		// to work with.
		YinsiUtils.setActivity(getInstance().mActivity);
		YinsiUtils.JumpToYinsi();
	}
	
	public static void ShowInsert(){
		getInstance().mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(NetworkUtils.isNetWorkAvailable(getInstance().mActivity)){
					if(isInit == false)
					{
						Init(ADManager.getInstance().mActivity);
					}
					InsertUtils.ShowInsert();
				}else{
					ToastUtils.show(getInstance().mActivity, "");
				}
			}
		});
	}
	
	/**
	 * id is final so the anonymous Runnable can capture it.
	 */
	public static void ShowVideo(final String id){
		getInstance().mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(NetworkUtils.isNetWorkAvailable(getInstance().mActivity)){
					if(isInit == false)
					{
						Init(ADManager.getInstance().mActivity);
					}
					VideoUtils.ShowVideo(id);
				}else{
					ToastUtils.show(getInstance().mActivity, "");
				}
			}
		});
	}
	
	public static void VideoSuccess(String id)
	{
		ToastUtils.show(getInstance().mActivity, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + id);
	}
}
