/*
 * Wraps the pay plugin obtained from KtPluginFactory behind a lazily created shared instance. init
 * must run first: it asks the factory for the plugin of type KtPay.PLUGIN_TYPE and stores it.
 * Until a plugin is stored, isSupport answers false and pay does nothing. pay logs each field of
 * the payment parameters under the KtSDK tag, then hands the same object to the plugin.
 */
package com.fensarex.game.sdk.plugin;

import android.util.Log;

import com.fensarex.game.sdk.KtPay;
import com.fensarex.game.sdk.KtPayParams;
import com.fensarex.game.sdk.KtPluginFactory;

public class FensarexPay {

    private static FensarexPay instance;
    /**
     * Null until init stores the factory's result; both isSupport and pay check it before use.
     */
    private KtPay payPlugin;

    public static FensarexPay getInstance() {
        if (instance == null) {
            instance = new FensarexPay();
        }
        return instance;
    }

    public void init() {
        this.payPlugin = (KtPay) KtPluginFactory.getInstance().initPlugin(KtPay.PLUGIN_TYPE);
    }

    /**
     * Answers false when there is no plugin, otherwise defers to the plugin's own check for s.
     */
    public boolean isSupport(String s) {
        if (this.payPlugin == null) {
            return false;
        }
        return this.payPlugin.isSupportMethod(s);
    }

    /**
     * Logging and the plugin call happen only when a plugin is present, so with none the request
     * is dropped without any message.
     */
    public void pay(KtPayParams ktPayParams) {
        if (null != payPlugin) {
            Log.d("KtSDK", "****PayParams Print Begin****");
            Log.d("KtSDK", "productId=" + ktPayParams.getProductId());
            Log.d("KtSDK", "productName=" + ktPayParams.getProductName());
            Log.d("KtSDK", "productDesc=" + ktPayParams.getProductDesc());
            Log.d("KtSDK", "price=" + ktPayParams.getPrice());
            Log.d("KtSDK", "coinNum=" + ktPayParams.getCoinNum());
            Log.d("KtSDK", "serverId=" + ktPayParams.getServerId());
            Log.d("KtSDK", "serverName=" + ktPayParams.getServerName());
            Log.d("KtSDK", "roleId=" + ktPayParams.getRoleId());
            Log.d("KtSDK", "roleName=" + ktPayParams.getRoleName());
            Log.d("KtSDK", "roleLevel=" + ktPayParams.getRoleLevel());
            Log.d("KtSDK", "vip=" + ktPayParams.getVip());
            Log.d("KtSDK", "orderID=" + ktPayParams.getOrderID());
            Log.d("KtSDK", "extension=" + ktPayParams.getExtension());
            Log.d("KtSDK", "****PayParams Print End****");
            this.payPlugin.pay(ktPayParams);
        }
    }

}
