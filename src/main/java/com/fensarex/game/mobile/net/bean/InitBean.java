/*
 * Server reply whose data part is an InitData.
 */
package com.fensarex.game.mobile.net.bean;

public class InitBean extends BaseResponse {

    private InitData data;

    public InitData getData() {
        return data;
    }
}
