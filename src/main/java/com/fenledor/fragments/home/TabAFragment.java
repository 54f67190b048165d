/*
 * Home screen that turns two typed loan amounts into search criteria. When the search button is
 * tapped, each amount field is trimmed, and a blank field becomes null, meaning no bound. The two
 * values go into a HeaderSearchParcel, which is handed to the hosting MainActivity through
 * showSearchResult. Because of that cast, the fragment must be hosted by MainActivity.
 */
package com.fenledor.fragments.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenledor.activities.MainActivity;
import com.fenledor.fragments.BaseFragment;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.models.HeaderSearchParcel;

/**
 * 首页: 按借款金额范围搜索产品, 结果在搜索页(TabB)显示
 */
public class TabAFragment extends BaseFragment {

    private EditText vminamount;
    private EditText vmaxamount;

    public static TabAFragment newInstance(Context context) {
        return new TabAFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_a, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header fields vheadertext and vbackbox are inherited from BaseFragment, and
        // initHeaderView runs on the inflated view before either is touched.
        initHeaderView(view);
        vheadertext.setText("首页");
        vbackbox.setVisibility(View.GONE);

        vminamount = (EditText) view.findViewById(R.id.vminamount);
        vmaxamount = (EditText) view.findViewById(R.id.vmaxamount);
        view.findViewById(R.id.vsearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeaderSearchParcel parcel = new HeaderSearchParcel();
                // For example, "  5000 " is sent as "5000", and "   " is sent as null.
                parcel.minLoanAmount = textOrNull(vminamount);
                parcel.maxLoanAmount = textOrNull(vmaxamount);
                ((MainActivity) getActivity()).showSearchResult(parcel);
            }
        });
    }

    /** 未填写的金额不作为条件 */
    private static String textOrNull(EditText input) {
        String text = input.getText().toString().trim();
        return text.length() == 0 ? null : text;
    }
}
