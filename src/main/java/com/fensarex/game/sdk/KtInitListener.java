/*
 * Receives SDK results as integer codes for init, payment, exit and logout, plus a login code with
 * a KtToken, and real-name info.
 */
package com.fensarex.game.sdk;

import com.fensarex.game.sdk.verify.KtRealNameInfo;
import com.fensarex.game.sdk.verify.KtToken;

/**
 * 初始化结果回调接口
 */
public interface KtInitListener {
    void onInitResult(int code);

    void onLoginResult(int code, KtToken token);

    void onRealNameResult(KtRealNameInfo info);

    void onExitSDK(int code);

    void onPayResult(int code);

    void onLogoutResult(int code);//登出/切换账号
}
