/*
 * Takes feedback text, checks it with Validator.checkFeedback and posts it in a FeedbackRequest,
 * then toasts the server's message or the error description. Text that fails the check is never
 * sent; the check's message is shown as a toast instead.
 */
package com.fenledor.activities.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.service.api.model.request.FeedbackRequest;
import com.app.service.api.model.request.body.FeedbackBody;
import com.example.api.header.ResponseEnvelope;
import com.example.api.header.ResponseHeader;
import com.fenledor.activities.BaseActivity;
import com.fenledor.datetime.AppUtils;
import com.fenledor.datetime.Validator;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.network.ApiClient;

import org.json.JSONObject;

/**
 * 联系我们: 给CEO的反馈, 校验后提交, 提示服务器的应答。
 */
public class LinkUsActivity extends BaseActivity {

	EditText txtFeedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_link_us);
		txtFeedback = (EditText) findViewById(R.id.txt_feedback);
		// The activity itself is the listener; onClick below picks the submit button out by id.
		findViewById(R.id.btn_feedback_submit).setOnClickListener(this);
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		vheadertext.setText("联系我们");
		vbackbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first, so any handling in the base class still runs for every click.
		super.onClick(v);
		if (v.getId() == R.id.btn_feedback_submit) {
			submitFeedback();
		}
	}

	private void submitFeedback() {
		String feedback = txtFeedback.getText().toString();
		String result = Validator.checkFeedback(feedback);
		// checkFeedback returns "VALID DATA" on success and otherwise a message that is shown as
		// it is.
		if (!"VALID DATA".equals(result)) {
			AppUtils.showToast(this, result);
			return;
		}
		FeedbackBody body = new FeedbackBody();
		// The content is the field text exactly as typed.
		body.setContent(feedback);
		FeedbackRequest request = new FeedbackRequest();
		request.setHeader(ApiClient.buildRequestHeader());
		request.setBody(body);
		ApiClient.submitFeedback(this, request, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				ResponseHeader header = ApiClient.createGson().fromJson(response.toString(), ResponseEnvelope.class).getHeader();
				// Any code other than an expired token, success included, shows the server's
				// message.
				if (!reloginWithTokenExpired(LinkUsActivity.this, header.getRespCode())) {
					AppUtils.showToast(LinkUsActivity.this, header.getRespMsg());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppUtils.showToast(LinkUsActivity.this, ApiClient.describeError("提交失败", error));
			}
		});
	}
}
