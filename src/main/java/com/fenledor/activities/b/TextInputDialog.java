/*
 * Shows a bottom slide dialog with a text field above a one-row list. Every edit replaces the list
 * with the trimmed text, or empties it when only whitespace is left. Tapping that row or the
 * confirm button passes a string to the listener given to setListener, and cancel dismisses the
 * dialog. The confirm and cancel buttons come from the parent dialog class and are wired in the
 * constructor once the super call has returned.
 */
package com.fenledor.activities.b;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.fenledor.activities.a.CityAdapter;
import com.fenledor.activities.a.OnCityClickListener;
import com.fenledor.jiecaitongzi.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Bottom dialog with a text field. The typed text is offered as a row below the field; tapping
 * the row or the confirm button hands the text to the listener.
 */
public class TextInputDialog extends BottomSlideDialog {

	// Assigned in createContentView, which runs inside the super constructor: no initializers here.
	private EditText inputView;
	private CityAdapter cityAdapter;
	/**
	 * Null until setListener is called. Both forwarding paths check it, so taps made before then
	 * are dropped.
	 */
	private OnCityClickListener listener;

	public TextInputDialog(Context context) {
		super(context, R.style.WheelViewDialog);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// Sends the field text untrimmed: typing "  ab " and confirming delivers "  ab
					// ", while tapping the row delivers "ab".
					listener.onCityClick(inputView.getText().toString());
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	protected View createContentView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_text_input, null);
		inputView = (EditText) view.findViewById(R.id.vinput);
		RecyclerView cityList = (RecyclerView) view.findViewById(R.id.vcities);
		cityList.setLayoutManager(new LinearLayoutManager(context));
		cityAdapter = new CityAdapter(context);
		cityAdapter.setOnCityClickListener(new OnCityClickListener() {
			@Override
			public void onCityClick(String city) {
				if (listener != null) {
					listener.onCityClick(city);
				}
			}
		});
		cityList.setAdapter(cityAdapter);
		inputView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString().trim();
				// The row always mirrors the latest edit: " ab " shows one row "ab", and "   "
				// shows no row at all.
				cityAdapter.setCities(text.length() == 0 ? new ArrayList<String>() : Collections.singletonList(text));
			}
		});
		return view;
	}

	public void setListener(OnCityClickListener listener) {
		this.listener = listener;
	}
}
