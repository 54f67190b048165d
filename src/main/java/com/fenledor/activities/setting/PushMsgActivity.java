/*
 * Shows a push message as a page: the KEY_TITLE extra becomes the header text, and the
 * KEY_PUSH_MSG extra is rendered as HTML below it. The back text is hidden, and tapping the back
 * box finishes the page.
 */
package com.fenledor.activities.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.fenledor.activities.BaseActivity;
import com.fenledor.jiecaitongzi.R;

/**
 * 推送弹窗: 显示推送的标题(KEY_TITLE)和内容(KEY_PUSH_MSG)
 */
public class PushMsgActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_msg);

		Intent intent = getIntent();
		vheadertext.setText(intent.getStringExtra("KEY_TITLE"));
		String message = intent.getStringExtra("KEY_PUSH_MSG");
		TextView msgView = (TextView) findViewById(R.id.vpushmsg);
		// Parsed as HTML so that markup in the message renders as formatting.
		msgView.setText(Html.fromHtml(message));
		vbacktext.setVisibility(View.GONE);
		vbackbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
