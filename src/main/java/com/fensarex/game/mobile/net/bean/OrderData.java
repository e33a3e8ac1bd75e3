/*
 * Order record from an order reply: the order id, a switch_pay value held as an int, and the list
 * of offered payment channels.
 */
package com.fensarex.game.mobile.net.bean;

import java.util.List;

/**
 * 下单返回的订单信息
 */
public class OrderData {

    private String order_id;
    private int switch_pay;
    private List<PayChannelData> pay_channel;

    public String getOrder_id() {
        return order_id;
    }

    public int getSwitch_pay() {
        return switch_pay;
    }

    public List<PayChannelData> getPay_channel() {
        return pay_channel;
    }
}
