/*
 * Lists the server's content items of type "2" with their title and creation date, and opens a
 * tapped item in LoanStrategyDetailActivity with its URL and title. onCreate attaches the adapter
 * and the click listener before requesting, and a successful reply is appended to questions and
 * redrawn. An expired token goes to reloginWithTokenExpired, and other failures or network errors
 * are shown as toasts.
 */
package com.fenledor.activities.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.page.model.ResponseEnvelope;
import com.app.product.model.ContentItem;
import com.app.service.api.model.request.query.ContentRequest;
import com.example.api.enums.ResultCode;
import com.fenledor.activities.BaseActivity;
import com.fenledor.activities.strategy.LoanStrategyDetailActivity;
import com.fenledor.datetime.AppUtils;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.network.ApiClient;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题: 服务器上类型为"2"的内容, 点击打开其页面。
 */
public class CommonQuestionActivity extends BaseActivity {

	ListView questionList;
	/**
	 * Shared by the adapter and the click listener, which reads items by row position.
	 */
	List<ContentItem> questions = new ArrayList<ContentItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_question);
		questionList = (ListView) findViewById(R.id.lst_questions);
		questionList.setAdapter(new ArrayAdapter<ContentItem>(this, android.R.layout.simple_list_item_2, android.R.id.text1, questions) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The parent getView inflates or reuses the two-line row; both lines are then
				// overwritten with the title and the creation date.
				View view = super.getView(position, convertView, parent);
				((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getContentTitle());
				((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getCreateDate());
				return view;
			}
		});
		questionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes this list directly, which holds because the adapter
				// shows this same list in order.
				ContentItem item = questions.get(position);
				Intent intent = new Intent(CommonQuestionActivity.this, LoanStrategyDetailActivity.class);
				intent.putExtra("KEY_PRODUCT_URL", item.getContentUrl());
				intent.putExtra("KEY_TITLE", item.getContentTitle());
				startActivity(intent);
			}
		});
		requestQuestions();
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		vheadertext.setText("常见问题");
		vbackbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void requestQuestions() {
		ContentRequest request = new ContentRequest();
		request.setHeader(ApiClient.buildRequestHeader());
		// The "2" argument selects the content type that this screen lists.
		ApiClient.fetchContentByType(this, "2", request, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// The TypeToken keeps the element type of the generic envelope, so Gson builds
				// ContentItem objects for the list instead of generic maps.
				ResponseEnvelope<ContentItem> reply = ApiClient.createGson().fromJson(response,
						new TypeToken<ResponseEnvelope<ContentItem>>() {
						}.getType());
				// Checked before the success code, so an expired session causes relogin without a
				// toast.
				if (reloginWithTokenExpired(CommonQuestionActivity.this, reply.getRespCode())) {
					return;
				}
				if (!ResultCode.SUCCESS.getCode().equals(reply.getRespCode())) {
					AppUtils.showToast(CommonQuestionActivity.this, reply.getRespMsg());
					return;
				}
				// Appends without clearing; rows from earlier replies stay.
				questions.addAll(reply.getBody().getDatalist());
				((ArrayAdapter) questionList.getAdapter()).notifyDataSetChanged();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppUtils.showToast(CommonQuestionActivity.this, ApiClient.describeError("读取常见问题失败", error));
			}
		});
	}
}
