/*
 * Launch screen that checks runtime permissions and network access, shows a splash ad through the
 * NGA SDK, then opens the main activity. onCreate checks permissions on API 23 and later, or goes
 * straight to onRequestPermissionSuccess. onRequestPermissionSuccess initializes the SDK with
 * initCallback and schedules a 5-second fallback. A successful init calls showAd, whose listener
 * sets isShow when the ad appears and starts the main activity when the ad closes. isShow is the
 * shared flag that stops the fallback from launching the main activity a second time. Being
 * offline, an init failure or the timeout each end in startMainActivity.
 */
package com.example.ucad;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAWelcomeListener;
import cn.sirius.nga.properties.NGAWelcomeProperties;
import cn.sirius.nga.properties.NGAdController;

import com.MyUtils.LogUtils;
import com.MyUtils.NetworkUtils;
import com.MyUtils.ToastUtils;
import com.example.test28.ViewUtils;
import com.example.test28.BuildConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends Activity {

	/**
     * 代表整个launcher Activity的容器。
     */
    private ViewGroup container;
    /**
     * 开屏Splash的占位图。
     */
    private ImageView splashHolder;
    /**
     * Set by onShowAd and by startMainActivity, and read only by the timeout runnable.
     */
    private boolean isShow = false;
    /**
     * The target activity is loaded by name with Class.forName, so this class needs no
     * compile-time reference to it.
     */
    private static final String ClassName = "com.unity3d.player.UnityPlayerActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Layout and view IDs are resolved by name through ViewUtils, so a name that matches no
        // resource gives ID 0.
        setContentView(ViewUtils.getLayout(this, "activity_splash"));
        splashHolder = findViewById(ViewUtils.getId(this, "game_splash_holder"));
        container = this.findViewById(ViewUtils.getId(this, "splash_container"));
        // Android6.0及以上需要先申请好权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        	checkAndRequestPermission();
        } else {
            // 如果是Android6.0以下的机器，默认在安装时获得了所有权限，可以直接调用SDK
        	onRequestPermissionSuccess();
        }
    }
 
    /**
     * 检查是否具有相关危险权限，如没有则申请。
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Collects each necessary permission that has not been granted yet.
        List<String> lackedPermission = new ArrayList<String>();
        List<String> necessaryPermissions = getNecessaryPermissions();
        for (String eachPermission : necessaryPermissions) {
            if (checkSelfPermission(eachPermission)
                    != PackageManager.PERMISSION_GRANTED) {
                lackedPermission.add(eachPermission);
            }
        }

        // Processing continues when no permission is missing, or when exactly one is missing and
        // it is ACCESS_FINE_LOCATION. Any other case, for example phone state alone or location
        // plus storage, requests all missing permissions with request code 1024.
        if (lackedPermission.size() == 0) {
            // 权限都已经有了，可以直接调用SDK
        	onRequestPermissionSuccess();
        } else if (lackedPermission.size() == 1){
            // 如果只差定位权限，可以放过直接调用SDK
            String eachPermission = lackedPermission.get(0);
            if (eachPermission.equals(Manifest.permission.ACCESS_FINE_LOCATION)){
            	onRequestPermissionSuccess();
            }else {
                // 请求所缺少的权限
                String[] requestPermissionsArray = new String[lackedPermission.size()];
                lackedPermission.toArray(requestPermissionsArray);
                // The result comes back in onRequestPermissionsResult with this same code, 1024.
                requestPermissions(requestPermissionsArray, 1024);
            }
        } else {
            // 请求所缺少的权限
            String[] requestPermissionsArray = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissionsArray);
            requestPermissions(requestPermissionsArray, 1024);
        }
    }

    private List<String> getNecessaryPermissions() {
        return Arrays.asList(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void onRequestPermissionSuccess() {
    	// When offline, a toast is shown and the main activity starts at once; the return skips
    	// scheduling the timeout.
    	if(NetworkUtils.isNetWorkAvailable(this)){
    		initSdk(SplashActivity.this, initCallback);
    	}else{
    		ToastUtils.show(this, "无法连接网络，开屏展示失败");
    		startMainActivity();
    		return;
    	}
        
        // 超时未展示广告则直接进入主界面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            	if(isShow == false){
            		startMainActivity();
            	}
            }
        }, 5*1000);
    }
    
    /**
     * 请求开屏广告
     */
    protected void showAd() {
    	// zoneId is passed as the ad position, and container is the view group the SDK is given
    	// for the ad.
    	String zoneId = "";

        NGAWelcomeProperties properties = new NGAWelcomeProperties(SplashActivity.this, zoneId, "", container);

        properties.setListener(
                new NGAWelcomeListener() {

                    @Override
                    public void onShowAd() {
                        // 展示
                        splashHolder.setVisibility(View.INVISIBLE);
                        LogUtils.log("");
                        isShow = true;
                    }

                    @Override
                    public void onRequestAd() {
                        // 向服务器请求广告数据
                    	LogUtils.log("onRequestAd");
                    }

                    @Override
                    public <T extends NGAdController> void onReadyAd(T controller) {
                        // 收到成功请求广告的回调
                    	LogUtils.log("");
                    }

                    @Override
                    public void onErrorAd(int errorCode, String message) {
                        // 广告异常情况回调
                    	LogUtils.log("" + errorCode + message);
                    }

                    @Override
                    public void onCloseAd() {
                        // 广告关闭回调
                    	LogUtils.log("");
                    	// Closing the ad is the normal way on to the main screen.
                    	startMainActivity();
                    }

                    @Override
                    public void onClickAd() {
                        // 广告点击回调
                    	LogUtils.log("");
                    }

                    @Override
                    public void onTimeTickAd(long millisLeft) {
                        // 倒计时回调
                    	LogUtils.log("onTimeTickAd");
                    }
                }
        );
        NGASDKFactory.getNGASDK().loadAd(properties);
    }
    

    /**
     * 跳转主界面
     */
    protected void startMainActivity() {
    	// isShow is set first so a pending timeout does nothing. If the class named by ClassName
    	// cannot be loaded, the exception is only printed and the splash stays open.
    	try {
    		isShow = true;
			startActivity(new Intent(this, Class.forName(ClassName)));
			finish();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
        
    }

    /**
     * Initialized when the activity is constructed, so it exists before onCreate leads to initSdk.
     * success leads to showAd, and fail goes straight to the main activity.
     */
    NGASDK.InitCallback initCallback = new NGASDK.InitCallback() {

        @Override
        public void success() {
        	LogUtils.log("");
            // 初始化成功的回调
        	showAd();
        }

        @Override
        public void fail(Throwable throwable) {
        	LogUtils.log("");
            // 初始化失败的回调
        	startMainActivity();
        }
    };

    private static void initSdk(Activity activity, NGASDK.InitCallback initCallback) {
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("appId", Constants.AppId);
        // BuildConfig.DEBUG is passed as debugMode, so the SDK is initialized in debug mode
        // whenever that flag is true.
        args.put("debugMode", BuildConfig.DEBUG); // 是否打开调试模式
        NGASDKFactory.getNGASDK().init(activity, args, initCallback);
    }
    
    /**
     * 将开屏Activity，Back键和Home键禁掉。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back and Home key-down events that reach this activity; other
        // keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @SuppressLint("NewApi")
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1024 请求码对应的是申请多个权限
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
        	onRequestPermissionSuccess();
        } else {
        	if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
        		onRequestPermissionSuccess();
        	} else {
        		// When a required permission is missing, this app's system settings page opens and
        		// the splash finishes, so the app must be relaunched after granting.
        		ToastUtils.show(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。");
        		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        		intent.setData(Uri.parse("package:" + getPackageName()));
        		startActivity(intent);
        		finish();
        	}
        }
    }

    /**
     * An empty grantResults array counts as all granted, since no entry is PERMISSION_DENIED.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
}
