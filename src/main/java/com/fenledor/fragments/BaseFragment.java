/*
 * Finds the shared title-bar views in a fragment's layout so subclasses can fill them in.
 */
package com.fenledor.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenledor.jiecaitongzi.R;

/**
 * Fragment基类: 查找布局中的标题栏
 */
public class BaseFragment extends Fragment {

    protected View vheaderbox;

    protected View vbackicon;

    protected TextView vbacktext;

    protected LinearLayout vbackbox;

    protected TextView vheadertext;

    protected TextView vheaderconfirm;

    protected void initHeaderView(View view) {
        // Call this with the inflated view before using any header field. Ids missing from the
        // layout leave the field null, and a view of another type under one of these ids throws
        // ClassCastException.
        vheaderbox = view.findViewById(R.id.vheaderbox);
        vbackicon = view.findViewById(R.id.vbackicon);
        vbacktext = (TextView) view.findViewById(R.id.vbacktext);
        vbackbox = (LinearLayout) view.findViewById(R.id.vbackbox);
        vheadertext = (TextView) view.findViewById(R.id.vheadertext);
        vheaderconfirm = (TextView) view.findViewById(R.id.vheaderconfirm);
    }
}
