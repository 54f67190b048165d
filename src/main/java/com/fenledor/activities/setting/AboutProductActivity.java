/*
 * About screen whose header shows a fixed title, hides the back label and closes on the back area.
 * Below that, a version line combines versionName and versionCode read from the installed package.
 */
package com.fenledor.activities.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenledor.activities.BaseActivity;
import com.fenledor.jiecaitongzi.R;

public class AboutProductActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_product);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        vheadertext.setText(R.string.txt_about_product);
        vbacktext.setVisibility(View.GONE);
        vbackbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        PackageManager manager = this.getPackageManager();
        String versionName = "";
        String buildcode = "";
        // If the package lookup throws, the stack trace is printed and both parts stay empty
        // strings. The line then shows only the prefix and a lone dash.
        try {
            versionName = manager.getPackageInfo(this.getPackageName(), 0).versionName;
            PackageInfo packageInfo = manager.getPackageInfo(this.getPackageName(), 0);
            buildcode = packageInfo.versionCode + "";

        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView txtversion = (TextView) this.findViewById(R.id.txt_version);
        // For versionName "2.3.1" and versionCode 15, the text becomes 当前版本:2.3.1-15.
        txtversion.setText("当前版本:" + String.format("%s-%s", versionName, buildcode));

    }

}
