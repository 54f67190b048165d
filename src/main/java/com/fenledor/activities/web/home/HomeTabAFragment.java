/*
 * Home tab A combines a web view showing the local product recommendation page, bridged by a
 * ControllerProductRecommand, with native views above it. onViewCreated looks up two icon grids, a
 * hot box and an ad image, hands a ProdWebView its WebViewScroller, and then calls doRender.
 * doRender fills both grids with three columns and three cells each and sets a default ad image.
 * Taps in the first grid open one of three loan activities with the cell's title, and taps in the
 * second grid open the lower-amount list with a type code for the chosen amount range.
 */
package com.fenledor.activities.web.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenledor.activities.adapters.IconGridAdapter;
import com.fenledor.activities.mjcredit.CreditLowerAmountListActivity;
import com.fenledor.activities.mjcredit.CreditTransferActivity;
import com.fenledor.activities.mjcredit.ZhimaXinyongLoanActivity;
import com.fenledor.activities.products.ProductQuickLoanActivity;
import com.fenledor.activities.web.impljs.ControllerProductRecommand;
import com.fenledor.activities.web.impljs.JsBridgeInterface;
import com.fenledor.activities.web.implpage.BaseWebActivity;
import com.fenledor.activities.web.implpage.BaseWebFragment;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.widgets.ProdWebView;
import com.fenledor.widgets.WebViewScroller;

public class HomeTabAFragment extends BaseWebFragment {

    GridView vgrid1;
    GridView vgrid2;
    View vhotbox;
    ImageView vadvertisement;
    @Override
    public int newLayoutId() {
        return R.layout.home_taba_web;
    }

    @Override
    public String newContentUrl() {
        return "www/native/html/productrecommand.page.html";
    }

    @Override
    public JsBridgeInterface newJSBridge() {
        // The bridge cast requires the host activity to be a BaseWebActivity.
        return new ControllerProductRecommand((BaseWebActivity)getActivity(), mWebView);
    }

    @Override
    protected void initHeaderView(View header) {
        super.initHeaderView(header);
        // The base header box is hidden because this tab shows its own native views instead.
        if(vheaderbox != null)
            vheaderbox.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vgrid1 = (GridView)view.findViewById(R.id.vgrid1);
        vgrid2 = (GridView)view.findViewById(R.id.vgrid2);
        vhotbox = view.findViewById(R.id.vhotbox);

        vadvertisement = (ImageView)view.findViewById(R.id.vadvertisement);
        // Only a ProdWebView is linked to the scroller container; any other web view type skips
        // this step.
        if(mWebView instanceof ProdWebView){
            WebViewScroller scroller = (WebViewScroller)view.findViewById(R.id.home_productsa);
            ((ProdWebView) mWebView).setScrollView(scroller);
        }


        // The client only calls through to the default onPageFinished, so loading behaves like a
        // plain WebViewClient.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });
        // Must run after the lookups above, because doRender uses vgrid1, vgrid2 and
        // vadvertisement directly.
        doRender(view.getContext());
    }

    public void  doRender(Context context){
        vgrid1.setNumColumns(3);
        vgrid2.setNumColumns(3);

        // =======================================grid1
        int [] resIconA = new int[]{R.drawable.home_xyksq, R.drawable.home_xykdc, R.drawable.home_zmxyd};
        // Titles are aligned with resIconA by index, and the click handler below reads them by the
        // same position.
        String[] resTitleA = new String[]{"信用卡申请", "信用卡代偿", "芝麻信用贷"};
        IconGridAdapter adapter1 = new IconGridAdapter(context, resIconA, resTitleA);
         vgrid1.setAdapter(adapter1);
        // =======================================grid2
        int [] resIconB = new int[]{R.drawable.home_500, R.drawable.home_1000, R.drawable.hiome_5000};
        // Labels for the three amount ranges; their positions 0 to 2 match the type codes chosen
        // in the second click handler.
        String[] resTitleB = new String[]{"500～1000", "1000～5000", "5000以上"};
        IconGridAdapter adapter2 = new IconGridAdapter(context, resIconB, resTitleB);
        vgrid2.setAdapter(adapter2);
// =======================================advertisement
        vadvertisement.setImageResource(R.drawable.ads_default);
// =======================================
        vgrid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                          @Override
                                          public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                                        // Uses the clicked cell's context; if the view is null
                                        // nothing is started.
                                        Context context = view == null ? null : view.getContext();
                                        if (context != null){
                                            Class ac =null;
                                            // Example: a tap on position 1 starts
                                            // CreditTransferActivity with KEY_TITLE set to 信用卡代偿.
                                            // A position outside 0 to 2 leaves ac null, so no
                                            // activity starts.
                                            if (pos == 0)ac = ProductQuickLoanActivity.class;
                                            else if (pos == 1)ac = CreditTransferActivity.class;
                                            else if (pos == 2)ac = ZhimaXinyongLoanActivity.class;
                                            if (ac != null){
                                                Intent intent = new Intent(context, ac);
                                                intent.putExtra("KEY_TITLE", resTitleA[pos]);
                                                context.startActivity(intent);
                                            }
                                        }
                                    }
                                }
        );
        vgrid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                          @Override
                                          public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                                        String aType = null;
                                        // Example: a tap on position 2 (5000以上) sends "lower103"
                                        // under PRODUCT_LOWER_AMOUNT_LOAN; other positions leave
                                        // aType null and nothing starts.
                                        if (pos == 0) aType = "lower101";
                                        else if (pos == 1) aType = "lower102";
                                        else if (pos == 2) aType = "lower103";
                                        if(aType != null){
                                            Intent intent = new Intent(getActivity(), CreditLowerAmountListActivity.class);
                                            intent.putExtra("PRODUCT_LOWER_AMOUNT_LOAN", aType);
                                            // Starts from the host activity rather than the
                                            // clicked view's context, as the first grid does.
                                            getActivity().startActivity(intent);
                                        }

                                    }
                                }
        );

    }

}
