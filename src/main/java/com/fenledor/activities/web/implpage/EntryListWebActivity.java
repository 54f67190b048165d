/*
 * Lists seven web page activities, each row labelled with its class name minus WebActivity, and
 * starts the one tapped. The list is set through setContentView(View), which the base class does
 * not override, so no WebView is configured on this screen.
 */
package com.fenledor.activities.web.implpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenledor.datetime.AppUtils;

/**
 * 本地Web页面的入口
 *
 */
public class EntryListWebActivity extends BaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView lv = new ListView(this);
        setContentView(lv);
        final Context context = this;
        BaseAdapter adapter = new BaseAdapter() {
            // Array order sets row order. Rows index straight into this array, so getCount must
            // stay equal to its length.
            final Class[] clazz = new Class[]{
                    ProductListWebActivity.class,
                    ProductDetailWebActivity.class,
                    ProductSearchWebActivity.class,
                    ProductRecommandWebActivity.class,
                    PersonCenterWebActivity.class,
                    LoginWebActivity.class,
                    RegisterWebActivity.class
            };

            @Override
            public int getCount() {
                return clazz.length;
            }

            @Override
            public Object getItem(int position) {
                // Rows and clicks use position directly, so getItem and getItemId only return
                // placeholders.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Each call builds a new TextView and ignores convertView.
                TextView tv = new TextView(getBaseContext());
                // 10 dp of padding and a 48 dp minimum row height, converted to pixels for the
                // screen density.
                int xy = AppUtils.dip2px(getBaseContext(), 10);
                int height = AppUtils.dip2px(getBaseContext(), 48);
                tv.setPadding(xy, xy, xy, xy);
                tv.setMinHeight(height);
                tv.setTextColor(Color.BLACK);
                tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // For example, ProductDetailWebActivity is shown as ProductDetail.
                tv.setText(clazz[position].getSimpleName().replaceAll("WebActivity", ""));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position is final, so each row's listener keeps its own index into the
                        // array.
                        Intent intent = new Intent(context, clazz[position]);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
                return tv;
            }
        };
        lv.setAdapter(adapter);
    }
}
