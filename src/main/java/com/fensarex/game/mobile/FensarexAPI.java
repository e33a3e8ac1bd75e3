/*
 * Single entry point that a game calls. Account, anti-addiction, real-name, exit, role-data and
 * payment calls go straight to the KtConnectSDK singleton. Activity lifecycle and system callbacks
 * are logged and forwarded to the KtSDK singleton. Resume and pause also go to UpdateUtil so its
 * chosen reporting library can track pages, but that reporting only happens after
 * UpdateUtil.initSDK has set a platform. The launcher hooks and setScreenOrientation have empty
 * bodies.
 */
package com.fensarex.game.mobile;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.fensarex.game.media.UpdateUtil;
import com.fensarex.game.mobile.base.KtBaseInfo;
import com.fensarex.game.mobile.connect.KtConnectSDK;
import com.fensarex.game.mobile.utils.PermissionsUtils;
import com.fensarex.game.sdk.KtInitListener;
import com.fensarex.game.sdk.KtPayParams;
import com.fensarex.game.sdk.KtSDK;
import com.fensarex.game.sdk.KtUserExtraData;

public class FensarexAPI {
    private static FensarexAPI instance;


    /**
     * Orientation codes numbered 0 to 3, for callers of setScreenOrientation.
     */
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
    public static final int SCREEN_ORIENTATION_AUTO = 2;
    public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 3;

    /**
     * Lazily creates one shared instance on first call. Every method only forwards, so the
     * instance holds no state of its own.
     */
    public static FensarexAPI getInstance() {
        if (instance == null) {
            instance = new FensarexAPI();
        }
        return instance;
    }


    /**
     * 初始化SDK
     */
    public void initSDK(Activity activity, Bundle bundle, KtInitListener initListener) {
        // The activity, bundle and listener are handed to KtConnectSDK unchanged, and this method
        // returns nothing itself.
        KtConnectSDK.getInstance().initSDK(activity, bundle, initListener);
    }

    /**
     * 游戏内登录接口
     */
    public void login(Activity activity) {
        KtConnectSDK.getInstance().loginSDK(activity);

    }

    /**
     * 游戏内登出接口
     */
    public void logout(Activity activity) {
        KtConnectSDK.getInstance().logoutSDK(activity);
    }

    /**
     * 查询防沉迷接口
     */
    public void queryAntiAddiction(Activity activity) {
        KtConnectSDK.getInstance().queryAntiAddiction(activity);
    }


    /**
     * 实名认证接口
     */
    public void realNameRegister(Activity activity) {
        KtConnectSDK.getInstance().realNameRegister(activity);
    }

    /**
     * 退出游戏
     */
    public void exit(Activity activity) {
        KtConnectSDK.getInstance().exitSDK(activity);
    }

    /**
     * 提交角色信息
     */
    public void submitExtendData(KtUserExtraData extraData) {
        // Role data goes only to KtConnectSDK. UpdateUtil's role and level reports are not
        // triggered from this class.
        KtConnectSDK.getInstance().submitExtraData(extraData);
    }

    /**
     * 购买商品
     */
    public void pay(Activity activity, KtPayParams payInfo) {
        // Payment goes only to KtConnectSDK. UpdateUtil.uploadPay is not called from this class.
        KtConnectSDK.getInstance().pay(activity, payInfo);
    }


    public void onLauncherCreate(Activity activity) {
    }

    public void onLauncherNewIntent(Intent intent) {
    }

    public void onLauncherResume(Activity activity) {
    }


    /**
     * Lifecycle events are logged at error level under the tag fensarex.
     */
    public void onCreate(Activity activity) {
        Log.e("fensarex", "onCreate");
        KtSDK.getInstance().onCreate(activity);

    }

    public void onStart(Activity activity) {
        Log.e("fensarex", "onStart");
        KtSDK.getInstance().onStart(activity);

    }

    /**
     * KtSDK gets the event before UpdateUtil. UpdateUtil reports the resume only when a platform
     * was configured in its initSDK.
     */
    public void onResume(Activity activity) {
        Log.e("fensarex", "onResume");
        KtSDK.getInstance().onResume(activity);
        UpdateUtil.getInstance().uploadOnResume(activity);
    }

    /**
     * Mirrors onResume: KtSDK runs first, then UpdateUtil's pause report, which does nothing while
     * the platform is 0.
     */
    public void onPause(Activity activity) {
        Log.e("fensarex", "onPause");
        KtSDK.getInstance().onPause(activity);
        UpdateUtil.getInstance().uploadOnPause(activity);
    }

    public void onStop(Activity activity) {
        Log.e("fensarex", "onStop");
        KtSDK.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        Log.e("fensarex", "onDestroy");
        KtSDK.getInstance().onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        Log.e("fensarex", "onRestart");
        KtSDK.getInstance().onRestart(activity);
    }

    public void onBackPressed() {
        Log.e("fensarex", "onBackPressed");
        KtSDK.getInstance().onBackPressed();
    }


    // 横竖屏处理
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("fensarex", "onConfigurationChanged");
        KtSDK.getInstance().onConfigurationChanged(newConfig);

    }

    // 6.0权限申请，结果处理
    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // PermissionsUtils handles the result first and receives the activity. KtSDK then gets the
        // same request code and arrays, but without the activity.
        Log.e("fensarex", "onRequestPermissionResult");
        PermissionsUtils.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        KtSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public void onNewIntent(Intent intent) {
        Log.e("fensarex", "onNewIntent");
        KtSDK.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("fensarex", "onActivityResult");
        KtSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Log.e("fensarex", "onWindowFocusChanged");
        KtSDK.getInstance().onWindowFocusChanged(hasFocus);
    }


    public void setScreenOrientation(int orientation) {
    }

    /**
     * 返回SDK的当前版本号
     */
    public String getBzSdkVersion() {
        // Reads the static gVersion directly, so the result is whatever KtBaseInfo holds at call
        // time.
        return KtBaseInfo.gVersion;
    }
}
