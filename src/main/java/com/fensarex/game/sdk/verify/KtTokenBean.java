/*
 * Pairs a response code with the KtToken it carries, as a plain data holder.
 */
package com.fensarex.game.sdk.verify;

public class KtTokenBean {
	private int code;
	private KtToken data;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public KtToken getData() {
		return data;
	}
	public void setData(KtToken data) {
		this.data = data;
	}
}
