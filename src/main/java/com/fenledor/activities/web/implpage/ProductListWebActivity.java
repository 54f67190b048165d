/*
 * Screen that shows the bundled product-list page in the inherited web view. It supplies a
 * product-list controller as the page's JavaScript bridge. The header back control closes the
 * screen.
 */
package com.fenledor.activities.web.implpage;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenledor.activities.web.impljs.ControllerProductList;
import com.fenledor.activities.web.impljs.JsBridgeInterface;
import com.fenledor.jiecaitongzi.R;

public class ProductListWebActivity extends BaseWebActivity {
    @Override
    public JsBridgeInterface newJSBridge() {
        //注入一个控制器,用于响应js调用andoid
        return new ControllerProductList(this, mWebView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set only after the superclass onCreate returns, so anything the base
        // class does in onCreate runs before this layout exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);

        //init
        setWebViewClient(new WebViewClient() {
            // This override only forwards to the default handler, so nothing is pushed into the
            // page after it loads.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        //load
        loadAssetsUrl("www/native/html/productlist.page.html");
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // vbackbox is inherited; clicking it finishes the whole activity instead of going back
        // within the web view.
        vbackbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductListWebActivity.this.finish();
            }
        });
    }
}
