/*
 * Builds request bodies for three startup and diagnostic calls and hands each to the shared
 * KtHttpUtil instance with the caller's callback. initSDK and active send only the common
 * parameters from BaseHasMap.getBaseParams, serialized with JsonUtil.mapToJson, to different
 * paths. crashLog instead builds its own map from manifest metadata plus a key and a message. None
 * of the methods keeps state, so results reach the caller only through the callback.
 */
package com.fensarex.game.mobile.net.api;

import android.app.Activity;
import android.content.Context;

import com.fensarex.game.mobile.net.BaseHasMap;
import com.fensarex.game.mobile.net.KtHttpUtil;
import com.fensarex.game.mobile.net.callback.BzHttpCallback;
import com.fensarex.game.mobile.net.utils.JsonUtil;
import com.fensarex.game.sdk.KtSDKTools;

import java.util.HashMap;

/**
 * 初始化相关 网络请求
 */

public class KtInitAPI {


    /**
     * SDK 初始化
     *
     * @param activity
     */
    public static <T> void initSDK(Activity activity, BzHttpCallback<T> callback) {
        HashMap<String, String> paramCommon = BaseHasMap.getBaseParams(activity);
        KtHttpUtil.getInstance().post("sdk/init", JsonUtil.mapToJson(paramCommon), callback);
    }


    /**
     * 游戏激活
     *
     * @param activity
     */
    public static <T> void active(Activity activity, BzHttpCallback<T> callback) {
        HashMap<String, String> paramCommon = BaseHasMap.getBaseParams(activity);
        KtHttpUtil.getInstance().post("sdk/sipequ", JsonUtil.mapToJson(paramCommon), callback);
    }

    public static <T> void crashLog(Context mContext, String log_key, String msg, BzHttpCallback<T> callback) {
        // Starts from an empty map, not the common parameters, so the log body carries only these
        // five keys.
        HashMap map = new HashMap<>();
        map.put("gid", KtSDKTools.getMetaData(mContext, "FENSAREX_GID"));//gid,需配置
        map.put("sub_gid", KtSDKTools.getMetaData(mContext, "FENSAREX_SUB_GID"));//sub_gid,需配置
        map.put("opr_cid", KtSDKTools.getMetaData(mContext, "FENSAREX_CHANNEL_ID"));//opr_cid,需配置
        map.put("key", log_key);
        map.put("msg", msg);
        KtHttpUtil.getInstance().post("sdk/log", JsonUtil.mapToJson(map), callback);
    }


}
