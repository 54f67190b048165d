/*
 * Shows the first-launch layout, then after 3000 ms opens HomeMainActivity and finishes itself, so
 * the page is not left on the back stack. The back key is swallowed while it waits.
 */
package com.fenledor.activities.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.fenledor.activities.web.home.HomeMainActivity;
import com.fenledor.jiecaitongzi.R;

/**
 * 首次启动的引导页, 介绍片刻后进入首页
 */
public class FirstLoadActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_load);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				startActivity(new Intent(FirstLoadActivity.this, HomeMainActivity.class));
				finish();
			}
		}, 3000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consuming back means the page cannot be closed with it during the wait.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
