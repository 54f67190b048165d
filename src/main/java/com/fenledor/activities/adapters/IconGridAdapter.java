/*
 * BaseAdapter for a grid of icon tiles. getCount and getItem both come from titles, and getView
 * fills a reused or newly inflated tile with the icon and title at the same index.
 */
package com.fenledor.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenledor.jiecaitongzi.R;

/**
 * 图标宫格: 每格一个图标和标题, icons与titles按下标对应
 */
public class IconGridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds drawable resource ids. It must have at least as many entries as titles, or getView
	 * throws ArrayIndexOutOfBoundsException for the extra positions.
	 */
	private int[] icons;
	private String[] titles;

	public IconGridAdapter(Context context, int[] icons, String[] titles) {
		this.context = context;
		this.icons = icons;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the title string, while getItemId uses the position itself as the id.
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled tile when the grid passes one in, and inflates a new one only when
		// none is available.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.icon_grid_item, parent, false);
		}
		ImageView iconView = (ImageView) convertView.findViewById(R.id.vicon);
		TextView titleView = (TextView) convertView.findViewById(R.id.vtitle);
		iconView.setImageResource(icons[position]);
		titleView.setText(titles[position]);
		return convertView;
	}
}
