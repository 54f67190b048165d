/*
 * Single-row RecyclerView adapter for a loan calculator; the row has input fields prefilled from
 * the product and three result fields. bind creates a JSEvalClient for the row, registers it in
 * the row's WebView under the name jsEvalClient, and loads CALC_PAGE. The page's caculateFee
 * function routes each key to one of the client's three jsWrite methods. A calculation runs each
 * time the calculate button is tapped, and also when the holder's onPageFinished is called, which
 * requires bind to have run first.
 */
package com.fenledor.activities.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.loanapi.sdk.base.data.model.ProductBasicInfo;
import com.fenledor.activities.products.JSEvalClient;
import com.fenledor.jiecaitongzi.R;

/**
 * 贷款计算器: 为一个产品显示一行计算器(金额、期限、计息方式和三个结果),
 * 计算式交给行内隐藏的 WebView 求值, 结果由 JSEvalClient 写回这一行
 */
public class LoanCalcAdapter extends RecyclerView.Adapter<LoanCalcAdapter.CalcViewHolder> {

    /**
     * 求值页面: caculateFee(key, 计算式) 把算出的值按 key 交回 JSEvalClient
     */
    static final String CALC_PAGE = "<html><head><script type=\"text/javascript\">"
            + "function caculateFee(key, value) {"
            + " if (key == 1) { jsEvalClient.jsWriteTotalCash(value); }"
            + " else if (key == 2) { jsEvalClient.jsWriteTotalFee(value); }"
            + " else if (key == 3) { jsEvalClient.jsWritePercash(value); }"
            + "}</script></head><body></body></html>";

    private Activity activity;
    private ProductBasicInfo basicInfo;

    public LoanCalcAdapter(Activity activity, ProductBasicInfo basicInfo) {
        this.activity = activity;
        this.basicInfo = basicInfo;
    }

    @Override
    public int getItemCount() {
        // Without a product there is no row; otherwise there is exactly one calculator row.
        return basicInfo == null ? 0 : 1;
    }

    @Override
    public CalcViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.loan_calc_item, viewGroup, false);
        return new CalcViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CalcViewHolder holder, int position) {
        holder.bind(activity, basicInfo);
    }

    public static class CalcViewHolder extends RecyclerView.ViewHolder {
        /**
         * The inputs and result views are public, so code that holds this holder, such as the
         * client handed it in bind, can read and set them.
         */
        public EditText amountInput;
        public EditText periodInput;
        public TextView interestTypeText;
        public TextView totalCashText;
        public TextView totalFeeText;
        public TextView perCashText;
        WebView webView;
        View calcButton;
        /**
         * Holds the client created by the latest bind. It is null until bind runs, so calling
         * onPageFinished before bind throws NullPointerException.
         */
        JSEvalClient evalClient;

        public CalcViewHolder(View itemView) {
            super(itemView);
            amountInput = (EditText) itemView.findViewById(R.id.vcalc_amount);
            periodInput = (EditText) itemView.findViewById(R.id.vcalc_period);
            interestTypeText = (TextView) itemView.findViewById(R.id.vcalc_interest_type);
            totalCashText = (TextView) itemView.findViewById(R.id.vcalc_total_cash);
            totalFeeText = (TextView) itemView.findViewById(R.id.vcalc_total_fee);
            perCashText = (TextView) itemView.findViewById(R.id.vcalc_per_cash);
            webView = (WebView) itemView.findViewById(R.id.vcalc_webview);
            calcButton = itemView.findViewById(R.id.btn_calc);
        }

        void bind(Activity activity, ProductBasicInfo basicInfo) {
            // Prefills the amount and period with the product's minimums, so a calculation can run
            // before the user types anything.
            amountInput.setText(basicInfo.getMinLoanLimit());
            periodInput.setText(basicInfo.getMinLoanPeriod());

            // A fresh client is created on every bind and tied to this activity, product, WebView
            // and holder; it replaces the previous client in evalClient.
            final JSEvalClient client = new JSEvalClient();
            client.setAtivity(activity);
            client.setBasicInfo(basicInfo);
            client.setWebView(webView);
            client.setHolderA(this);
            evalClient = client;

            // JavaScript must be enabled both for caculateFee to run and for the page to call the
            // injected client.
            webView.getSettings().setJavaScriptEnabled(true);
            // This name must match the jsEvalClient object that CALC_PAGE calls. An injected
            // object only appears after the next page load, which is why this call comes before
            // loadDataWithBaseURL.
            webView.addJavascriptInterface(client, "jsEvalClient");
            // The WebViewClient is set before loading so that the finish of the calculator page
            // itself is observed.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // 只有求值页面本身的加载算数, 之后的 javascript: 调用不再触发计算
                    if (!client.isPageFinished()) {
                        client.setPageFinished(true);
                    }
                }
            });
            calcButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap calls caculdate on this row's client using whatever the inputs hold
                    // at that moment.
                    client.caculdate();
                }
            });
            // The page is inline HTML with no external resources, so the base URL and history URL
            // are null.
            webView.loadDataWithBaseURL(null, CALC_PAGE, "text/html", "utf-8", null);
        }

        /**
         * 求值页面就绪: 显示计息方式, 按当前输入算一次
         */
        public void onPageFinished() {
            // Uses the client stored by the latest bind, calling initCaculateParams before
            // caculdate.
            evalClient.initCaculateParams();
            evalClient.caculdate();
        }
    }
}
