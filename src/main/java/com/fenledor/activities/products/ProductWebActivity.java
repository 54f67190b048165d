package com.fenledor.activities.products;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.fenledor.activities.BaseActivity;
import com.fenledor.datetime.AppUtils;
import com.fenledor.jiecaitongzi.R;

/**
 * 合作方产品页面: 在 KEY_TITLE 的标题下打开 KEY_PRODUCT_URL
 */
public class ProductWebActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_strategy_detail);
        webView = (WebView) findViewById(R.id.webview);
        AppUtils.configureWebView(webView);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("KEY_PRODUCT_URL")) {
            webView.loadUrl(intent.getStringExtra("KEY_PRODUCT_URL"));
        }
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先在网页的历史中后退, 没有历史时才关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
