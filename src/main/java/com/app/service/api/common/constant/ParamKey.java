/*
 * Keys of the param map in RequestBody: phone, password and captcha.
 */
package com.app.service.api.common.constant;

/**
 * 长连接请求参数的键
 */
public enum ParamKey {
	PHONE,

	PASSWORD,

	/**
	 * 验证码
	 */
	CAPTCHA
}
