/*
 * WebView that, when placed in a WebViewScroller, decides at the start of each touch whether the
 * outer scroller may take the gesture. It only acts after setScrollView has been called.
 */
package com.fenledor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 放在WebViewScroller中的WebView: 外层滚到底后, 触摸交给网页自己滚动
 */
public class ProdWebView extends WebView {

    private WebViewScroller scrollView;

    public ProdWebView(Context context) {
        super(context);
    }

    public ProdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollView(WebViewScroller scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollView != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            // At the bottom, the outer view is told not to intercept, so the page scrolls;
            // otherwise false lets the outer view scroll first. The choice holds for the rest of
            // the gesture.
            scrollView.requestDisallowInterceptTouchEvent(scrollView.isScrolledToBottom());
        }
        return super.onTouchEvent(event);
    }
}
