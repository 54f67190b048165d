/*
 * Shows a product detail page and runs the apply flow started from it. The launching intent
 * carries a JsonParam300, and once the page finishes its product id is pushed into the page's init
 * function and kept in mProductId. The page calls doApplyProduct with an amount and period;
 * commitOrder checks login, user, product id and both ranges, then sends an order update. On
 * success handleOrderStatus picks a follow-up from the product's apply action type, and the next
 * onResume shows a leave-status dialog whose choice is sent back against the order id.
 */
package com.fenledor.activities.web.implpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.common.constant.ErrorType;
import com.app.common.constant.ValueType;
import com.example.api.enums.ResultCode;
import com.example.api.header.ResponseHeader;
import com.app.service.api.model.request.OrderUpdateRequest;
import com.app.service.api.model.request.OrderSubmitRequest;
import com.app.service.api.model.request.ChannelRegistrationRequest;
import com.loan.api.model.core.request.body.OrderRequestBody;
import com.loan.api.model.core.request.body.OrderStatusRequestBody;
import com.app.product.model.ProductUserRef;
import com.loan.api.model.core.response.OrderResponse;
import com.loan.api.model.core.response.RegisterResponse;
import com.loan.api.model.core.response.body.ProductDetail;
import com.app.client.sdk.api.service.model.ResultStatus;
import com.fenledor.activities.BaseActivity;
import com.fenledor.activities.b.LeaveStatusDialog;
import com.fenledor.activities.b.LoadingDialog;
import com.fenledor.activities.products.ProductWebActivity;
import com.fenledor.activities.products.marks.haodaiyun.MarkHaodaiyunActivity;
import com.fenledor.activities.web.implcmd.JsonParam300;
import com.fenledor.activities.web.implcmd.JsonParam501;
import com.fenledor.activities.web.impljs.ControllerBase;
import com.fenledor.activities.web.impljs.ControllerProductDetail;
import com.fenledor.activities.web.impljs.JsBridgeInterface;
import com.fenledor.activities.web.impljs.NgFunctionItem;
import com.fenledor.activities.web.impljs.NgProductDetailPage;
import com.fenledor.datetime.AppUtils;
import com.fenledor.datetime.DateFormatter;
import com.fenledor.datetime.Validator;
import com.fenledor.network.ApiClient;
import com.fenledor.network.UserSession;
import com.fenledor.jiecaitongzi.R;
import com.umeng.m;

import org.json.JSONObject;

public class ProductDetailWebActivity extends BaseWebActivity {

    /**
     * Stays null without the KEY_JSONPARAM extra; then no page is loaded and the finish handler
     * skips the init call.
     */
    JsonParam300 jsonParam300 = null;
    private String mCash = null;//申请金额
    /**
     * Loan period as text from the page. Like the amount, it is range-checked and then sent to the
     * server unchanged.
     */
    private String mCashDate = null;
    private String mProductId;
    /**
     * Set only by a successful order update; sendLeaveStatus sends nothing while it is null.
     */
    private String mOrderId = null;
    /**
     * Set when a follow-up starts and cleared once a leave status is picked; while it is false,
     * onResume shows no dialog.
     */
    private boolean isLeavePage = false;//离开页面
    /**
     * Keeps onResume from opening a second dialog over an open one; handleOrderStatus resets it
     * for each new order.
     */
    private boolean isLeavePageDialogShowing = false;
    /**
     * commitOrder and handleOrderStatus both do nothing while this is null.
     */
    private ProductDetail mBody;//保存申请的产品对象
    @Override
    public JsBridgeInterface newJSBridge() {
        // Created during setContentView after mWebView is assigned, so the controller gets the
        // configured view.
        return new ControllerProductDetail(this, this.mWebView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);
        // Registered before any load so the first finish is caught. Every later finish, including
        // reloads, sends the product id to the page again.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (jsonParam300 != null) {
                    NgFunctionItem fnInitNative = NgProductDetailPage.fnInitNative;
                    // fnInitNative is a shared static item, and params[0] is overwritten on every
                    // page finish. mProductId is set only here, so an apply before the page
                    // finishes validates a null product id.
                    fnInitNative.params[0] = jsonParam300.productId;
                    mProductId = jsonParam300.productId;
                    // The prepared function item goes to the page through ControllerBase, after
                    // mProductId has been set.
                    ControllerBase.callNgFunc(view, "productDetailPage", "vm", fnInitNative);
                }
            }
        });

        Intent intent = getIntent();
        // If the extra is missing or deserializes to null, the page stays blank.
        if (intent != null && intent.hasExtra("KEY_JSONPARAM")) {
            jsonParam300 = (JsonParam300) intent.getSerializableExtra("KEY_JSONPARAM");
            if (jsonParam300 != null) {
                loadAssetsUrl("www/native/html/productdetail.page.html");
            }
        }
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // The back box closes the screen at once, while the hardware back key first walks back
        // through WebView history.
        vbackbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vheadertext.setText("产品详情");
        vbacktext.setVisibility(View.GONE);
    }

    /**
     * Entry point for the page's apply action; each call replaces the product, amount and period.
     * An exception thrown while the request is checked or built, such as NumberFormatException
     * from a non-numeric limit, becomes a toast. Exceptions inside the later network callbacks are
     * not caught here.
     */
    public void doApplyProduct(JsonParam501 paramter) {
        mBody = paramter.body;
        mCash = paramter.amount;
        mCashDate = paramter.period;
        try {
            commitOrder();
        } catch (Exception e) {
            AppUtils.showToast(this, "提交订单失败(原因是:" + e.getMessage() + ")");
        }
    }
    /**
     * 提交订单
     */
    private void commitOrder() {
        // Login is checked before anything else, so a guest only sees this toast.
        if (BaseActivity.isNotLogin(getBaseContext())) {
            AppUtils.showToast(getBaseContext(), "请先登录再申请产品");
            return;
        }

        // With no product body the method returns quietly, without a toast.
        if (mBody != null) {

            //验证用户信息
            String ret = Validator.checkUser(UserSession.getInstance().getUser());
            // Each Validator call returns the text VALID DATA on success; any other result is a
            // message that is shown as-is and stops the submit.
            if (!"VALID DATA".equals(ret)) {
                AppUtils.showToast(this, ret);
                return;
            }

            //验证产品ID
            ret = Validator.checkProductId(mProductId);
            if (!"VALID DATA".equals(ret)) {
                AppUtils.showToast(this, ret);
                return;
            }


            // Limits arrive as text, and Integer.parseInt throws on empty or non-numeric values. A
            // rejected amount of 6000 against limits 1000 and 5000 shows the validator message
            // followed by /6000/1000/5000.
            int minAmount = Integer.parseInt(mBody.getBasicInfo().getMinLoanLimit());
            int maxAmount = Integer.parseInt(mBody.getBasicInfo().getMaxLoanLimit());
            ret = Validator.checkAmountRange(mCash, minAmount, maxAmount);
            if (!"VALID DATA".equals(ret)) {
                AppUtils.showToast(this, ret + "/" + String.format("%s/%s/%s", mCash, minAmount, maxAmount));
                return;
            }
            // Period limits are parsed and reported the same way, with the period text first, then
            // the minimum and maximum.
            int minMonth = Integer.parseInt(mBody.getBasicInfo().getMinLoanPeriod());
            int maxMonth = Integer.parseInt(mBody.getBasicInfo().getMaxLoanPeriod());
            ret = Validator.checkDateRange(mCashDate, minMonth, maxMonth);
            if (!"VALID DATA".equals(ret)) {
                AppUtils.showToast(this, ret + "/" + String.format("%s/%s/%s", mCashDate, minMonth, maxMonth));
                return;
            }

            //提交申请
            com.umeng.g.d();
            m.c();
            // Dismissed in both callbacks, but only while the activity is not finishing.
            final LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.show();

            String userId = UserSession.getInstance().getUser().getUserId();
            OrderUpdateRequest request = new OrderUpdateRequest();
            request.setHeader(ApiClient.buildRequestHeader());
            OrderRequestBody body = new OrderRequestBody();
            body.setUserId(userId);
            body.setName(UserSession.getInstance().getMobileNo());
            body.setProductId(mProductId);
            body.setProductName(mBody.getBasicInfo().getProdName());
            // Amount and period are sent as the same text that passed validation.
            body.setLoanLimitApply(mCash);
            body.setLoanPeriod(mCashDate);
            body.setMonthRate(mBody.getBasicInfo().getMonthRate());
            body.setTransDate(DateFormatter.formatCurrentTime("YYYYmmDD"));
            body.setTransTime(DateFormatter.formatCurrentTime("hhMMss"));
            // A new application is sent with a paid-in amount of 0.
            body.setLoanAmountPaidIn("0");
            request.setBody(body);
            // Volley delivers both callbacks on the main thread, so they may touch the UI; the
            // isFinishing checks skip that work once the activity is closing.
            ApiClient.updateOrder(this, request, userId, mProductId, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    if (!isFinishing()) {
                        loadingDialog.dismiss();
                        OrderResponse orderResp = ApiClient.createGson().fromJson(response.toString(), OrderResponse.class);
                        ResponseHeader header = orderResp.getHeader();
                        // When reloginWithTokenExpired returns true for the response code, neither
                        // the success path nor the error toast runs.
                        if (!BaseActivity.reloginWithTokenExpired(getBaseContext(), header.getRespCode())) {
                            if (ResultCode.SUCCESS.getCode().equals(header.getRespCode())) {
                                // The order id is stored before the follow-up starts so the leave
                                // status can later be sent against it.
                                mOrderId = orderResp.getBody().getOrderId();
                                handleOrderStatus();
                            } else {
                                AppUtils.showToast(getBaseContext(), header.getRespMsg());
                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isFinishing()) {
                        loadingDialog.dismiss();
                        String s = ApiClient.describeError(ResultCode.UNKNOWN_FAILURE.getMessage(), error);
                        AppUtils.showToast(getBaseContext(), s);
                    }
                }
            });
        }

    }

    private void handleOrderStatus() {
        if (mBody == null) {
            return;
        }
        // Arms the leave dialog for the next onResume, and the reset lets it show again for this
        // new order.
        isLeavePage = true;
        isLeavePageDialogShowing = false;
        com.umeng.g.e();
        m.d();
        String applyActionType = mBody.getBasicInfo().getApplyActionType();
        // Type 0 or a missing type opens the product URL in a web page, 1 registers through the
        // API first and 2 opens a native page. Any other value only arms the dialog.
        if ("0".equals(applyActionType) || applyActionType == null) {
            forwardConfirmPage(mBody);//跳转到web容器所在的Activity
        } else if ("1".equals(applyActionType)) {
            doProductRegistWithAPI();//调用接口
        } else if ("2".equals(applyActionType)) {
            doProductImproveDocumentWithAPI();//本地原生页面
        }
    }

    private void doProductImproveDocumentWithAPI() {
        // Only this one product id has a native page; for any other id nothing opens.
        if ("1000000008".equals(mProductId)) {
            Intent intent = new Intent(this, MarkHaodaiyunActivity.class);
            intent.putExtra("KEY_PRODUCT_ID", mProductId);
            startActivity(intent);
        }

    }

    /**
     * 调用接口提交申请单
     */
    private void doProductRegistWithAPI() {
        if (mBody != null) {
            ChannelRegistrationRequest request = new ChannelRegistrationRequest();
            request.setHeader(ApiClient.buildRequestHeader());
            ProductUserRef requestBody = new ProductUserRef();
            try {
                // All three ids must parse as numbers. The first failure skips the remaining
                // setters and is only logged, and the request is still sent.
                requestBody.setMoblNo(Long.parseLong(UserSession.getInstance().getMobileNo()));
                requestBody.setProductId(Long.parseLong(mProductId));
                requestBody.setUserId(Long.parseLong(UserSession.getInstance().getUser().getUserId()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {//ignore
            }
            request.setBody(requestBody);
            final LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            ApiClient.registerChannel(getBaseContext(), mProductId, request, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (!isFinishing()) {
                        loadingDialog.dismiss();
                        RegisterResponse registerResponse = ApiClient.createGson().fromJson(response.toString(), RegisterResponse.class);
                        ResponseHeader header = registerResponse.getHeader();
                        // Success needs two levels: a SUCCESS header code, then body code S. Only
                        // a forwarded result opens a page, and any other S result does nothing.
                        if (ResultCode.SUCCESS.getCode().equals(header.getRespCode())) {
                            ResultStatus body = registerResponse.getBody();
                            if (ValueType.S == body.getCode()) {
                                if (ErrorType.forwarded == body.getType()) {
                                    // Replaces the URL on the stored product, so
                                    // forwardConfirmPage opens the address that registration
                                    // returned.
                                    mBody.getBasicInfo().setProductUrl(body.getForwardedUrl());
                                    forwardConfirmPage(mBody);//注册API跳转到WebView content页
                                }
                            } else {
                                AppUtils.showToast(getBaseContext(), body.getMessage());
                            }
                        } else {
                            AppUtils.showToast(getBaseContext(), header.getRespMsg());
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isFinishing()) {
                        loadingDialog.dismiss();
                        String s = ApiClient.describeError(ResultCode.UNKNOWN_FAILURE.getMessage(), error);
                        AppUtils.showToast(getBaseContext(), s);
                    }
                }
            });
        }
    }

    //跳转到产品地址页面
    private void forwardConfirmPage(ProductDetail body) {
        // The product URL and name travel as extras for ProductWebActivity to load and show as
        // title.
        Intent intent = new Intent(getBaseContext(), ProductWebActivity.class);
        intent.putExtra("KEY_PRODUCT_URL", body.getBasicInfo().getProductUrl());
        intent.putExtra("KEY_TITLE", body.getBasicInfo().getProdName());
        startActivity(intent);
    }

    /**
     * 离开页面确认框
     */
    private void showLeavePageDialog() {
        // Needs all three: a product id set by a finished page, no dialog already open and a
        // follow-up armed by handleOrderStatus.
        if (mProductId != null && !isLeavePageDialogShowing && isLeavePage) {//仅申请流程下才弹出提示
            final LeaveStatusDialog dialog = new LeaveStatusDialog(this);
            dialog.setOnStatusListener(new LeaveStatusDialog.OnStatusListener() {
                @Override
                public void onStatus(String status) {
                    // Cleared before sending, so the dialog does not come back on later resumes
                    // for this order.
                    isLeavePage = false;
                    dialog.dismiss();
                    sendLeaveStatus(status);
                }

            });
            dialog.show();
            isLeavePageDialogShowing = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.i.a("ProductApply");
        // Runs on every resume, including the first; at launch isLeavePage is false, so nothing is
        // shown.
        showLeavePageDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.i.b("ProductApply");
    }

    private void sendLeaveStatus(String leaveStatus) {
        // Nothing is sent without a status or without an order id from a successful update.
        if (leaveStatus == null || mOrderId == null) {
            return;
        }
        String orderIdPath = mOrderId;
        OrderSubmitRequest request = new OrderSubmitRequest();
        OrderStatusRequestBody body = new OrderStatusRequestBody();
        body.setStat(leaveStatus);
        request.setHeader(ApiClient.buildRequestHeader());
        request.setBody(body);
        // Both listeners are null, so the outcome of this submit is not handled.
        ApiClient.submitOrder(this, orderIdPath, request, null, null);
        com.umeng.g.a(leaveStatus, mProductId);//umeng埋点
    }
}
