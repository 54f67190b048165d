/*
 * Routes commands from the person-center page to native screens. Codes 600 to 604 each start one
 * activity from the host: PersonInfo, PersonalLoan, CommonQuestion, LinkUs and SysSetting, in that
 * order. jsonParam is never read, and other codes do nothing.
 */
package com.fenledor.activities.web.impljs;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fenledor.activities.products.PersonalLoanActivity;
import com.fenledor.activities.setting.CommonQuestionActivity;
import com.fenledor.activities.setting.LinkUsActivity;
import com.fenledor.activities.setting.PersonInfoActivity;
import com.fenledor.activities.setting.SysSettingActivity;
import com.fenledor.activities.web.implpage.BaseWebActivity;

public class ControllerPersonCenter extends ControllerBase {
    public ControllerPersonCenter(BaseWebActivity activty, WebView webView){
        super(activty,webView) ;
    }
    @JavascriptInterface
    @Override
    public void callNative(int cmd, String jsonParam) {
        super.callNative(cmd, jsonParam);
        if(isCoreNull()){
            return ;
        }
        // Runs before the code checks, so while isNotLogin returns true no command opens any
        // screen.
        if(BaseWebActivity.isNotLogin(mActivity)){
            return ;
        }
        if(cmd==600){
            mActivity.startActivity(new Intent(mActivity, PersonInfoActivity.class));
        }else if(cmd==601){
            mActivity.startActivity(new Intent(mActivity, PersonalLoanActivity.class)) ;
        }else if(cmd==602){
            mActivity.startActivity(new Intent(mActivity, CommonQuestionActivity.class));
        }else if(cmd==603){
            mActivity.startActivity(new Intent(mActivity, LinkUsActivity.class));
        }else if(cmd==604){
            mActivity.startActivity(new Intent(mActivity, SysSettingActivity.class));
        }
    }
}
