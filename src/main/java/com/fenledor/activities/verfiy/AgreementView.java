/*
 * Binds an agreement checkbox and its text inside a given root view. The text is built as HTML
 * from the agreement type, and isAgreed reads the checkbox state live. Only type "1" is mapped,
 * both to a label and to a bundled asset page.
 */
package com.fenledor.activities.verfiy;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenledor.jiecaitongzi.R;

public class AgreementView {

    private View rootView;
    CheckBox checkBox;
    TextView agreementTextView;
    View.OnClickListener clickListener = null;
    private String agreementType;

    public AgreementView(String agreementType, View rootView) {
        this.agreementType = agreementType;
        this.rootView = rootView;
        this.checkBox = (CheckBox) rootView.findViewById(R.id.vagreement_checker);
        this.agreementTextView = (TextView) rootView.findViewById(R.id.vagreement_text);
    }

    public void bindAgreement() {
        final String agreementHtml = buildAgreementHtml(rootView.getContext(), this.agreementType);
        agreementTextView.setText(Html.fromHtml(agreementHtml));
        agreementTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setClickListener works whether it is called
                // before or after bindAgreement.
                if (clickListener != null)
                    clickListener.onClick(v);
            }
        });
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public boolean isAgreed() {
        return checkBox.isChecked();
    }

    public static String getAgreementAssetPath(String agreementType) {
        String fileName = null;
        switch (agreementType) {
            case "1":
                fileName = "agreement_regist.html";
                break;
        }

        return fileName != null ? "file:///android_asset/" + fileName : null;
    }

    public static String buildAgreementHtml(Context context, String agreementType) {
        String label = null;
        switch (agreementType) {
            case "1":
                label = "用户协议";
                break;
        }
        if (label != null) {
            // For type "1" the brackets are written as entities, so Html.fromHtml shows a literal
            // <<用户协议>> in blue instead of parsing it as a tag. Any other type returns null.
            label = "我已阅读并同意" + String.format("<font color='#1998ff'>%s</font>", String.format("&lt;&lt;%s&gt;&gt;", label));
        }
        return label;
    }
}
