/*
 * Verifies a mobile number by SMS before password setup. requestSmsCode checks the number and asks
 * the server to send a code. On success it records the number and the server's verify info and
 * starts a countdown that keeps the get-code button disabled until the countdown ends. nextStep
 * compares the typed code with the stored info, requires the agreement to be checked, and hands
 * the recorded number and info to PwdResetActivity. onDestroy detaches and cancels the countdown
 * so it no longer updates the views.
 */
package com.fenledor.activities.verfiy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.product.model.SmsVerifyInfo;
import com.app.service.api.common.response.SmsCodeResponse;
import com.app.service.api.model.request.SmsCodeRequest;
import com.example.api.enums.ResultCode;
import com.example.api.header.ResponseHeader;
import com.fenledor.activities.BaseActivity;
import com.fenledor.activities.strategy.LoanStrategyDetailActivity;
import com.fenledor.datetime.AppUtils;
import com.fenledor.datetime.Validator;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.network.ApiClient;
import com.fenledor.network.CountdownThread;

import org.json.JSONObject;

/**
 * 验证手机号: 获取短信验证码(60秒倒计时), 核对输入的验证码并确认用户协议后,
 * 带着手机号和验证码信息进入 PwdResetActivity 设置密码。
 */
public class MobileVerifyActivity extends BaseActivity {

    EditText txtMobile;
    EditText txtVerifyCode;
    Button btnGetCode;
    AgreementView agreementView;

    /**
     * Null until the first code is sent; a new thread replaces it on each successful request.
     */
    CountdownThread countdownThread;
    // The mobile number the code was sent to, and the code's details from the server.
    String smsMobile;
    SmsVerifyInfo smsVerifyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verify);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        txtMobile = (EditText) findViewById(R.id.txt_mobile);
        txtVerifyCode = (EditText) findViewById(R.id.txt_verify_code);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        btnGetCode.setOnClickListener(this);
        findViewById(R.id.btn_next_step).setOnClickListener(this);

        // The agreement view and the page opened from it both use key "1", so the checkbox and the
        // text shown belong to the same agreement.
        agreementView = new AgreementView("1", findViewById(R.id.rootbox));
        agreementView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MobileVerifyActivity.this, LoanStrategyDetailActivity.class);
                intent.putExtra("KEY_PRODUCT_URL", AgreementView.getAgreementAssetPath("1"));
                intent.putExtra("KEY_TITLE", "用户协议");
                startActivity(intent);
            }
        });
        agreementView.bindAgreement();
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        vheadertext.setText("验证手机号");
        vbackbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared before cancel, so the stopping thread has no listener left to
        // call back into this screen.
        if (countdownThread != null) {
            countdownThread.setListener(null);
            countdownThread.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_get_code:
                requestSmsCode();
                break;
            case R.id.btn_next_step:
                nextStep();
                break;
        }
    }

    private void requestSmsCode() {
        final String mobile = txtMobile.getText().toString();
        String validResultMessage = Validator.checkPhone(mobile);
        if (!"VALID DATA".equals(validResultMessage)) {
            AppUtils.showToast(this, validResultMessage);
            return;
        }

        // The button is disabled before the request so the request cannot be sent twice. It is
        // enabled again only on failure or when the countdown finishes, so a new countdown can
        // only start after the last one has ended.
        btnGetCode.setEnabled(false);
        SmsCodeRequest request = new SmsCodeRequest();
        request.setHeader(ApiClient.buildRequestHeader());
        ApiClient.requestSmsCode(this, request, mobile, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (MobileVerifyActivity.this.isFinishing()) {
                    return;
                }
                // The JSONObject reply is turned back into text so Gson can map it onto
                // SmsCodeResponse.
                SmsCodeResponse resp = ApiClient.createGson().fromJson(response.toString(), SmsCodeResponse.class);
                ResponseHeader header = resp.getHeader();
                if (ResultCode.SUCCESS.getCode().equals(header.getRespCode())) {
                    // The number is saved only on success, so nextStep uses the number the code
                    // went to even if the field was edited afterwards.
                    smsMobile = mobile;
                    smsVerifyInfo = resp.getBody();
                    startCountdown();
                    AppUtils.showToast(MobileVerifyActivity.this, "验证码已发送");
                } else {
                    btnGetCode.setEnabled(true);
                    AppUtils.showToast(MobileVerifyActivity.this, header.getRespMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!MobileVerifyActivity.this.isFinishing()) {
                    btnGetCode.setEnabled(true);
                    AppUtils.showToast(MobileVerifyActivity.this, ApiClient.describeError(ResultCode.UNKNOWN_FAILURE.getMessage(), error));
                }
            }
        });
    }

    private void startCountdown() {
        // countdownListener is an instance field set when the activity is built, so it is already
        // non-null here even though it is declared further down.
        countdownThread = new CountdownThread();
        countdownThread.setListener(countdownListener);
        countdownThread.start();
    }

    // The countdown calls these from its own thread (onStart from the caller's); the button is
    // changed on the UI thread.
    private final CountdownThread.CountdownListener countdownListener = new CountdownThread.CountdownListener() {
        @Override
        public void onStart() {
            btnGetCode.setEnabled(false);
        }

        @Override
        public void onTick(final int timeLeft) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With timeLeft 42 the button reads "42秒后重新获取".
                    btnGetCode.setText(timeLeft + "秒后重新获取");
                }
            });
        }

        @Override
        public void onFinish() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btnGetCode.setText("获取验证码");
                    btnGetCode.setEnabled(true);
                }
            });
        }
    };

    private void nextStep() {
        // Before any code has been sent, smsVerifyInfo is null, so the remote code is null and the
        // match check decides which message is shown.
        String remoteCode = smsVerifyInfo == null ? null : smsVerifyInfo.getVerifyCode();
        String validResultMessage = Validator.checkVerifyCodeMatch(remoteCode, txtVerifyCode.getText().toString());
        if (!"VALID DATA".equals(validResultMessage)) {
            AppUtils.showToast(this, validResultMessage);
            return;
        }
        if (!agreementView.isAgreed()) {
            AppUtils.showToast(this, "请阅读并同意用户协议");
            return;
        }

        // The extras carry the recorded smsMobile rather than the current field text, plus the
        // server's verify info as a parcel.
        Intent intent = new Intent(this, PwdResetActivity.class);
        intent.putExtra("KEY_MOBILE_NO", smsMobile);
        intent.putExtra("KEY_SMSVC_PARCEL", smsVerifyInfo);
        startActivity(intent);
    }
}
