/*
 * The notice list is read once from NoticeDao in onCreate and kept in the adapter. A tapped notice
 * is written to the database before the list is redrawn, and button clicks go through
 * BaseActivity's onClick first.
 */
package com.fenledor.activities.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenledor.activities.BaseActivity;
import com.fenledor.activities.a.OnNoticeClickListener;
import com.fenledor.activities.a.SysNoticeAdapter;
import com.fenledor.db.NoticeDao;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.models.SysNotice;
import com.fenledor.network.ApiClient;
import com.fenledor.network.UserSession;

/**
 * 系统设置: 关于我们、退出登录, 以及推送保存下来的系统公告(点击标为已读)。
 */
public class SysSettingActivity extends BaseActivity {

	SysNoticeAdapter noticeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_setting);
		findViewById(R.id.txt_about_product).setOnClickListener(this);
		findViewById(R.id.btn_logout).setOnClickListener(this);

		RecyclerView noticeList = (RecyclerView) findViewById(R.id.lst_notices);
		noticeList.setLayoutManager(new LinearLayoutManager(this));
		noticeAdapter = new SysNoticeAdapter(this);
		// A tap sets noticeRead to "1", stores it through NoticeDao, copies it into readStatus,
		// then redraws the whole list, so the row changes only after the database call returns.
		noticeAdapter.setOnNoticeClickListener(new OnNoticeClickListener() {
			@Override
			public void onNoticeClick(SysNotice notice) {
				notice.noticeRead = "1";
				NoticeDao.markNoticeRead(SysSettingActivity.this, notice);
				notice.readStatus = notice.noticeRead;
				noticeAdapter.notifyDataSetChanged();
			}
		});
		noticeAdapter.setNotices(NoticeDao.listNotices(this));
		noticeList.setAdapter(noticeAdapter);
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		vheadertext.setText("系统设置");
		vbackbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.txt_about_product:
				startActivity(new Intent(this, AboutProductActivity.class));
				break;
			case R.id.btn_logout:
				// The local session is cleared right after ApiClient.logout returns, whatever that
				// call's outcome, and then the screen closes.
				ApiClient.logout(this);
				UserSession.getInstance().clear();
				finish();
				break;
		}
	}
}
