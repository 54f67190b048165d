/*
 * Opens the bundled login page in the shared web layout with a ControllerLogin bridge and makes
 * the header's back box close the activity.
 */
package com.fenledor.activities.web.implpage;

import android.os.Bundle;
import android.view.View;

import com.fenledor.activities.web.impljs.ControllerLogin;
import com.fenledor.activities.web.impljs.JsBridgeInterface;
import com.fenledor.jiecaitongzi.R;

public class LoginWebActivity extends BaseWebActivity {
    @Override
    public JsBridgeInterface newJSBridge() {
        // Runs inside setContentView after mWebView is assigned, so the controller receives the
        // WebView when the layout has one.
        return new ControllerLogin(this, this.mWebView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);
        // Has to follow setContentView, because loading needs the WebView that the call
        // configures.
        loadAssetsUrl("www/native/html/login.page.html");
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // The header back box closes the screen at once, unlike the hardware back key, which first
        // steps back through WebView history.
        vbackbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
