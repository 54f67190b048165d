/*
 * Web page screen whose title comes from the KEY_TITLE extra and whose page comes from
 * KEY_PRODUCT_URL. The back key walks the WebView's history before it leaves the screen.
 */
package com.fenledor.activities.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenledor.activities.BaseActivity;
import com.fenledor.datetime.AppUtils;
import com.fenledor.jiecaitongzi.R;

public class LoanStrategyDetailActivity extends BaseActivity {

    WebView webView;
    String productUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_strategy_detail);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // initWebView runs right after inflation because it finds the WebView by id, which would
        // return null before the layout exists.
        initWebView();
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        vbacktext.setVisibility(View.GONE);
        vbackbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("KEY_TITLE")) {
            vheadertext.setText(intent.getStringExtra("KEY_TITLE"));
        }
    }

    private void initWebView() {
        webView = (WebView) this.findViewById(R.id.webview);
        AppUtils.configureWebView(webView);

        WebSettings ws = webView.getSettings();
        ws.setBuiltInZoomControls(true);
        ws.setSupportZoom(true);
        // An initial scale of 0 leaves the first zoom level to the WebView default. A text zoom of
        // 100 renders text at normal size whatever the system font scale.
        webView.setInitialScale(0);
        ws.setTextZoom(100);

        // With no KEY_PRODUCT_URL extra nothing is loaded and the page stays blank.
        if (this.getIntent() != null && this.getIntent().hasExtra("KEY_PRODUCT_URL")) {
            Intent intent = this.getIntent();
            productUrl = intent.getStringExtra("KEY_PRODUCT_URL");
            webView.loadUrl(productUrl);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back steps one page back in the WebView and is consumed. With no history, or for any
        // other key, the default handling applies, so back then closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

}
