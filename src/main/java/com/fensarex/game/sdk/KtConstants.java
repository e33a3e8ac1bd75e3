/*
 * Integer plugin type codes; KtPay and KtPush expose their own code through a PLUGIN_TYPE constant
 * taken from here.
 */
package com.fensarex.game.sdk;

/**
 * 常量定义类
 */
public class KtConstants {

    /*插件类型*/
    public static final int PLUGIN_TYPE_USER = 1;
    public static final int PLUGIN_TYPE_PAY = 2;
    public static final int PLUGIN_TYPE_PUSH = 3;
    public static final int PLUGIN_TYPE_SHARE = 4;
    public static final int PLUGIN_TYPE_ANALYTICS = 5;
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;

}
