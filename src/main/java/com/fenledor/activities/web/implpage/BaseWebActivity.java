/*
 * Gives activities a WebView taken from the layout's webview id. Setting the content view by
 * layout id runs initWebView, which turns on JavaScript, file and storage access, shows page
 * alerts as native dialogs, logs progress and passes page-finished events to a client stored by a
 * subclass. Subclasses supply a JavaScript bridge by overriding newJSBridge and open bundled pages
 * with loadAssetsUrl. The back key steps back through WebView history before it leaves the
 * activity.
 */
package com.fenledor.activities.web.implpage;

import android.app.AlertDialog;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenledor.activities.BaseActivity;
import com.fenledor.activities.web.impljs.JsBridgeInterface;
import com.fenledor.datetime.LogHelper;
import com.fenledor.jiecaitongzi.R;

/**
 * WebView Base类
 *
 */
public class BaseWebActivity extends BaseActivity {

    /**
     * Stays null when the layout has no view with the webview id; the methods that use it check
     * for that.
     */
    protected WebView mWebView;
    private JsBridgeInterface jsBridgeInterface = null;
    /**
     * Only its onPageFinished is ever called, by the internal client. It is read when a page
     * finishes, so setting it at any time before then is enough.
     */
    private WebViewClient mWebViewClient = null;

    /**
     * 重写setContentView必须调用initWebView
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after inflation so findViewById can find the webview. Subclasses must use this
        // layout-id overload, because the View overload is not overridden and does not configure a
        // WebView.
        initWebView();
    }

    /**
     * 子类重写以提供JS桥接对象，返回null时不注册
     */
    public JsBridgeInterface newJSBridge() {
        // Called once from initWebView after mWebView is assigned, so an override may pass
        // mWebView to the bridge it builds; null means no bridge is registered.
        return null;
    }

    /**
     * webView加载完成的回调
     */
    public void setWebViewClient(WebViewClient webViewClient) {
        this.mWebViewClient = webViewClient;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while WebView history has an earlier page; on the first loaded
        // page the activity handles the key as usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected void initWebView() {
        mWebView = (WebView) findViewById(R.id.webview);
        if (mWebView != null) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setUseWideViewPort(true);
            // These two setters exist only from API 16. File pages may read other file URLs but
            // are still denied access to other origins.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webSettings.setAllowFileAccessFromFileURLs(true);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }

            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    new AlertDialog.Builder(BaseWebActivity.this).setMessage(message).create().show();
                    // Confirming at once unblocks the page script that waits on the alert, so the
                    // dialog serves only as a notice.
                    result.confirm();
                    return true;
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    LogHelper.logWarning("---------------onProgressChanged" + newProgress + "," + view.getUrl());
                }
            });
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    LogHelper.logWarning("加载的路径为:" + view.getUrl() + "," + view.getOriginalUrl());
                    if (mWebViewClient != null) {
                        // Only the finish event is forwarded, after it has been logged.
                        mWebViewClient.onPageFinished(view, url);
                    }
                }
            });
            jsBridgeInterface = newJSBridge();
            if (jsBridgeInterface != null) {
                // Page scripts reach the bridge through the global name RYNativeCallee.
                mWebView.addJavascriptInterface(jsBridgeInterface, "RYNativeCallee");
            }
        }
    }

    /**
     * 加载本地的页面
     */
    protected void loadAssetsUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(String.format("file:///android_asset/%s", url));
        }
    }

}
