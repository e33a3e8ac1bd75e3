package com.fensarex.game.h5sdk.util;

import org.json.JSONObject;

public class FensarexUtils {
    /**
     * 生成第三方登录界面传参，都是生成json字符串
     *
     * @param code   用户id
     * @param userId 用户名
     * @param token  登录成功返回的令牌
     */
    public static String getThirdLoginParam(int code, String userId, String token) {
        JSONObject jsonObject = new JSONObject();
        try {
            // uid takes the int code, user_name and uname carry userId, access_token the token. If
            // a put fails, the fields added before it are still returned.
            jsonObject.put("uid", code);
            jsonObject.put("user_name", userId);
            jsonObject.put("uname", userId);
            jsonObject.put("token", token);
            jsonObject.put("access_token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
