/*
 * Loads a list of quick-cash loan products filtered by an amount range, reusing CreditListActivity
 * for the screen and LowerAmountListAdapter for the rows. requestProducts picks the range from the
 * PRODUCT_LOWER_AMOUNT_LOAN extra and sends a search through ApiClient. handleSearchResult parses
 * the JSON reply and passes the matching products to showProducts. The header title comes from the
 * KEY_TITLE extra.
 */
package com.fenledor.activities.mjcredit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.api.enums.ResultCode;
import com.example.api.header.ResponseHeader;
import com.app.product.model.QuickCashType;
import com.app.service.api.model.request.ProductSearchRequest;
import com.app.product.model.LoanProduct;
import com.loan.api.sdk.model.response.SearchProdResponse;
import com.app.client.sdk.api.service.model.SearchedProducts;
import com.fenledor.activities.a.CreditListAdapter;
import com.fenledor.activities.a.LowerAmountListAdapter;
import com.fenledor.datetime.LogHelper;
import com.fenledor.network.ApiClient;

public class CreditLowerAmountListActivity extends CreditListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected CreditListAdapter createListAdapter() {
		return new LowerAmountListAdapter(this);
	}

	@Override
	protected void requestProducts() {
		Intent intent = getIntent();
		// Without the extra no request is sent, and the list stays as the base class leaves it.
		if (intent != null && intent.hasExtra("PRODUCT_LOWER_AMOUNT_LOAN")) {
			String loanTypeCode = intent.getStringExtra("PRODUCT_LOWER_AMOUNT_LOAN");
			// Defaults to 500 to 1000, which also covers an unknown code; for example, lower102
			// searches 1000 to 5000, and lower103 sends 5000 as both bounds.
			String lowerAmount = "500";
			String upperAmount = "1000";
			if ("lower101".equals(loanTypeCode)) {
				lowerAmount = "500";
				upperAmount = "1000";
			} else if ("lower102".equals(loanTypeCode)) {
				lowerAmount = "1000";
				upperAmount = "5000";
			} else if ("lower103".equals(loanTypeCode)) {
				lowerAmount = "5000";
				upperAmount = "5000";
			}
			QuickCashType quickCashType = new QuickCashType();
			String quickCashTypeCode = quickCashType.getProdTypeId();
			ProductSearchRequest data = new ProductSearchRequest();
			data.setHeader(ApiClient.buildRequestHeader());
			// do request
			LoanProduct bd = new LoanProduct();
			bd.setMinLoanAmount(lowerAmount);
			bd.setMaxLoanAmount(upperAmount);
			bd.setProdTypeId(quickCashTypeCode);
			data.setBody(bd);
			ApiClient.searchProductsBy(CreditLowerAmountListActivity.this, data, new Response.Listener<String>() {
				public void onResponse(String response) {
					handleSearchResult(response);
				};
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					// A failed request leaves the list unchanged.
					if (isFinishing()) {
						return;
					}
				}
			});
		}
	}
	
	public void handleSearchResult(String response) {
		// The reply can arrive after the user has left the screen; this check stops parsing and UI
		// updates in that case.
		if (isFinishing()) {
			return;
		}
		LogHelper.logWarning("---------------搜索系统---" + response);
		SearchProdResponse result = ApiClient.createGson().fromJson(response, SearchProdResponse.class);
		ResponseHeader header = result.getHeader();
		// Products are shown only when the header's response code equals the SUCCESS code and the
		// body holds a non-null list; any other reply is ignored.
		if (ResultCode.SUCCESS.getCode().equals(header.getRespCode())) {
			SearchedProducts respBody = result.getBody();
			if (respBody != null && respBody.getSearchedProds() != null) {
				showProducts(respBody.getSearchedProds());
			}
		}
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("KEY_TITLE")) {
				vheadertext.setText(intent.getStringExtra("KEY_TITLE"));
			}
		}
		vbacktext.setVisibility(View.GONE);
	}
}
