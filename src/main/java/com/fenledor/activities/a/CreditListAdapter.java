/*
 * RecyclerView adapter for a product list. setProducts fills an internal copy of the list and
 * refreshes the view; onCreateViewHolder inflates a row and caches its four views in
 * ProductViewHolder; onBindViewHolder fills them from the product at that position and loads the
 * logo through the application's shared ImageLoader. The third text line comes from
 * getProductInfoText, which subclasses override to show something other than the rate. A tap on a
 * row hands that row's product to the listener, if one is set.
 */
package com.fenledor.activities.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.app.product.model.ProductInfo;
import com.fenledor.activities.FenleDorApplication;
import com.fenledor.jiecaitongzi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用产品列表: 每行显示产品的图标、名称、简介和利率, 点击一行回调该产品
 */
public class CreditListAdapter extends RecyclerView.Adapter {

	protected Context context;
	/**
	 * The listener is read when a row is clicked, not when it is bound, so a listener set after
	 * binding still receives clicks; while it is null, taps are ignored.
	 */
	OnItemClickListener listener;
	/**
	 * The adapter owns this list. setProducts copies into it rather than keeping the caller's
	 * list, so later changes to the caller's list do not show until setProducts is called again.
	 */
	List<ProductInfo> products = new ArrayList<>();

	public CreditListAdapter(Context context) {
		this.context = context;
	}

	public interface OnItemClickListener {
		void onItemClick(ProductInfo product);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.listener = onItemClickListener;
	}

	/**
	 * 用新的产品列表替换原有的列表
	 */
	public void setProducts(List<ProductInfo> products) {
		// Clearing first makes each call a full replacement; a null argument leaves the list
		// empty, so no rows are shown.
		this.products.clear();
		if (products != null) {
			this.products.addAll(products);
		}
		// A full refresh, since any number of rows may have changed.
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return products.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.credit_list_item, viewGroup, false);
		return new ProductViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ProductViewHolder holder = (ProductViewHolder) viewHolder;
		// The product is final so the click listener below can capture it. Each bind installs a
		// new listener, so a recycled row view always clicks through to the product it currently
		// shows.
		final ProductInfo product = products.get(position);
		holder.nameView.setText(product.getProdName());
		holder.descView.setText(product.getProdDesc());
		holder.infoView.setText(getProductInfoText(product));
		// The same placeholder drawable is used while loading and on error, so a row whose logo
		// URL is missing or fails keeps the default image.
		FenleDorApplication.instance.imageLoader.get(product.getLogoUrl(), ImageLoader.getImageListener(
				holder.logoView, R.drawable.zhanshi_qianbao, R.drawable.zhanshi_qianbao));
		// 给Item注册点击事件监听器
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (listener != null) {
					listener.onItemClick(product);
				}
			}
		});
	}

	/**
	 * 行内第三行的文字: 按产品的利率类别显示月利率或日利率
	 */
	protected String getProductInfoText(ProductInfo product) {
		// The category decides which rate is shown. For example, a month-rate product with
		// monthRate "1.5" gives "月利率: 1.5%", because %% prints one literal percent sign.
		if (product.isMonthRateCategory()) {
			return String.format("月利率: %s%%", product.getMonthRate());
		}
		return String.format("日利率: %s%%", product.getDayRate());
	}

	/**
	 * Looks up the row's four views once, when the row is created, so binding does not search the
	 * layout again.
	 */
	static class ProductViewHolder extends RecyclerView.ViewHolder {
		ImageView logoView;
		TextView nameView;
		TextView descView;
		TextView infoView;

		public ProductViewHolder(View itemView) {
			super(itemView);
			this.logoView = (ImageView) itemView.findViewById(R.id.vimg_product);
			this.nameView = (TextView) itemView.findViewById(R.id.vproduct_name);
			this.descView = (TextView) itemView.findViewById(R.id.vproduct_desc);
			this.infoView = (TextView) itemView.findViewById(R.id.vproduct_info);
		}
	}
}
