/*
 * Fills one MarkRequestBody from the screen of a MarkHaodaiyunActivity and posts it for a product.
 * init creates the body and hands it to a MarkTabController as its data source. It then binds each
 * field view so that a tap opens a text or option dialog, and a FieldWriter stores the dialog's
 * result in the body. The submit button sends that same body with a fresh request header and
 * toasts the server's message or the error. init looks views up on the activity, so the activity's
 * layout must already be in place, and setProductId should come before a submit.
 */
package com.fenledor.activities.products.marks.haodaiyun;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.service.api.model.request.ChannelTransferRequest;
import com.example.api.header.ResponseEnvelope;
import com.fenledor.activities.a.OnCityClickListener;
import com.fenledor.activities.products.marks.MarkPickerHelper;
import com.fenledor.datetime.AppUtils;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.models.DictionaryOptions;
import com.fenledor.network.ApiClient;
import com.loan.api.base.model.request.body.MarkRequestBody;

import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * 申请材料补全表单: 选项写入代码, 输入写入文字, 提交后提示服务器的应答。
 */
public class MarkFormController {

    MarkHaodaiyunActivity activity;
    MarkTabController tabController;
    /**
     * The single body shared by the tab controller and every writer, so all values set before a
     * submit go out in one request.
     */
    MarkRequestBody requestBody;
    /**
     * Null until setProductId is called; submit passes it on as it is.
     */
    String productId;

    public MarkFormController(MarkHaodaiyunActivity activity) {
        this.activity = activity;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void init() {
        // Each call starts an empty body, so values stored before a second init are not sent.
        requestBody = new MarkRequestBody();
        tabController = new MarkTabController(activity);
        // Set before initTabBox so the tabs work on the same body that submit sends.
        tabController.setDataSource(requestBody);
        tabController.initTabBox();

        bindText(R.id.txt_mark_city, new FieldWriter() {
            @Override
            public void write(String text) {
                // Text fields store exactly the string the dialog returns, with no check here.
                requestBody.setCity(text);
            }
        });
        bindText(R.id.txt_mark_income, new FieldWriter() {
            @Override
            public void write(String text) {
                requestBody.setMonthlyIncome(text);
            }
        });
        bindOption(R.id.txt_mark_purpose, MarkOptions.getLoanPurposeOptions(), new FieldWriter() {
            @Override
            public void write(String code) {
                requestBody.setLoanPurpose(code);
            }
        });
        bindOption(R.id.txt_mark_employment, MarkOptions.getEmploymentOptions(), new FieldWriter() {
            @Override
            public void write(String code) {
                requestBody.setEmployment(code);
            }
        });
        bindOption(R.id.txt_mark_income_source, MarkOptions.getIncomeSourceOptions(), new FieldWriter() {
            @Override
            public void write(String code) {
                requestBody.setIncomeSource(code);
            }
        });
        bindOption(R.id.txt_mark_housing, MarkOptions.getHousingOwnershipOptions(), new FieldWriter() {
            @Override
            public void write(String code) {
                requestBody.setHousingOwnership(code);
            }
        });
        bindOption(R.id.txt_mark_vehicle, MarkOptions.getVehicleOwnershipOptions(), new FieldWriter() {
            @Override
            public void write(String code) {
                requestBody.setVehicleOwnership(code);
            }
        });

        activity.findViewById(R.id.btn_mark_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * 文字输入: 输入的文字写到界面并交给writer
     */
    private void bindText(int viewId, final FieldWriter writer) {
        final TextView textView = (TextView) activity.findViewById(viewId);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view and a callback go to the helper, and the text the callback
                // receives is forwarded to writer unchanged.
                MarkPickerHelper.showTextInputDialog(textView, activity, new OnCityClickListener() {
                    @Override
                    public void onCityClick(String text) {
                        writer.write(text);
                    }
                });
            }
        });
    }

    /**
     * 选项: 界面显示选中的文字, 选中的代码交给writer
     */
    private void bindOption(int viewId, final LinkedHashMap<String, String> options, final FieldWriter writer) {
        final TextView textView = (TextView) activity.findViewById(viewId);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarkPickerHelper.showOptionDialog(textView, options, activity, new MarkPickerHelper.OnMarkSelectedListener() {
                    @Override
                    public void onMarkSelected(View view, DictionaryOptions.Option option) {
                        writer.write(option.code);
                    }
                });
            }
        });
    }

    private void submit() {
        ChannelTransferRequest request = new ChannelTransferRequest();
        request.setHeader(ApiClient.buildRequestHeader());
        // The body goes out as it is; fields never picked keep whatever a new MarkRequestBody
        // holds.
        request.setBody(requestBody);
        // productId is passed to transferChannel separately from the request, which carries only
        // the header and the body.
        ApiClient.transferChannel(activity, productId, request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ResponseEnvelope reply = ApiClient.createGson().fromJson(response.toString(), ResponseEnvelope.class);
                // Only the header message is shown, for success and failure codes alike.
                AppUtils.showToast(activity, reply.getHeader().getRespMsg());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.showToast(activity, ApiClient.describeError("提交失败", error));
            }
        });
    }

    /**
     * One-method callback that ties a dialog result to a single setter on requestBody.
     */
    interface FieldWriter {
        void write(String value);
    }
}
