/*
 * Two JSON helpers: one serializes a map with Gson, the other builds the login-result object.
 */
package com.fensarex.game.mobile.net.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;

public class JsonUtil {

    /**
     * The raw HashMap accepts any key and value types, and Gson writes each value by its runtime
     * type.
     */
    public static String mapToJson(HashMap map) {
        return new Gson().toJson(map);
    }

    /**
     * 登录结果，KtSDK.onLoginResult读取
     */
    public static String getThirdLoginParam(String uid, String uname, String token) {
        // put with a null value removes the key instead of writing null. A null uid therefore
        // leaves no uid key, and KtSDK.onLoginResult then falls back to an empty token.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("uname", uname);
            jsonObject.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
