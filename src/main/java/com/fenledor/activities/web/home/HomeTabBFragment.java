/*
 * Web tab that loads the local product search page in the base fragment's layout, bridged to the
 * activity and web view by a ControllerProductSearch, with the base header box hidden.
 */
package com.fenledor.activities.web.home;

import android.view.View;

import com.fenledor.activities.web.impljs.ControllerProductSearch;
import com.fenledor.activities.web.impljs.JsBridgeInterface;
import com.fenledor.activities.web.implpage.BaseWebActivity;
import com.fenledor.activities.web.implpage.BaseWebFragment;

public class HomeTabBFragment extends BaseWebFragment {

    @Override
    public int newLayoutId() {
        return super.newLayoutId();
    }

    @Override
    public String newContentUrl() {
        return "www/native/html/product.search.page.html";
    }

    @Override
    public JsBridgeInterface newJSBridge() {
        // The cast requires the host to be a BaseWebActivity.
        BaseWebActivity activity = (BaseWebActivity)getActivity();
        return  new ControllerProductSearch(activity, mWebView);
    }

    @Override
    protected void initHeaderView(View header) {
        super.initHeaderView(header);
        if(vheaderbox != null)
            vheaderbox.setVisibility(View.GONE);
    }

}
