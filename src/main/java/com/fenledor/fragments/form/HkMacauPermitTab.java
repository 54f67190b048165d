/*
 * Reuses PassportTab's flow with the txt_hkmacau_no field and id type "2", which decides whether a
 * stored number is shown at init.
 */
package com.fenledor.fragments.form;

import android.app.Activity;
import android.view.View;

import com.app.core.net.model.form.ApplicationForm;
import com.fenledor.jiecaitongzi.R;

/**
 * 港澳居民来往内地通行证(idType "2"): 输入的号码写入表单
 */
public class HkMacauPermitTab extends PassportTab {

    public HkMacauPermitTab(ApplicationForm form, Activity activity, View rootView) {
        super(form, activity, rootView, R.id.txt_hkmacau_no, "2");
    }
}
