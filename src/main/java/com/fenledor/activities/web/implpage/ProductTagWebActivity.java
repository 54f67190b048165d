/*
 * Screen that loads the bundled product-tag page. Once the page finishes loading, it passes the
 * tag from the launching intent into the page's productTagPage view model. The extra is stored in
 * a field in onCreate and read later by the page-finished callback. Without the extra, the page
 * loads but is never initialized with a tag.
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

public class ProductTagWebActivity extends BaseWebActivity {
    /**
     * Set only when the intent carries KEY_JSONPARAM; while it is null, the page-finished callback
     * skips initialization.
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
            jsonParam700 = (JsonParam700) intent.getSerializableExtra("KEY_JSONPARAM");
        }

        //init
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(jsonParam700 != null){
                    // fnInitNative is static, so writing params[0] changes the item for every
                    // later use, including the low-amount screen.
                    NgFunctionItem fnInitNative = NgProductTagPage.fnInitNative;
                    // The quotes make the tag a string literal in the call, e.g. tag shoes becomes
                    // "shoes"; a null tag yields "null".
                    fnInitNative.params[0] = "\"" + jsonParam700.tag + "\"";
                    // The call runs on every page-finished event, so a reload in this web view
                    // sends the tag again.
                    ControllerBase.callNgFunc(view, "productTagPage", "vm", fnInitNative);
                }
            }
        });
        //load
        loadAssetsUrl("www/native/html/product.tag.page.html");
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        vbackbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductTagWebActivity.this.finish();
            }
        });
    }
}
