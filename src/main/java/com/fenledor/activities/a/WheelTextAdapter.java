package com.fenledor.activities.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenledor.jiecaitongzi.R;

import kankan.wheel.widget.a.b_2;

/**
 * Wheel adapter over a fixed array of strings. The array is kept by reference, not copied.
 */
public class WheelTextAdapter extends b_2 {
	
	private String items[] = null;
	
	public WheelTextAdapter(Context context, String[] items) {
		super(context, R.layout.wvtext_item_layout, 0);
		this.items = items;
		c(R.id.wvtext_name);
	}
	
	@Override
	public View a(int index, View cachedView, ViewGroup parent) {
		View view = super.a(index, cachedView, parent);
		if (view instanceof TextView) {
			((TextView)view).setTextColor(c());
		} else {
			// If the returned view is not itself a TextView, it must contain wvtext_name, or this
			// lookup gives null.
			TextView textView = (TextView) view.findViewById(R.id.wvtext_name);
			textView.setTextColor(c());
		}
		return view;
	}
	
	@Override
	public int a() {
		// A null items array throws here.
		return items.length;
	}
	
	@Override
	public CharSequence a(int index) {
		return items[index];
	}
	
	public String[] getItems() {
		return items;
	}

	@Override
	protected void a(TextView view) {
		super.a(view);
	}
	
}
