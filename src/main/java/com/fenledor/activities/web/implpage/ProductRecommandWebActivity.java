/*
 * Screen that shows the bundled recommended-product page in the inherited web view. It supplies a
 * recommendation controller as the JavaScript bridge. The header back control closes the screen.
 */
package com.fenledor.activities.web.implpage;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenledor.activities.web.impljs.ControllerProductRecommand;
import com.fenledor.activities.web.impljs.JsBridgeInterface;
import com.fenledor.jiecaitongzi.R;

public class ProductRecommandWebActivity extends BaseWebActivity {
    @Override
    public JsBridgeInterface newJSBridge() {
        //注入一个控制器,用于响应js调用andoid
        return new ControllerProductRecommand(this, mWebView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set only after the superclass onCreate runs, so base-class setup there
        // happens before this content view exists.
        setContentView(R.layout.activity_base_web);

        //init
        setWebViewClient(new WebViewClient() {
            // This override only forwards to the default handler; no data is sent to the page
            // after loading.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        //load
        loadAssetsUrl("www/native/html/productrecommand.page.html");
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // vbackbox is inherited; clicking it finishes the activity rather than going back within
        // the web view.
        vbackbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductRecommandWebActivity.this.finish();
            }
        });
    }
}
