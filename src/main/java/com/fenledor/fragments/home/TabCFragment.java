/*
 * Personal tab screen whose layout holds the entries for personal info, loans, questions and
 * contact. It sets the header title, hides the back box and hands click wiring for those entries
 * to PersonalLinkBinder.
 */
package com.fenledor.fragments.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenledor.fragments.BaseFragment;
import com.fenledor.fragments.personal.PersonalLinkBinder;
import com.fenledor.jiecaitongzi.R;

/**
 * 个人页: 个人信息、我的贷款、常见问题、联系我们的入口
 */
public class TabCFragment extends BaseFragment {

    public static TabCFragment newInstance(Context context) {
        return new TabCFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_c, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHeaderView(view);
        vheadertext.setText("我的");
        vbackbox.setVisibility(View.GONE);
        // Passes the inflated root and a null second argument.
        PersonalLinkBinder.bindPersonalClicks(view, null);
    }
}
