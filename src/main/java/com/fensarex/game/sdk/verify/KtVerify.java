package com.fensarex.game.sdk.verify;

import android.app.Activity;

public class KtVerify {
	 /**
     * 获取token
     *
     * @param activity  the activity
     * @param login_url the login url
     */
    public static KtToken auth(Activity activity, String login_url) {
        // Returns null for every activity and URL.
        return null;
    }
	
}
