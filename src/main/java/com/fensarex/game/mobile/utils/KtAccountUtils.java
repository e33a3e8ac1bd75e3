/*
 * Caches the logged-in account in preferences and maintains the list of past logins. saveLoginInfo
 * records the current account and sets both login flags before handing the list to KtLoginUtil;
 * getLastLoginInfo prefers those saved credentials over the first history entry; deleteLoginInfo
 * removes one entry from the caller's list and rewrites the FENSAREX_LOGIN_HISTORY preference from
 * it.
 */
package com.fensarex.game.mobile.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fensarex.game.mobile.entity.LoginInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户账号的缓存工具类
 *
 */

public class KtAccountUtils {

    /**
     * 获取上次登录的账号密码的信息如果有则返回如果没有则默认显示本地第一个账号信息，如果本地也没有账号则显示为空
     */
    public static LoginInfo getLastLoginInfo(Context context, List<LoginInfo> mLoginRecord) {
        LoginInfo loginInfo = new LoginInfo();
        String lastAccount = Ktsp.getStringKeyForValue(context, Constants.FENSAREX_ACCOUNT);
        String lastPassword = Ktsp.getStringKeyForValue(context, Constants.FENSAREX_PASSWORD);
        // Both values must be non-empty; otherwise the list's own first record is returned, and
        // with no history an empty LoginInfo.
        if (!TextUtils.isEmpty(lastAccount) && !TextUtils.isEmpty(lastPassword)) {
            loginInfo.setU(lastAccount);
            loginInfo.setP(lastPassword);
        } else {
            //判断是否有历史账号返回
            if (mLoginRecord != null && mLoginRecord.size() > 0) {
                loginInfo = mLoginRecord.get(0);
            }
        }

        return loginInfo;
    }

    /**
     * 保存登录信息的方法
     */
    public static void saveLoginInfo(Context context, String account, String password) {
        Ktsp.setSharePreferences(context, Constants.FENSAREX_ACCOUNT, account);
        Ktsp.setSharePreferences(context, Constants.FENSAREX_PASSWORD, password);
        //修改登录的标记都为true---开始本次登录默认登录成功
        Ktsp.setSharePreferences(context, Constants.FENSAREX_AUTO_LOGIN, true);
        Ktsp.setSharePreferences(context, Constants.FENSAREX_FIRST_LOGIN, true);

        try {
            // Exceptions from loading or saving the list are logged and swallowed, after the
            // preference writes above have already happened.
            List<LoginInfo> mLoginRecord = KtLoginUtil.getLoginInfo(context);
            if (mLoginRecord == null) {
                mLoginRecord = new ArrayList<>();
            }
            KtLoginUtil.saveLoginInfo(context, account,
                    password, mLoginRecord);
        } catch (Exception e) {
            Log.e("TAG", "账号和密码储存失败");
        }
    }


    /**
     * 删除登陆信息方法
     */
    public static void deleteLoginInfo(Context context, List<LoginInfo> mLoginRecord, int index) {
        if(index < 0) {
            return;
        }
        // Removes at most one entry; an index at or past the size removes nothing, yet the history
        // is still rewritten. Three records and index 1 leave two, both written back.
        for (int i = 0; i< mLoginRecord.size(); i++) {
            if(i==index) {
                mLoginRecord.remove(index);
            }
        }
        // Each record becomes an object with "name", "password" and "time" keys; the caller's list
        // is changed in place.
        JSONArray jsonArray = new JSONArray();
        for(int i= 0; i< mLoginRecord.size(); i++) {
            //记录账号密码的逻辑
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name",mLoginRecord.get(i).getU());
                jsonObject.put("password",mLoginRecord.get(i).getP());
                jsonObject.put("time",mLoginRecord.get(i).getTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        Ktsp.setSharePreferences(context, Constants.FENSAREX_LOGIN_HISTORY, jsonArray.toString());
    }
}
