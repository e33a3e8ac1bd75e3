/*
 * Fields have no setters. Subclasses add a typed data field next to code and msg.
 */
package com.fensarex.game.mobile.net.bean;

/**
 * 服务器返回的公共部分，200为成功
 */
public class BaseResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
