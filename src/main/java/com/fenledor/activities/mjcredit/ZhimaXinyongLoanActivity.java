/*
 * Product list screen that reuses CreditListActivity unchanged, except that it loads products
 * through the base class's default request.
 */
package com.fenledor.activities.mjcredit;

import android.os.Bundle;

import com.fenledor.activities.a.CreditListAdapter;

public class ZhimaXinyongLoanActivity extends CreditListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void requestProducts() {
		requestDefaultProducts();
	}
	
	@Override
	protected CreditListAdapter createListAdapter() {
		return super.createListAdapter();
	}

}
