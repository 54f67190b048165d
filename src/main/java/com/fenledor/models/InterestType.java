/*
 * Interest type decoded from JSON: a name plus three formula strings for payment per period, total
 * interest and total repayment.
 */
package com.fenledor.models;

import com.google.gson.Gson;

/**
 * 产品的计息方式: 名称和三个计算式(每期还款、总利息、总还款),
 * 式中的 loan_limit_apply、month_rate/day_rate、months/days 由计算器替换
 */
public class InterestType {
	public String name;
	public String every_repayment;
	public String totle_interest;
	public String totle_repayment;

	public static InterestType objectFromData(String json) {
		return new Gson().fromJson(json, InterestType.class);
	}
}
