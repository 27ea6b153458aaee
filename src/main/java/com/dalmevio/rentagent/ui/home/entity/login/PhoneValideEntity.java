/*
 * Holds the outcome of checking a phone number: a boolean that is false until set, and a text
 * explaining the result.
 */
package com.dalmevio.rentagent.ui.home.entity.login;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 手机号码校验结果
 */
public class PhoneValideEntity extends BaseEntity {

	/**	号码是否有效*/
	private boolean valide;
	/**	校验结果说明*/
	private String phoneResult;

	public boolean isValide() {
		return valide;
	}

	public void setValide(boolean valide) {
		this.valide = valide;
	}

	public String getPhoneResult() {
		return phoneResult;
	}

	public void setPhoneResult(String phoneResult) {
		this.phoneResult = phoneResult;
	}
}
