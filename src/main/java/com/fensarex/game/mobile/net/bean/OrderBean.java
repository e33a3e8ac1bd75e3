/*
 * Order reply whose data part is the order record OrderData.
 */
package com.fensarex.game.mobile.net.bean;

public class OrderBean extends BaseResponse {

    private OrderData data;

    public OrderData getData() {
        return data;
    }
}
