/*
 * Holds ad-platform identifiers as compile-time constants; SplashActivity.initSdk passes AppId to
 * the SDK.
 */
package com.example.ucad;

public final class Constants {

	//广告平台申请到的APPID
    public static final String AppId = "";
    //广告后台申请的开屏广告
    public static final String SPLASH_POS_ID = "";

    public static final String Banner = "";

    public static final String Insert = "";
    
    public static final String Video = "";
}
