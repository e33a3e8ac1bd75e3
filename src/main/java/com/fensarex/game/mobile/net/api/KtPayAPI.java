/*
 * Builds and posts payment requests through the KtHttpUtil singleton and returns results only
 * through the callback. getOrder merges the common parameters with the current user and every
 * field of a KtPayParams into one JSON body. checkOrder sends just an order id, without the common
 * parameters.
 */
package com.fensarex.game.mobile.net.api;

import android.app.Activity;

import com.fensarex.game.mobile.net.BaseHasMap;
import com.fensarex.game.mobile.net.KtHttpUtil;
import com.fensarex.game.mobile.net.callback.BzHttpCallback;
import com.fensarex.game.mobile.net.utils.JsonUtil;
import com.fensarex.game.sdk.KtPayParams;
import com.fensarex.game.sdk.KtSDK;

import java.util.HashMap;

/**
 * 支付接口
 */
public class KtPayAPI {

    /**
     * 获取订单
     *
     * @param activity
     * @param payParams
     * @param callback
     * @param <T>
     */
    public static <T> void getOrder(Activity activity, KtPayParams payParams, BzHttpCallback<T> callback) {
        // Because this is a raw HashMap, values from the KtPayParams getters are stored without a
        // String check. getUser() on the KtSDK singleton must also be non-null.
        HashMap paramCommon = BaseHasMap.getBaseParams(activity);
        paramCommon.put("uid", KtSDK.getInstance().getUser().getUid() + "");//用户id
        paramCommon.put("uname", KtSDK.getInstance().getUser().getUname());//用户名
        // The price is converted with + "", so whatever getPrice returns is sent in its default
        // string form.
        paramCommon.put("pay_money", payParams.getPrice() + "");//支付金额
        paramCommon.put("cp_order_id", payParams.getOrderID());//CP订单号
        paramCommon.put("product_id", payParams.getProductId());//商品ID
        paramCommon.put("product_name", payParams.getProductName());//商品名称
        paramCommon.put("product_desc", payParams.getProductDesc());//商品描述
        paramCommon.put("role_id", payParams.getRoleId());//角色ID
        paramCommon.put("role_name", payParams.getRoleName());//角色名称
        paramCommon.put("cp_server_id", payParams.getServerId());//服务器ID
        paramCommon.put("cp_server_name", payParams.getServerName());//服务器名称
        paramCommon.put("vip_lv", payParams.getVip());//VIP等级
        paramCommon.put("ext", payParams.getExtension());//扩展参数
        KtHttpUtil.getInstance().post("order/andplace", JsonUtil.mapToJson(paramCommon), callback);
    }


    /**
     * 检查订单
     *
     * @param orderId
     * @param callback
     * @param <T>
     */
    public static <T>void checkOrder(String orderId,BzHttpCallback<T> callback) {
        HashMap map =new HashMap<>();
        // The id is the only key, and a null orderId is stored as a null value for JsonUtil to
        // encode.
        map.put("order_id",orderId);
        KtHttpUtil.getInstance().post("order/query",JsonUtil.mapToJson(map),callback);
    }


}
