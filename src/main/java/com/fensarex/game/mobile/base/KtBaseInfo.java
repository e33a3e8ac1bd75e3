package com.fensarex.game.mobile.base;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.fensarex.game.mobile.net.bean.InitData;
import com.fensarex.game.mobile.net.bean.LoginData;

/**
 * Process-wide state shared by the SDK classes. isFensarex sets gChannelId to "80001" when it is
 * empty. gData is set only after an init response with code 200.
 */
public class KtBaseInfo {

    public static Context gContext;
    public static int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public static String gId = "";
    public static String gSubId = "";
    public static String gChannelId;
    public static int gAdvCid;
    public static int gPkgId;
    public static String gIMSI;
    public static final String gVersion = "1.0.0";

    public static String gWXAppId = "";
    public static String gQQAppId = "";

    public static String gMD5Value;
    public static InitData gData;
    public static LoginData gUser;
}
