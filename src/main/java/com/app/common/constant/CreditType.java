/*
 * Holds the profile-material type codes as public static String fields. The codes are zero-padded
 * two-character strings running from "01" to "09".
 */
package com.app.common.constant;

import java.io.Serializable;

/**
 *  资料类型
 */
public class CreditType implements Serializable{
	/**
	 * 信用认证 淘宝
	 */
	public static String TAOBAOCREDIT = "01";
	/**
	 * 信用认证 信用卡还款
	 */
	public static String CREDITCARDREPAY = "02";
	/**
	 * Codes 03 and 04 have no description, but they follow the same two-character format, so "3"
	 * would not match CASHSELECTED.
	 */
	public static String CASHSELECTED = "03";
	public static String INSTALLMENTLOAN = "04";
	/**
	 * 身份信息
	 */
	public static String IDENTITYCREDIT = "05";
	/**
	 * 学生信息
	 */
	public static String STUDENTCREDIT = "06";
	/**
	 * 工资信息
	 */
	public static String SALARYCREDIT = "07";
	/**
	 * 梦想
	 */
	public static String DREAMCREDIT = "08";
	/**
	 * 芝麻认证
	 */
	public static String ZHIMACREDIT = "09";
}
