/*
 * Replacement for the wheel widget library's text adapter base (the library is not served): the
 * members WheelTextAdapter calls, inflating the item layout and writing each item's text in the
 * adapter's text colour.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;
	private int textColor = 0xFF585858;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		this.inflater = LayoutInflater.from(context);
	}

	/** Sets the id of the text view inside the item layout. */
	public void setItemTextResource(int itemTextResource) {
		this.itemTextResourceId = itemTextResource;
	}

	/** The colour item texts are written in. */
	public int getTextColor() {
		return textColor;
	}

	/** The number of items. */
	public abstract int getItemsCount();

	/** The text of the item at index. */
	protected abstract CharSequence getItemText(int index);

	/** The view of the item at index, built from the item layout. */
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(itemResourceId, parent, false);
		}
		TextView textView = itemTextResourceId == 0 ? (TextView) convertView
				: (TextView) convertView.findViewById(itemTextResourceId);
		textView.setText(getItemText(index));
		configureTextView(textView);
		return convertView;
	}

	/** Styles an item's text view. */
	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
	}
}
