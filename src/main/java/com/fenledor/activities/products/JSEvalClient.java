/*
 * Computes loan repayment figures for a calculator row by turning the product's formula templates
 * into arithmetic expressions and handing them to a WebView page to evaluate. The caller wires in
 * the activity, web view, view holder and product info through the setters, then calls
 * initCaculateParams to resolve the interest type. caculdate validates the amount and period
 * inputs, and caculate builds and sends the expressions. The page reports results back through the
 * three JavascriptInterface methods, which write formatted values into the holder's text views on
 * the UI thread. Nothing is sent until setPageFinished(true) has been called.
 */
package com.fenledor.activities.products;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.loanapi.sdk.base.data.model.ProductBasicInfo;
import com.fenledor.activities.adapters.LoanCalcAdapter;
import com.fenledor.datetime.LogHelper;
import com.fenledor.datetime.Validator;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.models.InterestType;

/**
 * Javascript interface for *android* eval expression
 */
public class JSEvalClient {

    /**
     * Passed as the first argument of the page's caculateFee call so the page can tell the three
     * results apart; each key goes with exactly one of the three expressions.
     */
    public int KEY_TOTAL_CASH = 1;
    public int KEY_TOTAL_INTREST = 2;
    public int KEY_PER_CASH = 3;

    /**
     * Gates caculate so that expressions are only sent once the page has loaded and its javascript
     * function is in place.
     */
    private boolean isPageFinished = false;
    private ProductBasicInfo basicInfo;
    private InterestType interestType;

    LoanCalcAdapter.CalcViewHolder holderA;

    WebView webView;
    Activity mAtivity;

    private AlertDialog mErrorDialog;

    public void setAtivity(Activity mAtivity) {
        this.mAtivity = mAtivity;
    }

    public void setBasicInfo(ProductBasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    /**
     * Passing true also tells an attached holder that the page is ready; passing false only clears
     * the flag.
     */
    public void setPageFinished(boolean isPageFinished) {
        this.isPageFinished = isPageFinished;
        if (holderA != null && isPageFinished) {
            holderA.onPageFinished();
        }
    }
    public boolean isPageFinished() {
        return isPageFinished;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setHolderA(LoanCalcAdapter.CalcViewHolder holderA) {
        this.holderA = holderA;
    }

    /**
     * Fills a formula template with the rate, duration and amount. Period unit "1" selects the
     * monthly rate, anything else the daily rate, and a missing rate becomes "0". The same
     * duration fills both "days" and "months", so a template may use either. Example:
     * "loan_limit_apply*day_rate*days" with amount "1000", duration "30" and day rate "0.05"
     * becomes "1000*0.05*30". Requires basicInfo to be set, which caculate checks before calling.
     */
    private String generateExpression(String template, String loan_value, String duration)  {

        boolean isMonthEstimate = "1".equals(basicInfo.getPeriodUnit());
        String rateKey = isMonthEstimate ? basicInfo.getMonthRate() : basicInfo.getDayRate();
        if (rateKey == null)
            rateKey = "0";
        return template.replaceAll("days", duration)
                .replaceAll("day_rate", rateKey)

                .replaceAll("months", duration)
                .replaceAll("month_rate", rateKey)

                .replaceAll("loan_limit_apply", loan_value);
    }

    /**
     * init calculation params from the product basic info
     */
    public void initCaculateParams() {
        // The interest type is parsed only once, so later setBasicInfo calls do not change it;
        // basic info must be set before the first call.
        if (interestType == null && basicInfo != null) {
            interestType = InterestType.objectFromData(basicInfo.getInterestType());
        }

        if (holderA != null && interestType != null) {
            holderA.interestTypeText.setText(interestType.name);
        }
    }

    /**
     * calculate the cash and show it in view
     */
    public void caculdate() {

        // Does nothing until a holder with both inputs is attached.
        if (holderA == null || holderA.amountInput == null || holderA.periodInput == null ) {
            return;
        }
        // While the error dialog is up, further triggers are ignored, so the user must acknowledge
        // it first.
        if (mErrorDialog != null && mErrorDialog.isShowing())
            return;
        final String amountS = holderA.amountInput.getText().toString();
        final String periodS = holderA.periodInput.getText().toString();

        // The limits are parsed as ints; a non-numeric limit makes Integer.parseInt throw
        // NumberFormatException out of this method.
        int minAmount = Integer.parseInt(basicInfo.getMinLoanLimit());
        int maxAmount = Integer.parseInt(basicInfo.getMaxLoanLimit());
        String message = Validator.checkAmountRange(amountS, minAmount, maxAmount);
        // The dialog is built once and reused; only its message changes between errors.
        if(mErrorDialog == null){
            mErrorDialog = new AlertDialog.Builder(mAtivity).create();
            mErrorDialog.setCancelable(false);
            mErrorDialog.setCanceledOnTouchOutside(false);
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Confirming resets both inputs to the product minimums and recalculates with
                    // them directly, without running the range checks again.
                    holderA.amountInput.setText(basicInfo.getMinLoanLimit());
                    holderA.periodInput.setText(basicInfo.getMinLoanPeriod());
                    dialog.dismiss();
                    caculate(holderA.amountInput.getText().toString() , holderA.periodInput.getText().toString());

                }
            };
            mErrorDialog.setButton(AlertDialog.BUTTON_NEGATIVE, mAtivity.getString(R.string.txt_confirm) , listener);
        }
        
        // Validator reports success with the exact string "VALID DATA", and any other string is
        // shown as the error text. The amount is checked first, so a bad amount hides a period
        // error until it is fixed.
        if (!"VALID DATA".equals(message)) {
            mErrorDialog.setMessage(message);
            mErrorDialog.show();
            return;
        }

        int minPeriod = Integer.parseInt(basicInfo.getMinLoanPeriod());
        int maxPeriod = Integer.parseInt(basicInfo.getMaxLoanPeriod());
        message = Validator.checkDateRange(periodS, minPeriod, maxPeriod);
        if (!"VALID DATA".equals(message)) {
            mErrorDialog.setMessage(message);
            mErrorDialog.show();
            return;
        }


        caculate(amountS, periodS);
    }

    /**
     * calculate the cash and show it in view
     */
    public void caculate(String loan_value, String duration) {
        // Does nothing before the page has finished loading or while basic info is unset.
        if (isPageFinished && basicInfo != null) {
            Integer loan_value_i;
            Integer duration_i;

            // Unparseable input, such as an empty field, blanks the three result fields instead of
            // sending anything. The values are re-rendered from the parsed ints, so "007" is sent
            // as "7".
            try {
                loan_value_i = Integer.parseInt(loan_value);
                duration_i = Integer.parseInt(duration);
            } catch (NumberFormatException e) {
                clearText();
                return;
            }
            // All three templates must be present; otherwise the results are cleared.
            if (interestType != null && interestType.every_repayment != null && interestType.totle_interest != null && interestType.totle_repayment != null) {

                String totleCash;
                String totleFee;
                String perCash;

                totleCash =  generateExpression(interestType.totle_repayment, loan_value_i + "", duration_i + "");
                totleFee =  generateExpression(interestType.totle_interest, loan_value_i + "", duration_i + "");
                perCash =  generateExpression(interestType.every_repayment, loan_value_i + "", duration_i + "");
                LogHelper.logWarning("---------" + totleCash);
                LogHelper.logWarning("---------" + totleFee);
                LogHelper.logWarning("---------" + perCash);

                // The expression is inserted unquoted, so the page's JavaScript evaluates it as
                // arithmetic before caculateFee receives the number, e.g.
                // caculateFee(1,1000*0.05*30).
                webView.loadUrl(String.format("javascript:caculateFee(%s,%s)", KEY_TOTAL_CASH, totleCash));
                webView.loadUrl(String.format("javascript:caculateFee(%s,%s)", KEY_TOTAL_INTREST, totleFee));
                webView.loadUrl(String.format("javascript:caculateFee(%s,%s)", KEY_PER_CASH, perCash));
            } else
                clearText();
        }
    }

    /**
     * Called from the page's JavaScript off the UI thread, so the view update is handed to
     * runOnUiThread. Ignored until both the holder and the activity are set.
     */
    @android.webkit.JavascriptInterface
    public void jsWriteTotalCash(final String value) {
        if (holderA != null && mAtivity != null) {
            mAtivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    holderA.totalCashText.setText(coverIntStr(value));
                }
            });

        }
    }

    /**
     * Same pattern as jsWriteTotalCash, for the total fee field.
     */
    @android.webkit.JavascriptInterface
    public void jsWriteTotalFee(final String value) {
        if (holderA != null && mAtivity != null) {
            mAtivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    holderA.totalFeeText.setText(coverIntStr(value));
                }
            });
        }
    }

    /**
     * Same pattern as jsWriteTotalCash, for the per-installment field.
     */
    @android.webkit.JavascriptInterface
    public void jsWritePercash(final String value) {
        if (holderA != null && mAtivity != null) {
            mAtivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    holderA.perCashText.setText(coverIntStr(value));
                }
            });

        }
    }

    private void clearText() {

        if (holderA != null) {
            // Posted to the item view's queue so the clearing runs on the UI thread whichever
            // thread calls caculate.
            holderA.itemView.post(new Runnable() {
                @Override
                public void run() {
                    holderA.perCashText.setText(null);
                    holderA.totalCashText.setText(null);
                    holderA.totalFeeText.setText(null);
                }
            });
        }
    }

    /**
     * Formats the page's value to two decimals, e.g. "3" becomes "3.00"; null or unparseable
     * values produce "0".
     */
    private String coverIntStr(String value) {
        String valueStr = "0";
        try {
            valueStr = String.format("%.2f", Double.parseDouble(value));
        } catch (Exception e) {
        }
        return valueStr;
    }
}
