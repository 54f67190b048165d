/*
 * Presets one product-type tag: id "4", group "0", value "0", with the same text as both name and
 * description.
 */
package com.app.product.model;

public class QuickCashType extends ProductTypeBase {

	public QuickCashType() {
		this.prodTypeDesc = "极速现金";
		this.prodTypeGroup = "0";
		this.prodTypeId = "4";
		this.prodTypeName = "极速现金";
		this.prodTypeValue = "0";
	}
}
