/*
 * Payment plugin contract: implementers take a KtPayParams and report the pay plugin type code.
 */
package com.fensarex.game.sdk;

/**
 * 支付接口
 */
public interface KtPay extends KtPlugin {

    int PLUGIN_TYPE = KtConstants.PLUGIN_TYPE_PAY;

    void pay(KtPayParams bzPayParams);

}
