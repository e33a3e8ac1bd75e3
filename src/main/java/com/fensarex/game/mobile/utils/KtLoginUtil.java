/*
 * Keeps the login history as a JSON array string under Constants.FENSAREX_LOGIN_HISTORY in Ktsp's
 * shared file. getLoginInfo parses that string into LoginInfo objects. saveLoginInfo puts an
 * account at the head of the list the caller passes and leaves removal of the earlier entry to
 * KtAccountUtils.deleteLoginInfo.
 */
package com.fensarex.game.mobile.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fensarex.game.mobile.entity.LoginInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录历史，存在应用私有的SharedPreferences中，最近登录的在前
 */
public class KtLoginUtil {

    /**
     * 没有历史时返回null
     */
    public static List<LoginInfo> getLoginInfo(Context context) {
        // Ktsp returns "" for a missing key, so a first run returns null here.
        String content = Ktsp.getStringKeyForValue(context, Constants.FENSAREX_LOGIN_HISTORY);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(content);
            List<LoginInfo> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                LoginInfo info = new LoginInfo();
                // getString throws when name or password is missing, which turns the whole history
                // into null. time is optional and reads as 0 when absent.
                info.setU(jsonObject.getString("name"));
                info.setP(jsonObject.getString("password"));
                info.setTime(jsonObject.optLong("time"));
                list.add(info);
            }
            // An empty stored array also gives null, so callers have one case for no history.
            return list.isEmpty() ? null : list;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把帐号放到历史最前面，同名的旧记录去掉
     */
    public static void saveLoginInfo(Context context, String account, String password, List<LoginInfo> list) {
        // past the end unless the account is already there: then nothing is removed
        int old = list.size();
        // The list must be non-null and accept inserts, so getLoginInfo's null cannot be passed
        // straight in. If the name occurs twice, the last index wins.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getU().equals(account)) {
                old = i;
            }
        }
        LoginInfo info = new LoginInfo();
        info.setU(account);
        info.setP(password);
        info.setTime(System.currentTimeMillis());
        // Example: [a, b] with account b gives old = 1 and becomes [b, a, b], so index 2 is the
        // old b. A new account c gives old = 2 and becomes [c, a, b], where index 3 is past the
        // end.
        list.add(0, info);
        // removes the old record (one further down now) and writes the list
        KtAccountUtils.deleteLoginInfo(context, list, old + 1);
    }
}
