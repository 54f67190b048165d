/*
 * Edits a document number through a text dialog and stores whatever is entered as the form's id
 * number. Subclasses change only the field id and the id type.
 */
package com.fenledor.fragments.form;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.core.net.model.form.ApplicationForm;
import com.fenledor.activities.a.OnCityClickListener;
import com.fenledor.jiecaitongzi.R;

/**
 * 护照(idType "0"): 输入的号码写入表单. 另两种通行证用同样的做法, 只是号码栏与证件类型不同
 */
public class PassportTab extends BaseFormHelper {

    TextView numberView;
    private final int numberId;
    private final String idType;

    public PassportTab(ApplicationForm form, Activity activity, View rootView) {
        this(form, activity, rootView, R.id.txt_passport_no, "0");
    }

    /**
     * The permit tabs use this constructor to supply their own field id and id type.
     */
    protected PassportTab(ApplicationForm form, Activity activity, View rootView, int numberId, String idType) {
        super(form, activity, rootView);
        this.numberId = numberId;
        this.idType = idType;
    }

    public void init() {
        numberView = (TextView) rootView.findViewById(numberId);
        // The stored number is shown only if the form's id type equals this tab's, for example "0"
        // for the passport.
        if (idType.equals(userForm.getBasicInfo().getIdType())) {
            numberView.setText(userForm.getBasicInfo().getIdNo());
        }
        numberView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No check is made here; the entered text goes straight into the form.
        showTextInputDialog(numberView, new OnCityClickListener() {
            @Override
            public void onCityClick(String text) {
                userForm.getBasicInfo().setIdNo(text);
            }
        });
    }
}
