/*
 * Password-reset screen with two password fields and a next-step button, which expects the mobile
 * number and an SMS verification record as intent extras. A submit checks the network, the
 * password pair, the number and the SMS record in that order, and stops with a toast at the first
 * failure. It then shows a loading dialog and sends a change-password request. Success clears the
 * user session and closes the tracked activities except MobileVerifyActivity; any failure keeps
 * the user here and shows a message.
 */
package com.fenledor.activities.verfiy;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.api.enums.ResultCode;
import com.example.api.header.ResponseHeader;
import com.app.service.api.model.request.ChangePasswordRequest;
import com.app.service.api.model.request.body.ChangePasswordBody;
import com.example.api.header.ResponseEnvelope;
import com.app.product.model.SmsVerifyInfo;
import com.fenledor.activities.BaseActivity;
import com.fenledor.activities.b.LoadingDialog;
import com.fenledor.datetime.AppUtils;
import com.fenledor.datetime.Validator;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.network.ActivityManager;
import com.fenledor.network.ApiClient;
import com.fenledor.network.UserSession;
import com.umeng.j;
import com.umeng.n;

import org.json.JSONObject;

public class PwdResetActivity extends BaseActivity {

    EditText pwdOne;
    EditText pwdTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        j.a();
        setContentView(R.layout.activity_pwd_reset);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views are wired right after inflation, and the next-step button routes to this
        // activity's onClick.
        findViewById(R.id.btn_next_step).setOnClickListener(this);
        pwdOne = (EditText) findViewById(R.id.txt_pwd_one);
        pwdTwo = (EditText) findViewById(R.id.txt_pwd_two);
        j.d("PwdConfirm");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        j.c();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        j.c("PwdConfirm");
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        vbackicon.setVisibility(View.GONE);
        vbacktext.setText(R.string.txt_cancel);
        vheadertext.setText(R.string.txt_pwd_reset);
        vbackbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                j.b("PwdConfirm");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, and only btn_next_step starts a submit here.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_next_step:
                submitPasswordReset();

                break;
        }
    }

    private void submitPasswordReset() {

        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(this, this.getString(R.string.txt_network_unavailable));
            return;
        }

        final String pwd = this.pwdOne.getText().toString();
        // Validator returns the sentinel "VALID DATA" on success and otherwise a message, which is
        // shown to the user as it is.
        String validResultMessage = Validator.checkPasswordPair(pwd, pwdTwo.getText().toString());
        if (!"VALID DATA".equals(validResultMessage)) {
            AppUtils.showToast(this, validResultMessage);
            return;
        }

        final String mobileNo = getIntent() == null ? null : getIntent().getStringExtra("KEY_MOBILE_NO");
        validResultMessage = Validator.checkPhone(mobileNo);
        if (!"VALID DATA".equals(validResultMessage)) {
            AppUtils.showToast(this, validResultMessage);
            return;
        }

        // The SMS parcel supplies the id, code and date copied into the request body. If the
        // parcel is absent the user is asked to go back and retry, and no request is sent.
        SmsVerifyInfo smsParcel = getIntent() == null ? null : (SmsVerifyInfo) getIntent().getSerializableExtra("KEY_SMSVC_PARCEL");
        if (smsParcel == null) {
            AppUtils.showToast(this, "短信验证码丢失,请返回重试");
            return;
        } else {
            j.a("ClickPwdConfirm");
            n.d();
        }

        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();

        ChangePasswordRequest request = new ChangePasswordRequest();
        request.setHeader(ApiClient.buildRequestHeader());

        ChangePasswordBody reqBody = new ChangePasswordBody();
        reqBody.setMobNo(mobileNo);
        reqBody.setNewPasswd(pwd);
        reqBody.setSmsVcId(smsParcel.getSmsVcId());
        reqBody.setVerifyCode(smsParcel.getVerifyCode());
        reqBody.setSmsVcDate(smsParcel.getSmsVcDate());
        request.setBody(reqBody);

        j.d();
        ApiClient.changePassword(this.getBaseContext(), request, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The cast assumes ApiClient delivers a JSONObject, and the raw Listener type
                // leaves that unchecked.
                handleResponse((JSONObject)response);
            }
            public void handleResponse(JSONObject response) {
                // A response that arrives after the screen has begun finishing is ignored, so the
                // dialog and toasts are not touched on a closing activity.
                if (!PwdResetActivity.this.isFinishing()) {
                    dialog.dismiss();

                    // The JSON is parsed again through Gson into a ResponseEnvelope, and only its
                    // header's code and message are used.
                    ResponseEnvelope resp = ApiClient.createGson().fromJson(response.toString(), ResponseEnvelope.class);
                    ResponseHeader header = resp.getHeader();

                    if (ResultCode.SUCCESS.getCode().equals(header.getRespCode())) {
                        // The session is cleared before this screen finishes and every other
                        // tracked activity except MobileVerifyActivity is closed.
                        UserSession.getInstance().clear();
                        finish();
                        ActivityManager.getInstance().finishAllExcept(MobileVerifyActivity.class);
                        j.e();
                        n.e();
                    } else {
                        // Any code other than ResultCode.SUCCESS shows the header's respMsg as a
                        // toast.
                        AppUtils.showToast(PwdResetActivity.this.getBaseContext(), header.getRespMsg());
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures show a message built from the UNKNOWN_FAILURE text and the
                // Volley error, and only while the screen is not finishing.
                if (!PwdResetActivity.this.isFinishing()) {
                    dialog.dismiss();
                    AppUtils.showToast(PwdResetActivity.this.getBaseContext(), ApiClient.describeError(ResultCode.UNKNOWN_FAILURE.getMessage(), error));
                }
            }
        });
    }

}
