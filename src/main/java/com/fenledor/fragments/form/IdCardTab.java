/*
 * Edits the ID card number through a text dialog and writes it to the application form only when
 * Validator accepts it.
 */
package com.fenledor.fragments.form;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.core.net.model.form.ApplicationForm;
import com.fenledor.activities.a.OnCityClickListener;
import com.fenledor.datetime.AppUtils;
import com.fenledor.datetime.Validator;
import com.fenledor.jiecaitongzi.R;

/**
 * 身份证(idType "1"): 号码经身份证校验后才写入表单
 */
public class IdCardTab extends BaseFormHelper {

    TextView numberView;

    public IdCardTab(ApplicationForm form, Activity activity, View rootView) {
        super(form, activity, rootView);
    }

    public void init() {
        numberView = (TextView) rootView.findViewById(R.id.txt_idcard_no);
        // A stored number is shown only when the form's id type is "1", so numbers of other
        // document types stay out of this field.
        if ("1".equals(userForm.getBasicInfo().getIdType())) {
            numberView.setText(userForm.getBasicInfo().getIdNo());
        }
        numberView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The text shown before the dialog is kept so that a rejected entry can be put back while
        // the toast explains why.
        final CharSequence before = numberView.getText();
        showTextInputDialog(numberView, new OnCityClickListener() {
            @Override
            public void onCityClick(String text) {
                String result = Validator.checkIdCard(text);
                if ("VALID DATA".equals(result)) {
                    userForm.getBasicInfo().setIdNo(text);
                } else {
                    numberView.setText(before);
                    AppUtils.showToast(activity, result);
                }
            }
        });
    }
}
