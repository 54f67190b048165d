/*
 * Loads the user's ApplicationForm from the server and binds it to BasicInfoForm for name, gender
 * and age, and to IdTypeFragment. The same form object is posted back when the header confirm text
 * is tapped. Edits are written straight into userForm, so a save sends every change made since
 * loading. The confirm text gets this class's listener only in bindForm, after a successful load.
 * An expired token at load or save is handed to reloginWithTokenExpired, and other failures are
 * shown as toasts.
 */
package com.fenledor.activities.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.core.net.model.form.ApplicationForm;
import com.app.product.model.PersonalInfo;
import com.app.service.api.model.request.UpdateUserInfoRequest;
import com.app.service.api.model.request.UserInfoRequest;
import com.example.api.enums.ResultCode;
import com.example.api.header.ResponseEnvelope;
import com.example.api.header.ResponseHeader;
import com.fenledor.activities.BaseActivity;
import com.fenledor.activities.a.OnCityClickListener;
import com.fenledor.datetime.AppUtils;
import com.fenledor.datetime.Validator;
import com.fenledor.fragments.form.BaseFormHelper;
import com.fenledor.fragments.form.IdTypeFragment;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.models.dict.Option;
import com.fenledor.network.ApiClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * 个人资料: 从服务器读取会员资料, 编辑姓名、性别、年龄和证件, 保存时提交整份资料。
 */
public class PersonInfoActivity extends BaseActivity {

	/**
	 * Null until a load succeeds; the helpers edit this object and saveUserInfo sends it.
	 */
	ApplicationForm userForm;
	IdTypeFragment idTypeFragment;
	BasicInfoForm basicInfoForm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_info);
		loadUserInfo();
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		vheadertext.setText("个人资料");
		vheaderconfirm.setText("保存");
		vbackbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void loadUserInfo() {
		UserInfoRequest request = new UserInfoRequest();
		request.setHeader(ApiClient.buildRequestHeader());
		ApiClient.fetchUserInfo(this, request, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// The reply is read as a tree so the header can be checked before the body is
				// mapped to ApplicationForm.
				JsonObject reply = JsonParser.parseString(response).getAsJsonObject();
				ResponseHeader header = ApiClient.createGson().fromJson(reply.get("header"), ResponseHeader.class);
				if (reloginWithTokenExpired(PersonInfoActivity.this, header.getRespCode())) {
					return;
				}
				if (!ResultCode.SUCCESS.getCode().equals(header.getRespCode())) {
					AppUtils.showToast(PersonInfoActivity.this, header.getRespMsg());
					return;
				}
				bindForm(ApiClient.createGson().fromJson(reply.get("body"), ApplicationForm.class));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppUtils.showToast(PersonInfoActivity.this, ApiClient.describeError("读取资料失败", error));
			}
		});
	}

	private void bindForm(ApplicationForm form) {
		userForm = form;
		// Constructing BasicInfoForm does not touch the views; init fills them from the form and
		// attaches the click handlers.
		basicInfoForm = new BasicInfoForm(form, this, findViewById(R.id.vpersoninfo));
		basicInfoForm.init();
		idTypeFragment = new IdTypeFragment(form, this, findViewById(R.id.doc_tabs_box));
		vheaderconfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveUserInfo();
			}
		});
	}

	private void saveUserInfo() {
		UpdateUserInfoRequest request = new UpdateUserInfoRequest();
		request.setHeader(ApiClient.buildRequestHeader());
		// The whole form is sent, not just the fields changed on this screen.
		request.setBody(userForm);
		ApiClient.updateUserInfo(this, request, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				ResponseHeader header = ApiClient.createGson().fromJson(response.toString(), ResponseEnvelope.class).getHeader();
				// Any code other than an expired token, success included, shows the server's
				// message.
				if (!reloginWithTokenExpired(PersonInfoActivity.this, header.getRespCode())) {
					AppUtils.showToast(PersonInfoActivity.this, header.getRespMsg());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppUtils.showToast(PersonInfoActivity.this, ApiClient.describeError("保存失败", error));
			}
		});
	}

	/**
	 * 姓名、性别、年龄。性别写入代码, 界面显示名称。
	 */
	static class BasicInfoForm extends BaseFormHelper {

		/**
		 * Gender is stored as the code and shown as the name: code "1" shows 男 and code "2" shows
		 * 女.
		 */
		static final List<Option> GENDERS = Arrays.asList(new Option("1", "男"), new Option("2", "女"));

		TextView nameView, genderView, ageView;

		BasicInfoForm(ApplicationForm form, Activity activity, View rootView) {
			super(form, activity, rootView);
		}

		void init() {
			PersonalInfo info = userForm.getBasicInfo();
			nameView = (TextView) rootView.findViewById(R.id.txt_info_name);
			genderView = (TextView) rootView.findViewById(R.id.txt_info_gender);
			ageView = (TextView) rootView.findViewById(R.id.txt_info_age);
			nameView.setText(info.getName());
			// A gender code matching neither entry leaves the view text as the layout set it.
			for (Option option : GENDERS) {
				if (option.code.equals(info.getGender())) {
					genderView.setText(option.name);
				}
			}
			ageView.setText(info.getAge());
			nameView.setOnClickListener(this);
			genderView.setOnClickListener(this);
			ageView.setOnClickListener(this);
		}

		/**
		 * Each case opens a dialog on the tapped view and writes the accepted result into the
		 * form's basic info.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.txt_info_name:
					showTextInputDialog(nameView, new OnCityClickListener() {
						@Override
						public void onCityClick(String text) {
							// The name is stored without any check.
							userForm.getBasicInfo().setName(text);
						}
					});
					break;
				case R.id.txt_info_gender:
					showSingleSelectDialog(GENDERS, genderView, new OnSingleSelectListener() {
						@Override
						public void onSingleSelected(View v, Option selected) {
							// Stores the code, such as "2" for 女.
							userForm.getBasicInfo().setGender(selected.code);
						}
					});
					break;
				case R.id.txt_info_age:
					// The text shown before the dialog is kept so that a rejected age can be put
					// back on the view.
					final CharSequence before = ageView.getText();
					showTextInputDialog(ageView, new OnCityClickListener() {
						@Override
						public void onCityClick(String text) {
							String result = Validator.checkAge(text);
							// checkAge returns "VALID DATA" for an accepted age. Any other result
							// is a message, and the form keeps its previous age.
							if ("VALID DATA".equals(result)) {
								userForm.getBasicInfo().setAge(text);
							} else {
								ageView.setText(before);
								AppUtils.showToast(activity, result);
							}
						}
					});
					break;
			}
		}
	}
}
