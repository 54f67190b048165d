/*
 * Handles commands from the product-detail page. JsonCmdParser.parse turns the command and JSON
 * into a typed parameter object. Cmd 501 hands that object to the host ProductDetailWebActivity to
 * apply for the product. Cmd 502 opens the strategy guide URL in ProductWebActivity, but only
 * after isWebUrl accepts it.
 */
package com.fenledor.activities.web.impljs;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fenledor.activities.products.ProductWebActivity;
import com.fenledor.activities.web.implcmd.JsonCmdParser;
import com.fenledor.activities.web.implcmd.JsonParam501;
import com.fenledor.activities.web.implcmd.JsonParam502;
import com.fenledor.activities.web.implcmd.JsonParamBase;
import com.fenledor.activities.web.implpage.BaseWebActivity;
import com.fenledor.activities.web.implpage.ProductDetailWebActivity;

public class ControllerProductDetail extends ControllerBase {
    public ControllerProductDetail(BaseWebActivity activty, WebView webView){
        super(activty,webView) ;
    }
    @JavascriptInterface
    @Override
    public void callNative(int cmd, String jsonParam) {
        super.callNative(cmd, jsonParam);
        // Parsing happens before the null checks here; a null result stops all handling.
        JsonParamBase jsonBaseParam=JsonCmdParser.parse(cmd,jsonParam) ;
        if(isCoreNull()||jsonBaseParam==null){
            return ;
        }
        if(501==cmd){//applyProduct 申请产品
            // These casts rely on parse returning JsonParam501 for cmd 501 and on the host being a
            // ProductDetailWebActivity; otherwise a ClassCastException is thrown.
            JsonParam501 etParam=(JsonParam501)jsonBaseParam ;
            ProductDetailWebActivity wb=(ProductDetailWebActivity)mActivity ;
            wb.doApplyProduct(etParam);
        }else if(502==cmd){//strategy 产看攻略
            JsonParam502 etParam=(JsonParam502)jsonBaseParam ;
            if(!isWebUrl(etParam.strategyGuideUrl)){
                return ;
            }
            Intent intent=new Intent(mActivity,ProductWebActivity.class) ;
            intent.putExtra("KEY_TITLE","产品攻略") ;
            intent.putExtra("KEY_PRODUCT_URL",etParam.strategyGuideUrl) ;
            mActivity.startActivity(intent);
        }
    }
    /**
     * Accepts only a non-null string whose trimmed form parses to scheme http or https, in any
     * case, with a host. A relative path fails because its scheme is null, and a file: URI fails
     * on its scheme.
     */
    private static boolean isWebUrl(String url){
        if(url==null){
            return false ;
        }
        Uri uri=Uri.parse(url.trim()) ;
        String scheme=uri.getScheme() ;
        return ("http".equalsIgnoreCase(scheme)||"https".equalsIgnoreCase(scheme))&&uri.getHost()!=null ;
    }
}
