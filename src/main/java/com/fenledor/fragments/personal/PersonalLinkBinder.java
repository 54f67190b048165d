/*
 * Wires one shared click listener onto five views of a personal page, mapping each view's id to an
 * activity to open. Before starting the activity, it calls BaseActivity.isNotLogin with the view's
 * context unless that row skips the check. Both the info row and the personal box open
 * PersonInfoActivity. Whenever PersonInfoActivity is the target, the listener also calls c.a with
 * a fixed tag before starting it.
 */
package com.fenledor.fragments.personal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenledor.activities.BaseActivity;
import com.fenledor.activities.products.PersonalLoanActivity;
import com.fenledor.activities.setting.CommonQuestionActivity;
import com.fenledor.activities.setting.LinkUsActivity;
import com.fenledor.activities.setting.PersonInfoActivity;
import com.fenledor.activities.web.home.HomeMainActivity;
import com.fenledor.jiecaitongzi.R;
import com.umeng.c;

public class PersonalLinkBinder {
    
    public static void bindPersonalClicks(View root, Object event) {
        
        View txtPersonInfo = root
                .findViewById(R.id.txt_person_info);
        View txtPersonLoan = root
                .findViewById(R.id.txt_person_loan);
        
        View txtCommonQuestion = root
                .findViewById(R.id.txt_common_question);
        View txtConnectCEO = root
                .findViewById(R.id.txt_connect_ceo);
        final View vpersonal_box = root
                .findViewById(R.id.vpersonalbox);
        
        final TextView txt_person_account = (TextView) root.findViewById(R.id.txt_person_account);
        final TextView txt_person_doc = (TextView) root.findViewById(R.id.txt_person_doc);
        
        final ImageView img_person_header = (ImageView) root.findViewById(R.id.img_person_info);
        
        View.OnClickListener listener = new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // target stays null only in the default branch, which also sets skipLoginCheck. So
                // the fallback to HomeMainActivity below starts without a login test. The default
                // branch is reached only for view ids not listed in this switch.
                Class target = null;
                boolean skipLoginCheck = false;
                switch (v.getId()) {
                    case R.id.txt_person_info:
                        target = PersonInfoActivity.class;
                        break;
                    case R.id.txt_person_loan:
                        target = PersonalLoanActivity.class;
                        break;
                    case R.id.txt_common_question:
                        target = CommonQuestionActivity.class;
                        skipLoginCheck = true;
                        break;
                    case R.id.txt_connect_ceo:
                        target = LinkUsActivity.class;
                        break;
                    case R.id.vpersonalbox:
                        target = PersonInfoActivity.class;
                        break;
                    default:
                        skipLoginCheck = true;
                }
                Context ctx = v.getContext();
                // When skipLoginCheck is true, the login test is skipped. Only the common-question
                // row sets it with a target, so that row opens whether or not isNotLogin reports
                // true.
                if (skipLoginCheck || ! BaseActivity.isNotLogin(ctx)) {
                    // Both the info row and the box reach this branch, so each records the same
                    // tag before its activity starts.
                    if(target != null && target == PersonInfoActivity.class){
                        c.a("FromPersonal");
                    }
                    // A null target falls back to the home activity. When the login test fails,
                    // nothing is started here.
                    if(target != null)
                        ctx.startActivity(new Intent(ctx, target));
                    else
                        ctx.startActivity(new Intent(ctx, HomeMainActivity.class));
                }
            }
        };
        
        // All five views share this single listener instance, which tells them apart by view id.
        txtPersonInfo.setOnClickListener(listener);
        txtPersonLoan.setOnClickListener(listener);
        txtCommonQuestion.setOnClickListener(listener);
        txtConnectCEO.setOnClickListener(listener);
        vpersonal_box.setOnClickListener(listener);
    }
    
}
