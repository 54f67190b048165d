/*
 * Activity that displays a crash report passed in the "crash report" extra and offers a single
 * exit. Its done button finishes every activity tracked by ActivityManager, kills this process and
 * exits with status 1.
 */
package com.fenledor.activities.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenledor.jiecaitongzi.R;
import com.fenledor.network.ActivityManager;

public class CrashReportDialog extends Activity {

    private String crashReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_report);
        TextView crashDescTextBox = (TextView) findViewById(R.id.vcrashdesc);
        View doneButton = findViewById(R.id.vcrashleave);

        Intent intent = getIntent();
        // A missing extra yields null, which leaves the text box empty.
        crashReport = intent.getStringExtra("crash report");
        crashDescTextBox.setText(crashReport);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.getInstance().finishAll();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning without calling super stops the back key from closing this screen, which
        // leaves the done button as the only way out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;// do nothing
        }
        return super.onKeyDown(keyCode, event);
    }


}
