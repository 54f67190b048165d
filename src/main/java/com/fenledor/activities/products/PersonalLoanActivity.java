/*
 * Shows the session user's loan orders. onCreate attaches an ArrayAdapter over the records list
 * and then requests the orders for the session's user id. A successful reply is appended to
 * records and the adapter is told to redraw. An expired token is handed to
 * reloginWithTokenExpired, and any other failure or network error is shown as a toast.
 */
package com.fenledor.activities.products;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.client.sdk.api.service.model.RecordItem;
import com.app.client.sdk.api.service.response.RecordResponse;
import com.app.service.api.model.request.query.UserOrdersRequest;
import com.example.api.enums.ResultCode;
import com.fenledor.activities.BaseActivity;
import com.fenledor.datetime.AppUtils;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.network.ApiClient;
import com.fenledor.network.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的借款: 当前用户在服务器上的订单。
 */
public class PersonalLoanActivity extends BaseActivity {

	ListView loanList;
	/**
	 * The same list instance backs the adapter, so rows appear only by changing this list and then
	 * notifying the adapter.
	 */
	List<RecordItem> records = new ArrayList<RecordItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_loan);
		loanList = (ListView) findViewById(R.id.lst_loans);
		// text1 is given so the parent getView can find a TextView to fill. getView then
		// overwrites both lines with the product name and with the amount and date.
		loanList.setAdapter(new ArrayAdapter<RecordItem>(this, android.R.layout.simple_list_item_2, android.R.id.text1, records) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				RecordItem record = getItem(position);
				((TextView) view.findViewById(android.R.id.text1)).setText(record.getProductName());
				((TextView) view.findViewById(android.R.id.text2)).setText(
						String.format("申请金额:%s  申请日期:%s", record.getLoanLimitApply(), record.getTransDate()));
				return view;
			}
		});
		requestOrders();
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		vheadertext.setText("我的借款");
		vbackbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void requestOrders() {
		UserOrdersRequest request = new UserOrdersRequest();
		request.setHeader(ApiClient.buildRequestHeader());
		// The session must hold a user when the screen opens, since its id is read before the
		// request is sent.
		String userId = UserSession.getInstance().getUser().getUserId();
		ApiClient.fetchUserOrders(this, request, userId, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				RecordResponse reply = ApiClient.createGson().fromJson(response, RecordResponse.class);
				// The token check comes first, so an expired session leads to relogin without a
				// toast.
				if (reloginWithTokenExpired(PersonalLoanActivity.this, reply.getRespCode())) {
					return;
				}
				if (!ResultCode.SUCCESS.getCode().equals(reply.getRespCode())) {
					AppUtils.showToast(PersonalLoanActivity.this, reply.getRespMsg());
					return;
				}
				// Appends without clearing, so each successful reply adds its rows after those
				// already shown.
				records.addAll(reply.getBody().getDatalist());
				((ArrayAdapter) loanList.getAdapter()).notifyDataSetChanged();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppUtils.showToast(PersonalLoanActivity.this, ApiClient.describeError("读取借款记录失败", error));
			}
		});
	}
}
