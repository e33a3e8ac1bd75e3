package com.fensarex.game.sdk;

/**
 * 支付接口
 */
public interface KtPay extends KtPlugin {

    /**
     * Must stay equal to KtConstants.PLUGIN_TYPE_PAY.
     */
    int PLUGIN_TYPE = 2;

    void pay(KtPayParams bzPayParams);

}
