/*
 * Handles commands from the product-list page. After the null check, the command and JSON are
 * parsed by JsonCmdParser. For cmd 300, the parsed object goes into the intent under KEY_JSONPARAM
 * to open ProductDetailWebActivity. A null parse result, or any other code, does nothing.
 */
package com.fenledor.activities.web.impljs;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fenledor.activities.web.implcmd.JsonCmdParser;
import com.fenledor.activities.web.implcmd.JsonParamBase;
import com.fenledor.activities.web.implpage.BaseWebActivity;
import com.fenledor.activities.web.implpage.ProductDetailWebActivity;

public class ControllerProductList extends ControllerBase {
    public ControllerProductList(BaseWebActivity activty, WebView webView){
        super(activty,webView) ;
    }
    @JavascriptInterface
    @Override
    public void callNative(int cmd, String jsonParam) {
        super.callNative(cmd, jsonParam);
        if(isCoreNull()){
            return ;
        }
        // Parsed only after isCoreNull, so a missing activity or WebView skips parsing.
        JsonParamBase jsonBaseParam=JsonCmdParser.parse(cmd,jsonParam) ;
        if(jsonBaseParam==null){
            return ;
        }else if(cmd==300){
            Intent intent=new Intent(mActivity,ProductDetailWebActivity.class) ;
            intent.putExtra("KEY_JSONPARAM",jsonBaseParam) ;
            mActivity.startActivity(intent);
        }
    }
}
