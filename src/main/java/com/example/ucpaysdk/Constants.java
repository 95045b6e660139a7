/*
 * Holds fixed app-wide settings: an app id and an orientation flag.
 */
package com.example.ucpaysdk;

public class Constants {
    public static final String AppId = "1066413";
    //横竖屏设置，true为横屏，false为竖屏
    public static final boolean isLANDSCAPE = true;
}
