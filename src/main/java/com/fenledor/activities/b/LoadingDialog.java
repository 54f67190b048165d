/*
 * Waiting dialog with an inflated wrap-content layout. Its post method hands work to a Handler on
 * the main thread.
 */
package com.fenledor.activities.b;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenledor.jiecaitongzi.R;

/**
 * 请求进行中的等待框; post 可从其它线程把操作(如 dismiss)交给主线程执行
 */
public class LoadingDialog extends Dialog {

	/**
	 * The Handler is bound to the main looper, so posted runnables run on the UI thread whichever
	 * thread calls post.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public LoadingDialog(Context context) {
		super(context);
		View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
		setContentView(contentView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Taps outside the dialog do not close it. The back key still can, because cancelable is
		// left at its default.
		setCanceledOnTouchOutside(false);
	}

	public void post(Runnable runnable) {
		handler.post(runnable);
	}
}
