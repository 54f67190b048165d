/*
 * Base screen for a product list. onCreate lets a subclass pick the adapter through
 * createListAdapter and the data source through requestProducts, and every successful reply
 * reaches the adapter through showProducts. The base source is an unfiltered product search; the
 * shown subclasses fetch selected products instead and parse the reply with handleSelectedResult.
 * Tapping a product opens its detail page, and the header title comes from the KEY_TITLE extra
 * when it is present.
 */
package com.fenledor.activities.mjcredit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.product.model.ProductInfo;
import com.app.service.api.model.request.ProductSearchRequest;
import com.app.client.sdk.api.service.model.SearchedProducts;
import com.app.client.sdk.api.service.model.SelectedProducts;
import com.app.client.sdk.api.service.response.SelectedProductsResponse;
import com.example.api.enums.ResultCode;
import com.example.api.header.ResponseHeader;
import com.loan.api.sdk.model.response.SearchProdResponse;
import com.fenledor.activities.BaseActivity;
import com.fenledor.activities.a.CreditListAdapter;
import com.fenledor.activities.web.implcmd.JsonParam300;
import com.fenledor.activities.web.implpage.ProductDetailWebActivity;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.network.ApiClient;

import java.util.List;

/**
 * 信用产品列表的基类: 子类用 createListAdapter 选列表的样式, 用 requestProducts 选产品的来源,
 * 取到的产品交给 showProducts; 点击一个产品打开它的详情页
 */
public class CreditListActivity extends BaseActivity {

	protected RecyclerView vlist;
	protected CreditListAdapter listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_list);
		vlist = (RecyclerView) findViewById(R.id.vlist);
		vlist.setLayoutManager(new LinearLayoutManager(this));
		// Any override must return a non-null adapter, since the click listener is set on it at
		// once.
		listAdapter = createListAdapter();
		listAdapter.setOnItemClickListener(new CreditListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(ProductInfo product) {
				// Only the product id is filled in the parameter object handed to the detail page.
				JsonParam300 param = new JsonParam300();
				param.productId = product.getProductId();
				Intent intent = new Intent(CreditListActivity.this, ProductDetailWebActivity.class);
				intent.putExtra("KEY_JSONPARAM", param);
				startActivity(intent);
			}
		});
		vlist.setAdapter(listAdapter);
		// Runs after listAdapter is assigned and attached, so a reply that reaches showProducts
		// finds the adapter ready.
		requestProducts();
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		vbacktext.setVisibility(View.GONE);
		vbackbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Intent intent = getIntent();
		// Without the extra, this method leaves the header text untouched.
		if (intent != null && intent.hasExtra("KEY_TITLE")) {
			vheadertext.setText(intent.getStringExtra("KEY_TITLE"));
		}
	}

	protected CreditListAdapter createListAdapter() {
		return new CreditListAdapter(this);
	}

	protected void requestProducts() {
		requestDefaultProducts();
	}

	/**
	 * 默认的产品搜索(不带条件)
	 */
	protected void requestDefaultProducts() {
		ProductSearchRequest data = new ProductSearchRequest();
		data.setHeader(ApiClient.buildRequestHeader());
		ApiClient.searchProducts(this, data, new Response.Listener<String>() {
			public void onResponse(String response) {
				// A reply that arrives once the activity is finishing is dropped before parsing.
				if (isFinishing()) {
					return;
				}
				SearchProdResponse result = ApiClient.createGson().fromJson(response, SearchProdResponse.class);
				ResponseHeader header = result.getHeader();
				// Only a success code with a non-null product list updates the screen. Any other
				// reply leaves the list as it was, with no message.
				if (ResultCode.SUCCESS.getCode().equals(header.getRespCode())) {
					SearchedProducts respBody = result.getBody();
					if (respBody != null && respBody.getSearchedProds() != null) {
						showProducts(respBody.getSearchedProds());
					}
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
			}
		});
	}

	/**
	 * 精选产品(现金类/非现金类)的回复
	 */
	protected void handleSelectedResult(String response) {
		// Applies the same checks as the default search, but parses the reply as a
		// selected-products response. Subclasses call it from their own request callbacks.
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

	/**
	 * Single point where product lists reach the adapter, so overriding it changes how the results
	 * of every source are shown.
	 */
	protected void showProducts(List<ProductInfo> products) {
		listAdapter.setProducts(products);
	}
}
