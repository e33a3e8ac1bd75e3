/*
 * Contract for receiving Application create, base-context attachment, configuration-change and
 * terminate events, with their arguments.
 */
package com.fensarex.game.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application 回调接口
 */
public interface KtApplicationListener {

    void onBzProxyCreate();

    void onBzProxyAttachBaseContext(Context base);

    void onBzProxyConfigurationChanged(Configuration newConfig);

    void onBzProxyTerminate();
}
