/*
 * Serializable search criteria passed from the home screen to the search screen.
 */
package com.fenledor.models;

import java.io.Serializable;

/**
 * 首页搜索条件: 借款金额范围(元), 为空时不限
 */
public class HeaderSearchParcel implements Serializable {
	public String minLoanAmount;
	public String maxLoanAmount;
}
