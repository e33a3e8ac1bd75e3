package com.fensarex.game.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

/**
 * Creates the plugin that the meta-data FENSAREX_PLUGIN_&lt;type&gt; names, with the game activity.
 */
public class KtPluginFactory {

    private static KtPluginFactory instance;

    public static KtPluginFactory getInstance() {
        if (instance == null) {
            instance = new KtPluginFactory();
        }
        return instance;
    }

    /**
     * @return the plugin, or null when none is named for the type or it can't be created
     */
    public Object initPlugin(int type) {
        Activity activity = KtSDK.getInstance().getContext();
        String name = KtSDKTools.getMetaData(activity, "FENSAREX_PLUGIN_" + type);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return Class.forName(name).getConstructor(Activity.class).newInstance(activity);
        } catch (Exception e) {
            Log.e("fensarex", "plugin " + name + " not created: " + e);
            return null;
        }
    }
}
