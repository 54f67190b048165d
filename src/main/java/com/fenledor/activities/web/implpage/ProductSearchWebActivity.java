/*
 * Screen that loads the bundled product-search page with a search controller as its JavaScript
 * bridge. Its header back control closes the screen.
 */
package com.fenledor.activities.web.implpage;

import android.os.Bundle;
import android.view.View;

import com.fenledor.activities.web.impljs.ControllerProductSearch;
import com.fenledor.activities.web.impljs.JsBridgeInterface;
import com.fenledor.jiecaitongzi.R;

public class ProductSearchWebActivity extends BaseWebActivity {
    @Override
    public JsBridgeInterface newJSBridge() {
        //注入一个控制器,用于响应js调用andoid
        return new ControllerProductSearch(this, mWebView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No WebViewClient is set here, so nothing is pushed into the page after it finishes
        // loading.
        setContentView(R.layout.activity_base_web);

        //load
        loadAssetsUrl("www/native/html/product.search.page.html");
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // Clicking the inherited vbackbox finishes the activity instead of stepping back within
        // the web view.
        vbackbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductSearchWebActivity.this.finish();
            }
        });
    }
}
