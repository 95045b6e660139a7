/*
 * Makes an activity's window draw fullscreen under the system bars. setStyle sets the fullscreen
 * flag, lets content extend into the display cutout on Android P and later, then calls
 * setImmersive. setImmersive makes the bars transparent and adds layout flags on Lollipop and
 * later, or uses translucent-bar flags on KitKat. setBarPadding replaces a view's top padding so
 * its content sits below the status bar area.
 */
package com.example.test28;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StyleUtils {
	@SuppressLint("NewApi")
	public static void setStyle(Activity activity){
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The cutout mode field exists only from API 28, so the attributes are changed only there,
		// and they are written back with setAttributes so the window applies the change.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			Window window = activity.getWindow();
			WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.layoutInDisplayCutoutMode =  WindowManager.LayoutParams
					.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			window.setAttributes(attributes);
		}
		setImmersive(activity);
	}

	/**
	 *
	 * 全屏沉浸式 (版本 >= 4.4)
	 * @param activity
	 */
	public static void setImmersive(Activity activity){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& activity != null){
			// On Lollipop and later the translucent-status flag is cleared and the window draws
			// its own bar background in a transparent color, so content laid out under the bar
			// shows through.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				//5.0及以上
				Window window = activity.getWindow();
				//清除透明状态栏
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
				int uiVisibility = window.getDecorView().getSystemUiVisibility();
				int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						|View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
				// Existing visibility bits are ORed in rather than replaced, so flags set earlier
				// on the decor view are kept.
				uiVisibility |= flags;
				window.getDecorView().setSystemUiVisibility(uiVisibility);

			} else{
				// This branch runs only on KitKat, because of the outer check; translucent status
				// and navigation flags let content run under the bars there.
				Window window = activity.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
		}
	}

	/**
	 *
	 * @param view  需要安全区域填充的view
	 */
	public static void setBarPadding(View view){
		// Both branches set the same top padding, and left, right and bottom padding are kept as
		// they are.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			//小于4.4版本
			//通知栏高度
			int statusBarHeight = 8;
			view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(),
					view.getPaddingBottom());
		} else {
			//4.4 以上
			int statusBarHeight = 8;
			view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(),
					view.getPaddingBottom());
		}
	}
}
