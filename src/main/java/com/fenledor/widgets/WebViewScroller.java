/*
 * ScrollView that reports whether its content is scrolled fully down, for use by ProdWebView.
 */
package com.fenledor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 首页外层滚动容器: 先滚动图标区, 滚到底后由内嵌的ProdWebView自己滚动
 */
public class WebViewScroller extends ScrollView {

    public WebViewScroller(Context context) {
        super(context);
    }

    public WebViewScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 是否已滚到底部 */
    public boolean isScrolledToBottom() {
        // With no child there is nothing to scroll, so it counts as at the bottom.
        if (getChildCount() == 0) {
            return true;
        }
        // For example, scrollY 600 plus height 800 reaches a child 1400 high, so this returns
        // true.
        return getScrollY() + getHeight() >= getChildAt(0).getHeight();
    }
}
