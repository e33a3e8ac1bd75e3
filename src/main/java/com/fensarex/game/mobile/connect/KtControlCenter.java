/*
 * Copies the startup values into KtBaseInfo along with an id that is kept in shared preferences.
 * It fetches a pay order and picks the pay path from the server's answer, and keeps the last pay
 * params, order and extra data for later reads. It also opens the bind-card dialog for real-name
 * registration.
 */
package com.fensarex.game.mobile.connect;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fensarex.game.media.UpdateUtil;
import com.fensarex.game.mobile.base.KtAppInfo;
import com.fensarex.game.mobile.base.KtBaseInfo;
import com.fensarex.game.mobile.dialog.KtBindCardDialog;
import com.fensarex.game.mobile.dialog.KtStartPayDialog;
import com.fensarex.game.mobile.net.api.KtLoginAPI;
import com.fensarex.game.mobile.net.api.KtPayAPI;
import com.fensarex.game.mobile.net.bean.BaseResponse;
import com.fensarex.game.mobile.net.bean.OrderBean;
import com.fensarex.game.mobile.net.bean.OrderData;
import com.fensarex.game.mobile.net.callback.BzHttpCallback;
import com.fensarex.game.mobile.utils.Constants;
import com.fensarex.game.mobile.utils.EncryptUtils;
import com.fensarex.game.mobile.utils.Ktsp;
import com.fensarex.game.mobile.utils.Utils;
import com.fensarex.game.sdk.KtPayParams;
import com.fensarex.game.sdk.KtSDK;
import com.fensarex.game.sdk.KtUserExtraData;
import com.fensarex.game.sdk.plugin.FensarexPay;

public class KtControlCenter {

    private static KtControlCenter instance;

    /**
     * Set from every order response, even one whose code is not 200. Read through getOrder.
     */
    private OrderData order;

    public OrderData getOrder() {
        return order;
    }

    public KtPayParams getPayParams() {
        return payParams;
    }

    private KtPayParams payParams;

    private KtUserExtraData extraData;

    public static KtControlCenter getInstance() {
        if (instance == null) {
            instance = new KtControlCenter();
        }
        return instance;
    }

    public KtUserExtraData getUserExtraData() {
        return extraData;
    }

    /**
     * 初始化公共数据
     */
    public void initAppInfo(KtAppInfo appInfo, Context ctx) {
        KtBaseInfo.gContext = appInfo.getCtx();
        KtBaseInfo.gId = appInfo.getGid();
        KtBaseInfo.gSubId = appInfo.getSubId();
        KtBaseInfo.gChannelId = appInfo.getChannelId();
        KtBaseInfo.gAdvCid = appInfo.getAdvCid();
        KtBaseInfo.gPkgId = appInfo.getPkgId();

        Log.d("fensarex", "value: " + getValue(ctx));

        // On first use nothing is stored, so getMD5 creates and saves a value. Later calls reuse
        // it, so gMD5Value stays the same across launches until the preferences are cleared.
        if (getValue(ctx) == null || TextUtils.isEmpty(getValue(ctx))) {
            KtBaseInfo.gMD5Value = getMD5(ctx);
        } else {
            KtBaseInfo.gMD5Value = getValue(ctx);
        }
    }

    /**
     * 支付
     */
    public void pay(Activity activity, final KtPayParams params) {
        // Saved before the request, so getPayParams returns these params while the order is
        // pending or being paid.
        payParams = params;
        KtPayAPI.getOrder(activity, params, new BzHttpCallback<OrderBean>() {
            @Override
            public void onSuccess(OrderBean bean) {
                order = bean.getData();
                // Code 42 is reported before the code check, so it follows every order response,
                // successful or not.
                KtSDK.getInstance().onResult(42, "sdk get order");
                if (bean.getCode() == 200) {
                    // The server's order id is written into the caller's params before either pay
                    // path receives them.
                    params.setOrderID(bean.getData().getOrder_id());
                    // A switch_pay of 2 shows the SDK's own pay dialog. Any other value hands
                    // params to FensarexPay.
                    if (bean.getData().getSwitch_pay() == 2) {
                        KtStartPayDialog payDialog = new KtStartPayDialog();
                        payDialog.show(activity.getFragmentManager(), "payDialog");
                    } else {
                        FensarexPay.getInstance().pay(params);
                    }
                }
            }

            // A failed order request reports no code to the game.
            @Override
            public void onFailed(String message) {

            }
        });
    }

    public void submitExtraData(KtUserExtraData data) {
        this.extraData = data;
        // Only "create" and "lvup" also go to UpdateUtil. Every data type, including these two, is
        // then sent through KtLoginAPI, and its answer is ignored.
        if (data.getDataType().equals("create")) {
            UpdateUtil.getInstance().uploadCreateRole(data.getRoleName());
        } else if (data.getDataType().equals("lvup")) {
            UpdateUtil.getInstance().uploadUpdateLevel(Integer.valueOf(data.getRoleLevel()));
        }
        KtLoginAPI.submitExtraData(data, new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {

            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    public void queryAntiAddiction(Activity activity) {

    }

    public void realNameRegister(Activity activity) {
        KtBindCardDialog cardDialog = new KtBindCardDialog();
        cardDialog.show(activity.getFragmentManager(), "bindCardDialog");
    }

    private String getMD5(Context ctx) {
        // The value is "add_" followed by the upper-case result of EncryptUtils.md5 over a random
        // value joined with the current time in milliseconds. It is stored under
        // FENSAREX_MD5_VALUE.
        String value = EncryptUtils.md5(Utils.getRandom() + System.currentTimeMillis());
        if (value != null) {
            Ktsp.setSharePreferences(ctx, Constants.FENSAREX_MD5_VALUE, "add_" + value.toUpperCase());
        }
        return "add_" + value.toUpperCase();
    }

    private String getValue(Context ctx) {
        return Ktsp.getStringKeyForValue(ctx, Constants.FENSAREX_MD5_VALUE);
    }
}
