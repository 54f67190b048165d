/*
 * Screen that loads the bundled low-amount product page. When loading finishes, it passes a tag
 * from the launching intent to the page's productTagPage view model. onCreate reads the intent
 * extra into a field, and the page-finished callback reads that field later. The page is only
 * initialized if the extra was present when the activity started.
 */
package com.fenledor.activities.web.implpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenledor.activities.web.implcmd.JsonParam700;
import com.fenledor.activities.web.impljs.ControllerBase;
import com.fenledor.activities.web.impljs.ControllerProductTag;
import com.fenledor.activities.web.impljs.JsBridgeInterface;
import com.fenledor.activities.web.impljs.NgFunctionItem;
import com.fenledor.activities.web.impljs.NgProductTagPage;
import com.fenledor.jiecaitongzi.R;

public class ProductLowerAmountWebActivity extends BaseWebActivity {
    /**
     * Stays null when the intent has no KEY_JSONPARAM extra; then the page-finished callback makes
     * no call into the page.
     */
    JsonParam700 jsonParam700 = null;

    @Override
    public JsBridgeInterface newJSBridge() {
        //注入一个控制器,用于响应js调用andoid
        return new ControllerProductTag(this, mWebView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);

        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("KEY_JSONPARAM")){
            // The cast expects the serialized extra to be a JsonParam700; any other type would
            // throw ClassCastException here.
            jsonParam700 = (JsonParam700) intent.getSerializableExtra("KEY_JSONPARAM");
        }

        //init
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(jsonParam700 != null){
                    // fnInitNative is a static item, so the value written into params[0] stays
                    // there for any later caller of the same item.
                    NgFunctionItem fnInitNative = NgProductTagPage.fnInitNative;
                    // The tag is wrapped in double quotes so it reaches the page as a string
                    // literal, e.g. tag abc becomes "abc"; a null tag becomes "null".
                    fnInitNative.params[0] = "\"" + jsonParam700.tag + "\"";
                    // This page is driven through the productTagPage view model, the same target
                    // the tag screen uses, even though it loads a different HTML file.
                    ControllerBase.callNgFunc(view, "productTagPage", "vm", fnInitNative);
                }
            }
        });
        //load
        loadAssetsUrl("www/native/html/product.loweramount.page.html");
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        vbackbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductLowerAmountWebActivity.this.finish();
            }
        });
    }
}
