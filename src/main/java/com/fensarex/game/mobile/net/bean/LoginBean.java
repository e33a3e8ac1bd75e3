/*
 * Login reply whose data part is the user record LoginData.
 */
package com.fensarex.game.mobile.net.bean;

public class LoginBean extends BaseResponse {

    private LoginData data;

    public LoginData getData() {
        return data;
    }
}
