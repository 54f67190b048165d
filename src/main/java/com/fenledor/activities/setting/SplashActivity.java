/*
 * Shows the splash layout, then after 2000 ms opens HomeMainActivity and finishes itself. The back
 * key is swallowed while it waits.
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
 * 闪屏页, 停留片刻后进入首页
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// The delayed task opens the home screen and finishes this one, so back from home does not
		// return here.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, HomeMainActivity.class));
				finish();
			}
		}, 2000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
