/*
 * Shows a list of city names in a RecyclerView, one inflated city_name_item row per string, and
 * reports taps to an OnCityClickListener. setCities replaces the whole list and refreshes the
 * view. Each bind sets the row text and attaches a click handler that looks the city up again by
 * position.
 */
package com.fenledor.activities.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenledor.jiecaitongzi.R;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter {

	private Context context;
	OnCityClickListener listener;
	/**
	 * setCities clears this list and copies the caller's elements into it, so later changes to the
	 * caller's list do not show until setCities is called again.
	 */
	List<String> cities = new ArrayList<>();
	
	public CityAdapter(Context context) {
		this.context = context;
	}
	
	public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
		this.listener = onCityClickListener;
	}
	
	public void setCities(List<String> cities) {
		this.cities.clear();
		this.cities.addAll(cities);
		notifyDataSetChanged();
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getItemCount() {
		return cities.size();
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.city_name_item, viewGroup,false);
		return new CityViewHolder(itemView);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		CityViewHolder cityViewHolder = (CityViewHolder) viewHolder;
		cityViewHolder.nameView.setText(cities.get(position)); // 设置显示内容
		// 给Item注册点击事件监听器
		cityViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (listener != null) {
					// Reads the name at click time using the position captured at bind time; with
					// no listener set, a tap does nothing.
					listener.onCityClick(cities.get(position));
				}
			}
		});
	}

	private class CityViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;
		public CityViewHolder(View itemView) {
			super(itemView);
			this.nameView = (TextView) itemView.findViewById(R.id.vtext);
		}
	}
	
}
