/*
 * Dialog that sits full-width at the bottom of the screen, built from a template with a content
 * frame, a footer, and confirm and cancel buttons. Subclasses supply the middle section by
 * overriding createContentView, which the constructor calls through initView before
 * applyWindowStyle sets up the window. setButtonVisibility and setButtonClickListener pick a
 * button by code, 1 for confirm and 2 for cancel, and return the dialog so calls can be chained.
 */
package com.fenledor.activities.b;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenledor.jiecaitongzi.R;

public class BottomSlideDialog extends Dialog {
	
	private FrameLayout contentFrame;
	protected View footerView;
	protected Button confirmButton;
	protected Button cancelButton;
	
	public BottomSlideDialog(Context context) {
		this(context, R.style.WheelViewDialog);
	}

	public BottomSlideDialog(Context context, int theme) {
		super(context, theme);
		this.initView(context);
	}
	
	private void initView(Context context) {
		// template
		this.setContentView(R.layout.dialog_slidebottom_template);
		this.cancelButton = (Button) findViewById(R.id.vcancel);
		this.confirmButton = (Button) findViewById(R.id.vconfirm);
		this.footerView = findViewById(R.id.vfooter);
		// content view
		View view = createContentView(context);
		contentFrame = (FrameLayout) findViewById(R.id.vcontent);
		contentFrame.addView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// set attr
		applyWindowStyle(this.getWindow());
	}
	
	public void setContentLayoutParams(int width, int height) {
		// Uses LinearLayout params, so the frame's parent in the template must be a LinearLayout.
		contentFrame.setLayoutParams(new LinearLayout.LayoutParams(width, height));
	}
	
	public int getContentHeight() {
		return contentFrame.getHeight();
	}

	protected View createContentView(Context context) {
		return null;
	}
	
	protected void applyWindowStyle(Window window) {
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);

		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}
	
	@Override
	public void show() {
		super.show();
	}

	public Button getConfirmButton() {
		return confirmButton;
	}	
	
	public Button getCancelButton() {
		return cancelButton;
	}
	
	public BottomSlideDialog setButtonVisibility(int buttonId, int visibility) {
		// Any code other than 1 or 2 changes nothing.
		switch (buttonId) {
		case 1:
			this.confirmButton.setVisibility(visibility);
			break;
		case 2:
			this.cancelButton.setVisibility(visibility);
			break;
		}
		return this;
	}
       
	public BottomSlideDialog setButtonClickListener(int buttonId, View.OnClickListener listener) {
		switch (buttonId) {
		case 1:
			this.confirmButton.setOnClickListener(listener);
			break;
		case 2:
			this.cancelButton.setOnClickListener(listener);
			break;
		}
	     return this;
	 }
}
