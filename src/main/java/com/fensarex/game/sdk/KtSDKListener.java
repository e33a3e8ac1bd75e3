package com.fensarex.game.sdk;

import com.fensarex.game.sdk.verify.KtRealNameInfo;
import com.fensarex.game.sdk.verify.KtToken;

/**
 * Receives what KtSDK reports: result codes, the login JSON, real-name results and the token.
 */
public interface KtSDKListener {

    void onLoginResult(String msg);

    void onResult(int code, String msg);

    void onRealNameResult(KtRealNameInfo info);

    void onAuthResult(KtToken token);
}
