/*
 * Lists the cash selected products by replacing requestProducts with a fetchCashSelected call. The
 * reply goes to the parent's handleSelectedResult, which fills the list only on a success code.
 * Network errors are ignored and leave the list unchanged.
 */
package com.fenledor.activities.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.service.api.model.request.ProductListRequest;
import com.fenledor.activities.mjcredit.CreditListActivity;
import com.fenledor.network.ApiClient;

/**
 * 信用卡申请(极速贷): 列出现金类的精选产品
 */
public class ProductQuickLoanActivity extends CreditListActivity {

	@Override
	protected void requestProducts() {
		ProductListRequest data = new ProductListRequest();
		data.setHeader(ApiClient.buildRequestHeader());
		ApiClient.fetchCashSelected(this, data, new Response.Listener<String>() {
			public void onResponse(String response) {
				handleSelectedResult(response);
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
			}
		});
	}
}
