/*
 * Web tab for the person center page, bridged by a ControllerPersonCenter, with the base header
 * box hidden. Each resume pushes the current personal data from the user session into the page's
 * view model.
 */
package com.fenledor.activities.web.home;

import android.view.View;

import com.google.gson.Gson;
import com.fenledor.activities.web.impljs.ControllerBase;
import com.fenledor.activities.web.impljs.ControllerPersonCenter;
import com.fenledor.activities.web.impljs.JsBridgeInterface;
import com.fenledor.activities.web.impljs.NgFunctionItem;
import com.fenledor.activities.web.impljs.NgPersonCenterPage;
import com.fenledor.activities.web.implpage.BaseWebActivity;
import com.fenledor.activities.web.implpage.BaseWebFragment;
import com.fenledor.models.TextHolder;
import com.fenledor.network.UserSession;

public class HomeTabCFragment extends BaseWebFragment {

    @Override
    public int newLayoutId() {
        return super.newLayoutId();
    }

    @Override
    public String newContentUrl() {
        return "www/native/html/person.center.page.html";
    }

    @Override
    public JsBridgeInterface newJSBridge() {
        BaseWebActivity activity = (BaseWebActivity)getActivity();
        return new ControllerPersonCenter(activity, mWebView);
    }

    @Override
    protected void initHeaderView(View header) {
        super.initHeaderView(header);
        if(vheaderbox != null)
            vheaderbox.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the page is updated with the session's latest data.
        if(mWebView != null){
            // pass the current personal data to the page's view model
            NgFunctionItem functionItem = NgPersonCenterPage.fnSetPersonalDoc;
            // Wrapping the text lets Gson produce an object with a text field, such as
            // {"text":"abc"}; a null text is left out by default, giving {}.
            TextHolder holder = new TextHolder();
            holder.text = UserSession.getInstance().getPersonalDoc();
            String json = new Gson().toJson(holder);
            // fnSetPersonalDoc is a static item, so this write changes the one instance shared by
            // all users of that field.
            functionItem.params[0] = json;
            ControllerBase.callNgFunc(mWebView, "personCenterPage", "vm", functionItem);
        }
    }
}
