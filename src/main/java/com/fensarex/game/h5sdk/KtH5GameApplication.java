/*
 * Application subclass that, after the base class's onCreate, starts Tencent X5 web-environment
 * initialisation and logs whether the X5 view core loaded.
 */
package com.fensarex.game.h5sdk;

import android.util.Log;

import com.fensarex.game.sdk.KtApplication;
import com.tencent.smtt.sdk.QbSdk;

public class KtH5GameApplication extends KtApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // The callback only logs the load outcome; onCoreInitFinished deliberately does nothing,
        // so initialisation is not awaited anywhere.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Loaded) {
                Log.d("fensarex"," onViewInitFinished is " +isX5Loaded);
                // x5內核初始化完成的回调
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(),  cb);
    }
}
