/*
 * Handles commands from the recommendation page, parsed by JsonCmdParser after the null check. Cmd
 * 300 opens ProductDetailWebActivity with the parsed object. Cmd 700 carrying a JsonParam700 picks
 * one of three screens by its tag.
 */
package com.fenledor.activities.web.impljs;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fenledor.activities.mjcredit.CreditLowerAmountListActivity;
import com.fenledor.activities.products.ProductWebActivity;
import com.fenledor.activities.web.implcmd.JsonCmdParser;
import com.fenledor.activities.web.implcmd.JsonParam700;
import com.fenledor.activities.web.implcmd.JsonParamBase;
import com.fenledor.activities.web.implpage.BaseWebActivity;
import com.fenledor.activities.web.implpage.ProductDetailWebActivity;
import com.fenledor.activities.web.implpage.ProductTagWebActivity;

public class ControllerProductRecommand extends ControllerBase {
    public ControllerProductRecommand(BaseWebActivity activty, WebView webView){
        super(activty,webView) ;
    }
    @JavascriptInterface
    @Override
    public void callNative(int cmd, String jsonParam) {
        super.callNative(cmd, jsonParam);
        if(isCoreNull()){
            return ;
        }
        JsonParamBase jsonBaseParam=JsonCmdParser.parse(cmd,jsonParam) ;
        if(jsonBaseParam==null){
            return ;
        }else if(cmd==300){
            Intent intent=new Intent(mActivity,ProductDetailWebActivity.class) ;
            intent.putExtra("KEY_JSONPARAM",jsonBaseParam) ;
            mActivity.startActivity(intent);
        }else if(cmd==700&&(jsonBaseParam instanceof JsonParam700)){
            JsonParam700 json700=(JsonParam700)jsonBaseParam ;
            String tag=json700.tag ;
            // Calling equals on the literals keeps a null tag from throwing and sends it to the
            // final else.
            if("lower101".equals(tag)||"lower102".equals(tag)||"lower103".equals(tag)){
                Intent intent=new Intent(mActivity,CreditLowerAmountListActivity.class) ;
                // The tag itself, for example "lower102", is passed on so the list screen knows
                // which group to show.
                intent.putExtra("PRODUCT_LOWER_AMOUNT_LOAN",tag) ;
                mActivity.startActivity(intent);
            }else if("lower100".equals(tag)){
                Intent intent=new Intent(mActivity,ProductWebActivity.class) ;
                // This branch ignores the parsed object and opens a fixed address, without the
                // KEY_TITLE extra that ControllerProductDetail sets for ProductWebActivity.
                intent.putExtra("KEY_PRODUCT_URL","http://credit.haodai.com/Mobile/creditcard/city/shanghai.html") ;
                mActivity.startActivity(intent);
            }else{
                // Any other tag, null included, goes to ProductTagWebActivity with the whole
                // parsed object under KEY_JSONPARAM.
                Intent intent=new Intent(mActivity,ProductTagWebActivity.class) ;
                intent.putExtra("KEY_JSONPARAM",jsonBaseParam) ;
                mActivity.startActivity(intent);
            }
        }
    }
}
