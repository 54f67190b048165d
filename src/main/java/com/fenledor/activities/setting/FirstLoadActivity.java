package com.fenledor.activities.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenledor.activities.web.home.HomeMainActivity;
import com.fenledor.jiecaitongzi.R;

/**
 * 首次启动的引导页, 点击"立即体验"进入首页
 */
public class FirstLoadActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_load);
		findViewById(R.id.vstart).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(FirstLoadActivity.this, HomeMainActivity.class));
				finish();
			}
		});
	}

}
