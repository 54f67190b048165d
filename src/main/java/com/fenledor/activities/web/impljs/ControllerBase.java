/*
 * Bridge object handed to a WebView's JavaScript. It keeps the host BaseWebActivity and WebView
 * for subclasses, whose callNative first calls this no-op version, then checks isCoreNull, then
 * dispatches on the command code. callNgFunc works in the other direction, from native to page. It
 * builds a javascript: URL from funcFormat and loads it, which calls a function on an AngularJS
 * controller found through an element's scope.
 */
package com.fenledor.activities.web.impljs;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fenledor.activities.web.implpage.BaseWebActivity;
import com.fenledor.datetime.LogHelper;

public class ControllerBase implements JsBridgeInterface{
    final String funcStr="javascript:setTimeout(function(){  var scope= angular.element(document.getElementById('productListTag')).scope();  var ctrl=scope['vm'] ;  if(ctrl){  ctrl.loadData(); }},10)";
    protected WebView mWebView;
    protected BaseWebActivity mActivity;
    public ControllerBase(BaseWebActivity activty, WebView webView){
        this.mActivity=activty;
        this.mWebView =webView;
    }
    /**
     * The placeholders are, in order, the element id, the scope key of the controller, the
     * function name and the argument list. The call runs after 200 ms, does nothing when angular
     * is null, and logs any thrown error to the browser console.
     */
    private static String funcFormat="javascript:setTimeout(function(){  if(angular==null){return ;}  var scope= angular.element(document.getElementById(\"%s\")).scope();  var ctrl=scope[\"%s\"] ;    if(ctrl){         try{             ctrl['%s'](%s) ;        }catch(e){               console.log('处理函数错误'+e.message);        } }},200)" ;
    @JavascriptInterface
    @Override
    public void callNative(int cmd, String jsonParam) {

    }
    /**
     * True if either the activity or the WebView is null; subclasses return early on true.
     */
    protected boolean isCoreNull(){
        return (this.mActivity==null||this.mWebView==null) ;
    }
    public static void callNgFunc(WebView webView,String elementId,String ngController,NgFunctionItem ngFuncItem){
        if(webView==null||elementId==null||ngController==null||ngFuncItem==null){
            return ;
        }
        String funcString=null ;
        if(ngFuncItem.name!=null){
            // Stays empty when params is null, so the function is called with no arguments.
            String paramAryStr="" ;
            if(ngFuncItem.params!=null){
                for(Object obj:ngFuncItem.params){
                    // Each value is inserted as its toString() text and becomes JavaScript source,
                    // not a quoted literal: params {1, true, null} become "1,true,".
                    paramAryStr=paramAryStr+(obj==null?null:obj.toString())+"," ;
                }
                // Removes the trailing comma the loop leaves, turning "1,true,null," into
                // "1,true,null".
                if(paramAryStr!=null&&paramAryStr.endsWith(",")){
                    paramAryStr=paramAryStr.substring(0,paramAryStr.length()-1) ;
                }
            }
            funcString=String.format(funcFormat,elementId,ngController,ngFuncItem.name,paramAryStr) ;
        }
        // A null function name leaves funcString null, and nothing is loaded.
        if(funcString==null){
            return;
        }
        LogHelper.logWarning("funcString================>"+funcString) ;
        webView.loadUrl(funcString) ;
    }
}
