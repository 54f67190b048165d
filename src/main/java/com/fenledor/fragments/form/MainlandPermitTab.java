package com.fenledor.fragments.form;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.core.net.model.form.ApplicationForm;
import com.fenledor.activities.a.OnCityClickListener;
import com.fenledor.jiecaitongzi.R;

/**
 * 台湾居民来往大陆通行证(idType "3"): 输入的号码写入表单
 */
public class MainlandPermitTab extends BaseFormHelper {

    TextView numberView;

    public MainlandPermitTab(ApplicationForm form, Activity activity, View rootView) {
        super(form, activity, rootView);
    }

    public void init() {
        numberView = (TextView) rootView.findViewById(R.id.txt_mainland_no);
        if ("3".equals(userForm.getBasicInfo().getIdType())) {
            numberView.setText(userForm.getBasicInfo().getIdNo());
        }
        numberView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        showTextInputDialog(numberView, new OnCityClickListener() {
            @Override
            public void onCityClick(String text) {
                userForm.getBasicInfo().setIdNo(text);
            }
        });
    }
}
