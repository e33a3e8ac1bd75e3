/*
 * Sends account requests: password, third-party, phone and quick login, registration,
 * verification-code requests, phone and ID binding, password reset and role reporting. Each method
 * takes the common parameters from BaseHasMap.getBaseParams, adds its own keys, serializes the map
 * with JsonUtil.mapToJson and posts it to a fixed path through the KtHttpUtil singleton. Nothing
 * is returned, so the outcome reaches the caller only through the callback. The binding and
 * reporting methods read the current user from shared static state, which must be non-null before
 * they are called.
 */
package com.fensarex.game.mobile.net.api;

import android.app.Activity;

import com.fensarex.game.mobile.base.KtBaseInfo;
import com.fensarex.game.mobile.net.BaseHasMap;
import com.fensarex.game.mobile.net.KtHttpUtil;
import com.fensarex.game.mobile.net.callback.BzHttpCallback;
import com.fensarex.game.mobile.net.utils.JsonUtil;
import com.fensarex.game.sdk.KtSDK;
import com.fensarex.game.sdk.KtUserExtraData;

import java.util.HashMap;

/**
 * 登录 注册相关
 */
public class KtLoginAPI {

    /**
     * 登录
     *
     * @param user
     * @param pass
     * @param activity
     */
    public static <T> void loginSDK(Activity activity, String user, String pass, BzHttpCallback<T> callback) {
        HashMap<String, String> paramCommon = BaseHasMap.getBaseParams(activity);
        // Keys added here overwrite any same-named entry already in the common map, since
        // HashMap.put replaces values. The password goes out exactly as passed.
        paramCommon.put("uname", user);
        paramCommon.put("pwd", pass);
        KtHttpUtil.getInstance().post("sdk/ulogin/a", JsonUtil.mapToJson(paramCommon), callback);
    }

    /**
     *  第三方登录
     * @param activity
     * @param user
     * @param pass
     * @param callback
     * @param <T>
     */
    public  static <T> void oauthLogin(Activity activity, String user, String pass, BzHttpCallback<T> callback){
        HashMap<String,String> paramCommon = BaseHasMap.getBaseParams(activity);
        paramCommon.put("uname" ,user);
        paramCommon.put("pwd",pass);
        // Uses the same uname and pwd keys as loginSDK; only the path differs, so the two login
        // kinds are told apart by path alone.
        KtHttpUtil.getInstance().post("sdk/ulogin/f",JsonUtil.mapToJson(paramCommon),callback);

    }

    /**
     * 注册
     *
     * @param activity
     * @param user
     * @param pass
     * @param callback
     * @param <T>
     */
    public static <T> void register(Activity activity, String user, String pass, BzHttpCallback<T> callback) {
        HashMap<String, String> paramCommon = BaseHasMap.getBaseParams(activity);
        paramCommon.put("uname", user);
        paramCommon.put("pwd", pass);
        // Registration reuses the login field names and posts them to its own path.
        KtHttpUtil.getInstance().post("sdk/acctreg/2", JsonUtil.mapToJson(paramCommon), callback);
    }

    /**
     * 手机号码登录
     *
     * @param activity
     * @param phone
     * @param code
     * @param callback
     * @param <T>
     */
    public static <T> void phoneLogin(Activity activity, String phone, String code, BzHttpCallback<T> callback) {
        HashMap<String, String> paramCommon = BaseHasMap.getBaseParams(activity);
        paramCommon.put("phone", phone);
        // The class keeps no state between getLoginCode and this call, so the caller must pass the
        // code it received for the same phone number.
        paramCommon.put("captcha", code);
        KtHttpUtil.getInstance().post("sdk/phonelogin", JsonUtil.mapToJson(paramCommon), callback);
    }


    /**
     * 快速登陆
     *
     * @param activity
     * @param callback
     * @param <T>
     */
    public static <T> void quickLogin(Activity activity, BzHttpCallback<T> callback) {
        HashMap<String, String> paramCommon = BaseHasMap.getBaseParams(activity);
        // Sends nothing beyond the common parameters, so any identity for this login has to come
        // from those.
        KtHttpUtil.getInstance().post("sdk/qlogin", JsonUtil.mapToJson(paramCommon), callback);
    }

    /***
     * 登陆验证码
     *
     * @param activity
     * @param phone
     * @param callback
     * @param <T>
     */
    public static <T> void getLoginCode(Activity activity, String phone, BzHttpCallback<T> callback) {
        HashMap<String, String> paramCommon = BaseHasMap.getBaseParams(activity);
        paramCommon.put("phone", phone);
        // The three code requests differ only in the path suffix (login, bind, resetpwd); each
        // sends the phone number with the common parameters.
        KtHttpUtil.getInstance().post("sdk/getcode/login", JsonUtil.mapToJson(paramCommon), callback);
    }

    /**
     * 绑定验证码
     *
     * @param activity
     * @param phone
     * @param callback
     * @param <T>
     */
    public static <T> void getBindCode(Activity activity, String phone, BzHttpCallback<T> callback) {
        HashMap<String, String> paramCommon = BaseHasMap.getBaseParams(activity);
        paramCommon.put("phone", phone);
        KtHttpUtil.getInstance().post("sdk/getcode/bind", JsonUtil.mapToJson(paramCommon), callback);
    }

    /**
     *  修改密码验证码
     * @param activity
     * @param phone
     * @param callback
     * @param <T>
     */
    public static <T> void getModifyCode(Activity activity, String phone, BzHttpCallback<T> callback) {
        HashMap<String, String> paramCommon = BaseHasMap.getBaseParams(activity);
        paramCommon.put("phone", phone);
        KtHttpUtil.getInstance().post("sdk/getcode/resetpwd", JsonUtil.mapToJson(paramCommon), callback);
    }

    /**
     * 绑定手机
     *
     * @param activity
     * @param phone
     * @param code
     * @param callback
     * @param <T>
     */
    public static <T> void bindPhone(Activity activity, String phone, String code, BzHttpCallback<T> callback) {
        HashMap<String, String> paramCommon = BaseHasMap.getBaseParams(activity);
        paramCommon.put("phone", phone);
        paramCommon.put("captcha", code);
        // KtBaseInfo.gUser is dereferenced directly, so calling this before that static user is
        // set throws NullPointerException before any request is made.
        paramCommon.put("uname", KtBaseInfo.gUser.getUname());
        paramCommon.put("uid", KtBaseInfo.gUser.getUid());
        KtHttpUtil.getInstance().post("sdk/pbind", JsonUtil.mapToJson(paramCommon), callback);
    }


    /**
     * 绑定身份证
     *
     * @param activity
     * @param cn_name
     * @param id_card
     * @param callback
     * @param <T>
     */
    public static <T> void bindCard(Activity activity, String cn_name, String id_card, BzHttpCallback<T> callback) {
        HashMap<String, String> paramCommon = BaseHasMap.getBaseParams(activity);
        paramCommon.put("cn_name", cn_name);
        paramCommon.put("id_card", id_card);
        // Has the same precondition as bindPhone: KtBaseInfo.gUser must be non-null.
        paramCommon.put("uname", KtBaseInfo.gUser.getUname());
        paramCommon.put("uid", KtBaseInfo.gUser.getUid());
        KtHttpUtil.getInstance().post("sdk/cbind", JsonUtil.mapToJson(paramCommon), callback);
    }


    /**
     * 修改密码
     *
     * @param activity
     * @param phone
     * @param code
     * @param pass
     * @param callback
     * @param <T>
     */
    public static <T> void modifyPassword(Activity activity, String phone, String code, String pass, BzHttpCallback<T> callback) {
        HashMap<String, String> paramCommon = BaseHasMap.getBaseParams(activity);
        paramCommon.put("phone", phone);
        // No uid or uname is added, so the account is identified only by the phone number and
        // captcha, along with the common parameters.
        paramCommon.put("captcha", code);
        paramCommon.put("pwd", pass);
        KtHttpUtil.getInstance().post("sdk/resetpwd", JsonUtil.mapToJson(paramCommon), callback);
    }

    /**
     * 提交用户角色信息统计
     *
     * @param extraData
     */
    public static <T> void submitExtraData(KtUserExtraData extraData, BzHttpCallback<T> callback) {
        // Takes its context and user from the KtSDK singleton rather than from a parameter.
        // Because it uses a raw HashMap, getter results go in unchecked, as whatever type they
        // return.
        HashMap map = BaseHasMap.getBaseParams(KtSDK.getInstance().getContext());
        map.put("rtype", extraData.getDataType());//上报类型
        // Appending "" turns the value into its string form, and a null becomes the text "null"
        // rather than failing. getUser() must return non-null or this line throws.
        map.put("uid", KtSDK.getInstance().getUser().getUid() + "");//用户id
        map.put("uname", KtSDK.getInstance().getUser().getUname());//用户名
        map.put("cp_server_id", extraData.getServerID() + "");//CP服务器ID
        map.put("cp_server_name", extraData.getServerName());
        map.put("role_id", extraData.getRoleID());
        map.put("role_name", extraData.getRoleName());
        map.put("level", extraData.getRoleLevel());
        map.put("vip_lv", extraData.getVip());
        map.put("gender", extraData.getRoleGender() + "");
        map.put("part_id", extraData.getPartyID());
        map.put("part_leader_id", extraData.getPartyMasterID());
        map.put("part_leader_name", extraData.getPartyMasterName());
        map.put("power", extraData.getPower());
        map.put("profession_id", extraData.getProfessionID());
        map.put("profession_name", extraData.getProfessionName());
        // gold is likewise stringified with "", while most other role fields are stored exactly as
        // their getters return them.
        map.put("gold", extraData.getMoneyNum()+"");
        KtHttpUtil.getInstance().post("role/report", JsonUtil.mapToJson(map), callback);
    }


}
