/*
 * Shows loan strategy articles fetched from the server by content type "1" and opens the chosen
 * one in LoanStrategyDetailActivity. onViewCreated sets up the header and the list, then starts
 * the request. The response replaces the shared contents list, which the inner adapter reads for
 * its counts and rows and the click listener reads for the chosen item. A failed request leaves
 * the list as it was.
 */
package com.fenledor.activities.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.page.model.ResponseEnvelope;
import com.app.product.model.ContentItem;
import com.app.service.api.model.request.query.ContentRequest;
import com.fenledor.activities.web.implpage.BaseWebActivity;
import com.fenledor.fragments.BaseFragment;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.network.ApiClient;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 攻略页: 列出贷款攻略(内容类型"1"), 点击打开攻略详情
 */
public class HomeStrategyFragment extends BaseFragment {

    private BaseWebActivity hostActivity;
    private ListView vstrategylist;
    /**
     * The adapter and the click listener share this list and both index it by ListView position,
     * so it should only change together with a notifyDataSetChanged call.
     */
    private final List<ContentItem> contents = new ArrayList<ContentItem>();
    private StrategyAdapter adapter;

    public void setHostActivity(BaseWebActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_strategy_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initHeaderView has to run before the header fields are used, since it is what looks them
        // up in this view.
        initHeaderView(view);
        vheadertext.setText("贷款攻略");
        vbackbox.setVisibility(View.GONE);

        vstrategylist = (ListView) view.findViewById(R.id.vstrategylist);
        adapter = new StrategyAdapter();
        vstrategylist.setAdapter(adapter);
        vstrategylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into contents because the list has no header rows;
                // the url and title go to the detail screen under KEY_PRODUCT_URL and KEY_TITLE.
                ContentItem item = contents.get(position);
                Intent intent = new Intent(getActivity(), LoanStrategyDetailActivity.class);
                intent.putExtra("KEY_PRODUCT_URL", item.getContentUrl());
                intent.putExtra("KEY_TITLE", item.getContentTitle());
                startActivity(intent);
            }
        });
        requestContents();
    }

    private void requestContents() {
        ContentRequest request = new ContentRequest();
        request.setHeader(ApiClient.buildRequestHeader());
        // Each request gets a fresh header from ApiClient. The string reply is parsed with a
        // TypeToken, so Gson knows the envelope holds ContentItem entries.
        ApiClient.fetchContentByType(getActivity(), "1", request, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ResponseEnvelope<ContentItem> result = ApiClient.createGson().fromJson(response,
                        new TypeToken<ResponseEnvelope<ContentItem>>() {
                        }.getType());
                // A reply without a body or a data list keeps the old rows. Otherwise the list is
                // replaced in full rather than appended to, so repeated requests never duplicate
                // rows.
                if (result.getBody() != null && result.getBody().getDatalist() != null) {
                    contents.clear();
                    contents.addAll(result.getBody().getDatalist());
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only printed; nothing is shown to the user.
                error.printStackTrace();
            }
        });
    }

    private class StrategyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return contents.size();
        }

        @Override
        public Object getItem(int position) {
            return contents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused when the ListView offers one, and strategy_item is inflated
            // only otherwise. The title and date are set on every call, so a reused row shows its
            // new item.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.strategy_item, parent, false);
            }
            ContentItem item = contents.get(position);
            ((TextView) convertView.findViewById(R.id.vtitle)).setText(item.getContentTitle());
            ((TextView) convertView.findViewById(R.id.vdate)).setText(item.getCreateDate());
            return convertView;
        }
    }
}
