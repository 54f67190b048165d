/*
 * Lists the non-cash selected products. requestProducts is replaced by a fetchNonCashSelected call
 * whose reply goes to the parent's handleSelectedResult, which fills the list only on a success
 * code. Network errors are ignored and leave the list unchanged.
 */
package com.fenledor.activities.mjcredit;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.service.api.model.request.ProductListRequest;
import com.fenledor.network.ApiClient;

/**
 * 信用卡代偿: 列出非现金类的精选产品(款项用于代还信用卡)
 */
public class CreditTransferActivity extends CreditListActivity {

	@Override
	protected void requestProducts() {
		ProductListRequest data = new ProductListRequest();
		data.setHeader(ApiClient.buildRequestHeader());
		ApiClient.fetchNonCashSelected(this, data, new Response.Listener<String>() {
			public void onResponse(String response) {
				handleSelectedResult(response);
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
			}
		});
	}
}
