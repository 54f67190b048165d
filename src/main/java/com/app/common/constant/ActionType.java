/*
 * Maps the lowercase string codes used for user actions, such as login, registration, captcha
 * requests and the agreement, to enum constants, with a reverse lookup from code to constant.
 */
package com.app.common.constant;

public enum ActionType {
	OPEN("open"),

	LOGIN("login"),

	REGISTER("register"),

	CLOSE("close"),

	SMS("sms"),

	/**
	 * 注册获取验证码类型
	 */
	CAPTCHA_REGISTER("captcha"),

	/**
	 * 登录获取验证码类型
	 */
	CAPTCHA_LOGIN("captcha_login"),

	/**
	 * 用户协议
	 */
	AGREEMENT("agreement"),
	
	COMMON("common"),

	/**
	 * 密码类
	 */
	PASSWD("passwd");
	
	private ActionType(String type) {
		this.type = type;
	}

	private String type;

	public String getType() {
		return this.type;
	}

	/**
	 * Scans values() in declaration order and returns the constant whose code matches exactly and
	 * case-sensitively, or null for a null or unknown code. For example, "captcha" gives
	 * CAPTCHA_REGISTER, while "Captcha" gives null.
	 */
	public static ActionType getActionEnumByType(final String type) {
		ActionType _enum = null;
		if (type != null) {
			for (ActionType _temp : ActionType.values()) {
				if (_temp.getType().equals(type)) {
					_enum = _temp;
					break;
				}
			}
		}
		return _enum;
	}
}
