/*
 * Handles calls from the login page's JavaScript. Once the activity and WebView are set, the
 * command and JSON go to JsonCmdParser.parse. Then cmd 200 starts RegisterWebActivity from the
 * host activity, and cmd 103 writes the JSON text to the warning log. Other codes have no further
 * effect.
 */
package com.fenledor.activities.web.impljs;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fenledor.activities.web.implcmd.JsonCmdParser;
import com.fenledor.activities.web.implpage.BaseWebActivity;
import com.fenledor.activities.web.implpage.RegisterWebActivity;
import com.fenledor.datetime.LogHelper;

public class ControllerLogin extends ControllerBase {
    public ControllerLogin(BaseWebActivity activty, WebView webView){
        super(activty,webView) ;
    }
    @JavascriptInterface
    @Override
    public void callNative(int cmd, String jsonParam) {
        super.callNative(cmd, jsonParam);
        if(isCoreNull()){
            return ;
        }
        JsonCmdParser.parse(cmd,jsonParam) ;
        if(cmd==200){
            Intent intent=new Intent(mActivity,RegisterWebActivity.class) ;
            mActivity.startActivity(intent);
        }else if(cmd==103){
            LogHelper.logWarning("登录信息为:"+jsonParam) ;
        }
    }
}
