/*
 * Product search screen that lists the products matching an amount range. Criteria arrive through
 * setSearchParcel, either before or after the view exists. doSearch wraps them in a
 * ProductSearchRequest carrying ApiClient's header and sends it with ApiClient.searchProductsBy. A
 * reply with the success code replaces the contents of the shared products list and notifies
 * ProductAdapter, which renders each row from that same list.
 */
package com.fenledor.fragments.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.product.model.LoanProduct;
import com.app.product.model.ProductInfo;
import com.app.service.api.model.request.ProductSearchRequest;
import com.example.api.enums.ResultCode;
import com.loan.api.sdk.model.response.SearchProdResponse;
import com.fenledor.fragments.BaseFragment;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.models.HeaderSearchParcel;
import com.fenledor.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页: 按首页给出的条件搜索产品并列出结果
 */
public class TabBFragment extends BaseFragment {

    private HeaderSearchParcel searchParcel;
    private ListView vproductlist;
    /**
     * The list is final and refilled in place, so the adapter always reads the object that the
     * response callback updates.
     */
    private final List<ProductInfo> products = new ArrayList<ProductInfo>();
    private ProductAdapter adapter;

    public static TabBFragment newInstance(Context context) {
        return new TabBFragment();
    }

    /**
     * 设置搜索条件; null表示沿用当前结果。页面已显示时立即搜索, 否则在页面创建后搜索
     */
    public void setSearchParcel(HeaderSearchParcel searchParcel) {
        // A null parcel keeps the previous criteria and the rows already shown.
        if (searchParcel == null) {
            return;
        }
        this.searchParcel = searchParcel;
        // A non-null list view means onViewCreated has run, so the search can start now; otherwise
        // onViewCreated starts it with the stored parcel.
        if (vproductlist != null) {
            doSearch();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_b, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHeaderView(view);
        vheadertext.setText("产品搜索");
        vbackbox.setVisibility(View.GONE);

        vproductlist = (ListView) view.findViewById(R.id.vproductlist);
        // The empty view is shown whenever the adapter reports zero rows, including before the
        // first reply.
        vproductlist.setEmptyView(view.findViewById(R.id.vempty));
        adapter = new ProductAdapter();
        vproductlist.setAdapter(adapter);
        // With no criteria given, both bounds are null, so the search has no limits and doSearch
        // never dereferences a null parcel.
        if (searchParcel == null) {
            searchParcel = new HeaderSearchParcel();
        }
        doSearch();
    }

    private void doSearch() {
        ProductSearchRequest data = new ProductSearchRequest();
        data.setHeader(ApiClient.buildRequestHeader());
        LoanProduct body = new LoanProduct();
        body.setMinLoanAmount(searchParcel.minLoanAmount);
        body.setMaxLoanAmount(searchParcel.maxLoanAmount);
        data.setBody(body);
        ApiClient.searchProductsBy(getActivity(), data, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                SearchProdResponse result = ApiClient.createGson().fromJson(response, SearchProdResponse.class);
                // Any other response code leaves the current rows untouched.
                if (ResultCode.SUCCESS.getCode().equals(result.getHeader().getRespCode())) {
                    products.clear();
                    // A success reply with no body or no product list clears the rows, which shows
                    // the empty view.
                    if (result.getBody() != null && result.getBody().getSearchedProds() != null) {
                        products.addAll(result.getBody().getSearchedProds());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only printed, and the list keeps its previous rows.
                error.printStackTrace();
            }
        });
    }

    private class ProductAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused, and only a missing one is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item, parent, false);
            }
            ProductInfo product = products.get(position);
            ((TextView) convertView.findViewById(R.id.vname)).setText(product.getProdName());
            ((TextView) convertView.findViewById(R.id.vdesc)).setText(product.getProdDesc());
            ((TextView) convertView.findViewById(R.id.vrange)).setText(String.format("额度 %s～%s元",
                    product.getMinLoanLimit(), product.getMaxLoanLimit()));
            // For example, limits 1000 and 5000 show as "额度 1000～5000元".
            return convertView;
        }
    }
}
