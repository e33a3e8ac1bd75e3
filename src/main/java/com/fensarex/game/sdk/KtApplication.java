/*
 * Application subclass that forwards creation, base-context attachment and configuration changes
 * to the KtSDK singleton. attachBaseContext first initializes JLibrary, then hands the context to
 * KtSDK. onCreate notifies KtSDK before it installs the crash handler.
 */
package com.fensarex.game.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.fensarex.game.mobile.log.CrashHandler;

public class KtApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        KtSDK.getInstance().onAppCreate(this);
        CrashHandler.getInstance().init(getApplicationContext()); //崩溃日志
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // Runs before KtSDK receives the base context; any exception is caught, printed and
            // logged, so startup continues.
            JLibrary.InitEntry(this);//oaid
        }catch (Exception e){
            e.printStackTrace();
            Log.i("fensarex","JLibrary.InitEntry(this) Exception" + e.toString());
        }
        KtSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        KtSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
