package com.fenledor.activities.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.client.sdk.api.service.model.SelectedProducts;
import com.app.client.sdk.api.service.response.SelectedProductsResponse;
import com.app.service.api.model.request.ProductListRequest;
import com.example.api.enums.ResultCode;
import com.example.api.header.ResponseHeader;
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

	public void handleSelectedResult(String response) {
		if (isFinishing()) {
			return;
		}
		SelectedProductsResponse result = ApiClient.createGson().fromJson(response, SelectedProductsResponse.class);
		ResponseHeader header = result.getHeader();
		if (ResultCode.SUCCESS.getCode().equals(header.getRespCode())) {
			SelectedProducts respBody = result.getBody();
			if (respBody != null && respBody.getSelectedProds() != null) {
				showProducts(respBody.getSelectedProds());
			}
		}
	}
}
