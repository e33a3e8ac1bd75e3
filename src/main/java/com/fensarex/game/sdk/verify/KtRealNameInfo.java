/*
 * Holds a real-name verification result: whether the user is verified, and their age.
 */
package com.fensarex.game.sdk.verify;

public class KtRealNameInfo {
	private boolean isRealName;
	private int age;
	public boolean isRealName() {
		return isRealName;
	}
	public void setRealName(boolean isRealName) {
		this.isRealName = isRealName;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
}
