/*
 * Opens the bundled person-center page in the shared web layout with a ControllerPersonCenter
 * bridge, and its header back box finishes the activity.
 */
package com.fenledor.activities.web.implpage;

import android.os.Bundle;
import android.view.View;

import com.fenledor.activities.web.impljs.ControllerPersonCenter;
import com.fenledor.activities.web.impljs.JsBridgeInterface;
import com.fenledor.jiecaitongzi.R;

public class PersonCenterWebActivity extends BaseWebActivity {
    @Override
    public JsBridgeInterface newJSBridge() {
        // Built during setContentView after the WebView lookup, so the controller is given the
        // configured view.
        return new ControllerPersonCenter(this, this.mWebView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);
        // Loaded after setContentView, because that call is what creates and configures mWebView.
        loadAssetsUrl("www/native/html/person.center.page.html");
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // Finishes directly, without stepping back through any WebView history.
        vbackbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
