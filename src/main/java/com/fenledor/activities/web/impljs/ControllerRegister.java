/*
 * Bridge for the register page. callNative runs the base no-op and the null check, then handles no
 * command code, so every call returns with no effect.
 */
package com.fenledor.activities.web.impljs;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fenledor.activities.web.implpage.BaseWebActivity;

public class ControllerRegister extends ControllerBase {
    public ControllerRegister(BaseWebActivity activty, WebView webView){
        super(activty,webView) ;
    }
    @JavascriptInterface
    @Override
    public void callNative(int cmd, String jsonParam) {
        super.callNative(cmd, jsonParam);
        if(isCoreNull()){
            return ;
        }
    }
}
