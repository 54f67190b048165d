/*
 * Keeps the rows, binding and click handling of CreditListAdapter and changes only the third text
 * line.
 */
package com.fenledor.activities.a;

import android.content.Context;

import com.app.product.model.ProductInfo;

/**
 * 按额度查询的产品列表: 行内显示产品的可贷额度范围
 */
public class LowerAmountListAdapter extends CreditListAdapter {

	public LowerAmountListAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getProductInfoText(ProductInfo product) {
		// For example, a minimum of "1000" and a maximum of "5000" give "额度: 1000～5000元".
		return String.format("额度: %s～%s元", product.getMinLoanLimit(), product.getMaxLoanLimit());
	}
}
