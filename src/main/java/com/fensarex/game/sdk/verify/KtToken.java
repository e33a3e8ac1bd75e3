/*
 * Carries identity and token fields for one login result: the user's numeric id and name, a
 * partner-side id and name, an access token, extra data and a success flag. The no-argument
 * constructor produces a failed result, while the full constructor marks the result as successful.
 */
package com.fensarex.game.sdk.verify;

public class KtToken {
	private int uid;
	private String uname;
	private String partner_uid;
	private String partner_uname;
	private String access_token;
	private String ext;
	private boolean suc;

	/**
	 * suc would default to false anyway; setting it here makes the failed state explicit.
	 */
	public KtToken() {
		this.suc = false;
	}

	/**
	 * Note the argument order: partner_uid comes second, before uname.
	 */
	public KtToken(int uid, String partner_uid, String uname,String partner_uname, String access_token, String ext) {
		super();
		this.uid = uid;
		this.partner_uid = partner_uid;
		this.uname = uname;
		this.partner_uname = partner_uname;
		this.access_token = access_token;
		this.ext = ext;
		this.suc = true;
	}
	public boolean isSuc() {
		return suc;
	}
	public void setSuc(boolean suc) {
		this.suc = suc;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPartner_uid() {
		return partner_uid;
	}

	public void setPartner_uid(String partner_uid) {
		this.partner_uid = partner_uid;
	}

	public String getPartner_uname() {
		return partner_uname;
	}

	public void setPartner_uname(String partner_uname) {
		this.partner_uname = partner_uname;
	}

	public String getAccess_token() {
		return access_token;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public String getExt() {
		return ext;
	}
	public void setExt(String ext) {
		this.ext = ext;
	}
	
}
