/*
 * Feeds a fixed array of strings to a kankan wheel widget, building each item from
 * wvtext_item_layout with its text placed in wvtext_name.
 */
package com.fenledor.activities.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenledor.jiecaitongzi.R;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelTextAdapter extends AbstractWheelTextAdapter {
	
	private String items[] = null;
	
	public WheelTextAdapter(Context context, String[] items) {
		// The 0 passes no item-text resource here; the setItemTextResource call below names the
		// TextView inside the layout instead.
		super(context, R.layout.wvtext_item_layout, 0);
		this.items = items;
		setItemTextResource(R.id.wvtext_name);
	}
	
	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		// Recolours the item after the base adapter builds it, whether the layout root is itself
		// the TextView or contains one with id wvtext_name.
		View view = super.getItem(index, cachedView, parent);
		if (view instanceof TextView) {
			((TextView)view).setTextColor(getTextColor());
		} else {
			TextView textView = (TextView) view.findViewById(R.id.wvtext_name);
			textView.setTextColor(getTextColor());
		}
		return view;
	}
	
	@Override
	public int getItemsCount() {
		return items.length;
	}
	
	@Override
	public CharSequence getItemText(int index) {
		return items[index];
	}
	
	public String[] getItems() {
		return items;
	}

	@Override
	protected void configureTextView(TextView view) {
		super.configureTextView(view);
	}
	
}
