/*
 * Modal dialog with three buttons, each of which reports a one-letter status string to an
 * OnStatusListener. Back and outside touches cannot cancel it, so the caller must dismiss it.
 */
package com.fenledor.activities.b;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenledor.jiecaitongzi.R;

public class LeaveStatusDialog extends Dialog {
	public LeaveStatusDialog(Context context) {
		super(context); 
		View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_leave_status, null);
		setContentView(contentView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		View btna = findViewById(R.id.btna);
		View btnb = findViewById(R.id.btnb);
		View btnc = findViewById(R.id.btnc);
		// Each button gets its own listener holding a numeric code, which onClick maps to a
		// letter: 3 gives Q, 2 gives S and 1 gives I.
		btna.setOnClickListener(new StatusClickListener(3)); // Q
		btnb.setOnClickListener(new StatusClickListener(2)); // S
		btnc.setOnClickListener(new StatusClickListener(1)); // I
	}

	OnStatusListener listener = null;

	public void setOnStatusListener(OnStatusListener listener) {
		this.listener = listener;
	}

	public interface OnStatusListener {
		void onStatus(String s);
	}

	class StatusClickListener implements View.OnClickListener {
		private int code = 0;

		public StatusClickListener(int code) {
			this.code = code;
		}

		public void onClick(View view) {
			// Any code other than 1, 2 or 3 would deliver null to the listener.
			String status = null;
			if (code == 1) {
				status = "I";
			} else if (code == 2) {
				status = "S";
			} else if (code == 3) {
				status = "Q";
			}
			if (listener != null) {
				listener.onStatus(status);
			}
		}

	}

}
