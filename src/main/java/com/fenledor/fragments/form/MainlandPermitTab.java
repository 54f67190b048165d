/*
 * Reuses PassportTab's flow with the txt_mainland_no field and id type "3", which decides whether
 * a stored number is shown at init.
 */
package com.fenledor.fragments.form;

import android.app.Activity;
import android.view.View;

import com.app.core.net.model.form.ApplicationForm;
import com.fenledor.jiecaitongzi.R;

/**
 * 台湾居民来往大陆通行证(idType "3"): 输入的号码写入表单
 */
public class MainlandPermitTab extends PassportTab {

    public MainlandPermitTab(ApplicationForm form, Activity activity, View rootView) {
        super(form, activity, rootView, R.id.txt_mainland_no, "3");
    }
}
