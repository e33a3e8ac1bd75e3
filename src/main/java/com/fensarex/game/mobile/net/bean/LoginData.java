/*
 * User record from a login reply, with getters only. uid is kept as a String here, whereas
 * KtSDK.onLoginResult reads uid from its login JSON as an int.
 */
package com.fensarex.game.mobile.net.bean;

/**
 * 登录返回的用户信息；bind_phone、id_card为2时表示未绑定
 */
public class LoginData {

    private String uid;
    private String uname;
    private String pwd;
    private String token;
    private int exists;
    private int bind_phone;
    private int id_card;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getPwd() {
        return pwd;
    }

    public String getToken() {
        return token;
    }

    public int getExists() {
        return exists;
    }

    public int getBind_phone() {
        return bind_phone;
    }

    public int getId_card() {
        return id_card;
    }
}
