/*
 * Routes each account call to the KtUser plugin that init() obtains from KtPluginFactory under
 * KtUser.PLUGIN_TYPE. getInstance() creates one shared object on first use, so all callers reach
 * the same plugin field.
 */
package com.fensarex.game.sdk.plugin;

import com.fensarex.game.sdk.KtPluginFactory;
import com.fensarex.game.sdk.KtUser;
import com.fensarex.game.sdk.KtUserExtraData;

/**
 * Hands the account calls of another channel to its user plugin. Without a plugin every call
 * does nothing.
 */
public class FensarexUser {

    private static FensarexUser instance;
    private KtUser userPlugin;

    public static FensarexUser getInstance() {
        if (instance == null) {
            instance = new FensarexUser();
        }
        return instance;
    }

    public void init() {
        // Until this runs, userPlugin is null and each call below is skipped; calling it again
        // replaces the plugin with whatever the factory returns.
        this.userPlugin = (KtUser) KtPluginFactory.getInstance().initPlugin(KtUser.PLUGIN_TYPE);
    }

    public void login() {
        if (userPlugin != null) {
            userPlugin.login();
        }
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    public void queryAntiAddiction() {
        if (userPlugin != null) {
            userPlugin.queryAntiAddiction();
        }
    }

    public void realNameRegister() {
        if (userPlugin != null) {
            userPlugin.realNameRegister();
        }
    }

    public void exit() {
        if (userPlugin != null) {
            userPlugin.exit();
        }
    }

    public void submitExtraData(KtUserExtraData extraData) {
        if (userPlugin != null) {
            userPlugin.submitExtraData(extraData);
        }
    }
}
