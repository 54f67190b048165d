/*
 * Opens FirstLoadActivity on the first launch and SplashActivity afterwards, closes itself three
 * seconds later, and swallows the back key meanwhile.
 */
package com.fenledor.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.fenledor.activities.setting.FirstLoadActivity;
import com.fenledor.activities.setting.SplashActivity;
import com.fenledor.db.SettingsStore;

public class LauncherActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Class activiy;
		// Launch state 0 means never launched; it is set to 1 before the first-load screen starts,
		// so that screen appears only once.
		if (SettingsStore.getLaunchState(this) == 0) {
			SettingsStore.setLaunchState(this, 1);
			activiy = FirstLoadActivity.class;
		} else {
			activiy = SplashActivity.class;
		}
		startActivity(new Intent(this, activiy));

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// 关闭启动页
				finish();
			}
		}, 3000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
