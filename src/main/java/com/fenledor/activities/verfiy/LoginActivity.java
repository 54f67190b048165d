/*
 * Logs the user in with a phone number and password. The input is checked locally first, then
 * ApiClient sends the credential while a loading dialog is shown. The reply's header code decides
 * between storing the session and closing, or showing the server's message. The view fields and
 * click handlers are bound in the setContentView override, so they exist before any click can
 * reach onClick.
 */
package com.fenledor.activities.verfiy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.service.api.common.response.LoginResponse;
import com.app.service.api.model.auth.LoginCredential;
import com.example.api.enums.ResultCode;
import com.example.api.header.ResponseHeader;
import com.fenledor.activities.BaseActivity;
import com.fenledor.activities.b.LoadingDialog;
import com.fenledor.datetime.AppUtils;
import com.fenledor.datetime.Validator;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.network.ApiClient;
import com.fenledor.network.UserSession;

/**
 * 手机号加密码登录。成功后把服务器返回的用户id和token记入UserSession并关闭本页;
 * 失败时提示服务器的消息。"忘记密码"进入手机验证页。
 */
public class LoginActivity extends BaseActivity {

    EditText txtPhone;
    EditText txtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    /**
     * Binding here instead of in onCreate ties the fields and listeners to whatever layout is set,
     * so setting another layout rebinds them to its views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        txtPhone = (EditText) findViewById(R.id.txt_phone);
        txtPassword = (EditText) findViewById(R.id.txt_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.txt_forget_pwd).setOnClickListener(this);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        vheadertext.setText("登录");
        vbackbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_login:
                submitLogin();
                break;
            case R.id.txt_forget_pwd:
                startActivity(new Intent(this, MobileVerifyActivity.class));
                break;
        }
    }

    /**
     * Validator returns the exact text "VALID DATA" when input passes and an error message
     * otherwise, which is shown as a toast. The phone is checked before the password, so only the
     * first error appears.
     */
    private void submitLogin() {
        final String phone = txtPhone.getText().toString();
        String validResultMessage = Validator.checkPhone(phone);
        if (!"VALID DATA".equals(validResultMessage)) {
            AppUtils.showToast(this, validResultMessage);
            return;
        }
        String password = txtPassword.getText().toString();
        validResultMessage = Validator.checkPassword(password);
        if (!"VALID DATA".equals(validResultMessage)) {
            AppUtils.showToast(this, validResultMessage);
            return;
        }

        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();

        ApiClient.login(this, new LoginCredential(phone, password), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply that arrives after the screen began finishing is ignored, so a closed
                // page causes no toast and no session change.
                if (LoginActivity.this.isFinishing()) {
                    return;
                }
                dialog.dismiss();

                LoginResponse resp = ApiClient.createGson().fromJson(response, LoginResponse.class);
                ResponseHeader header = resp.getHeader();
                // Success depends only on the header's respCode matching ResultCode.SUCCESS. login
                // stores the phone and body before save runs, so save sees the new session.
                if (ResultCode.SUCCESS.getCode().equals(header.getRespCode())) {
                    UserSession.getInstance().login(phone, resp.getBody());
                    UserSession.getInstance().save();
                    finish();
                } else {
                    AppUtils.showToast(LoginActivity.this, header.getRespMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!LoginActivity.this.isFinishing()) {
                    dialog.dismiss();
                    // Network failures show describeError's text, built from the generic failure
                    // message and the Volley error.
                    AppUtils.showToast(LoginActivity.this, ApiClient.describeError(ResultCode.UNKNOWN_FAILURE.getMessage(), error));
                }
            }
        });
    }
}
