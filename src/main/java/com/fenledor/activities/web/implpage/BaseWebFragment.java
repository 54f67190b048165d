/*
 * Gives fragments a configured WebView. onCreateView inflates newLayoutId once and returns that
 * same view on later calls, and onViewCreated then runs header setup, WebView configuration and
 * the load of newContentUrl in that order. The WebView is set up with JavaScript and file access
 * on, page alerts shown as dialogs on the host activity, page-finished events forwarded to a
 * stored client and an optional bridge from newJSBridge exposed to scripts as RYNativeCallee.
 * Subclasses override the three new* methods to choose the layout, bridge and page.
 */
package com.fenledor.activities.web.implpage;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenledor.activities.web.impljs.JsBridgeInterface;
import com.fenledor.datetime.LogHelper;
import com.fenledor.fragments.BaseFragment;
import com.fenledor.jiecaitongzi.R;

/**
 * WebView(Fragment) Base类
 *
 */
public class BaseWebFragment extends BaseFragment {

    protected WebView mWebView;
    private JsBridgeInterface jsBridgeInterface = null;
    private WebViewClient mWebViewClient = null;
    /**
     * Kept across view recreation, so the same inflated tree, WebView and page are handed back
     * rather than rebuilt.
     */
    protected View mContentView;

    /**
     * Called from initWebView after mWebView is found, so an override can hand the WebView to its
     * bridge; null registers nothing.
     */
    public JsBridgeInterface newJSBridge() {
        return null;
    }

    /**
     * Any layout returned here needs a view with the webview id, or initWebView leaves mWebView
     * null and nothing loads.
     */
    public int newLayoutId() {
        return R.layout.activity_base_web;
    }

    /**
     * Subclasses return a path relative to the assets folder, which onViewCreated loads.
     */
    public String newContentUrl() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only once. The container is passed just for layout params, with
        // attachToRoot false, so the fragment manager attaches the view.
        if(mContentView==null) {
            mContentView = inflater.inflate(newLayoutId(), container, false);
        }else{
            // A reused view may still sit in its old container, and a View can have only one
            // parent; adding it again while it is attached would throw, so it is detached first.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The WebView must be configured and its bridge attached before loadAssetsUrl starts the
        // page. All three steps run on every onViewCreated, so a reused view is configured and
        // loaded again.
        initHeaderView(mContentView);
        initWebView();
        loadAssetsUrl(newContentUrl());
    }

    /**
     * webView加载完成的回调
     */
    public void setWebViewClient(WebViewClient webViewClient) {
        this.mWebViewClient = webViewClient;
    }

    @Override
    protected void initHeaderView(View view) {
        super.initHeaderView(view);
    }

    protected void initWebView() {
        // Searches mContentView rather than the activity, so it works before the view is attached;
        // nothing happens if onCreateView has not run.
        if(mContentView!=null){
            mWebView = (WebView) mContentView.findViewById(R.id.webview);
            if (mWebView != null) {
                WebSettings webSettings = mWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setAppCacheEnabled(true);
                webSettings.setAllowContentAccess(true);
                webSettings.setAllowFileAccess(true);
                webSettings.setDatabaseEnabled(true);
                webSettings.setUseWideViewPort(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    webSettings.setAllowFileAccessFromFileURLs(true);
                    webSettings.setAllowUniversalAccessFromFileURLs(false);
                }

                mWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                        // The host activity is the dialog context. The alert is confirmed at once,
                        // so the page script resumes without waiting.
                        new AlertDialog.Builder(getActivity()).setMessage(message).create().show();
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
                        // The field is read at finish time, so a client set at any point before
                        // the page ends is still called.
                        if (mWebViewClient != null) {
                            mWebViewClient.onPageFinished(view, url);
                        }
                    }
                });
                jsBridgeInterface = newJSBridge();
                if (jsBridgeInterface != null) {
                    mWebView.addJavascriptInterface(jsBridgeInterface, "RYNativeCallee");
                }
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
