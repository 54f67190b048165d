/*
 * Lists SysNotice entries in a RecyclerView using sys_notice_item rows held by
 * SysNoticeViewHolder. onCreateViewHolder and onBindViewHolder delegate to createItemViewHolder
 * and bindNotice. bindNotice fills the title, content and date, sets an unread marker, and sends a
 * tap to the OnNoticeClickListener. setNotices adds to the held list rather than replacing it.
 */
package com.fenledor.activities.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenledor.jiecaitongzi.R;
import com.fenledor.models.SysNotice;

import java.util.ArrayList;
import java.util.List;

public class SysNoticeAdapter extends RecyclerView.Adapter {
	
	OnNoticeClickListener listener;
	List<SysNotice> notices = new ArrayList<>();
	private Context context;
	
	public SysNoticeAdapter(Context context) {
		this.context = context;
	}
	
	public void setOnNoticeClickListener(OnNoticeClickListener onNoticeClickListener) {
		this.listener = onNoticeClickListener;
	}

	/**
	 * Appends rather than replaces, so calling it twice with the same two notices shows four rows;
	 * null or empty input adds nothing but still refreshes the list.
	 */
	public void setNotices(List<SysNotice> notices) {
		if (notices != null && notices.size() > 0) {
			this.notices.addAll(notices);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getItemCount() {
		return notices.size();
	}
	
	public SysNoticeViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.sys_notice_item, viewGroup,false);
		return new SysNoticeViewHolder(itemView);
	}
	
	public void bindNotice(SysNoticeViewHolder noticeViewHolder, int position) {
		// Captured as final so the click handler reports the notice that was bound, not whatever
		// sits at that position later.
		final SysNotice notice = notices.get(position);
		// 未读状态
		if ("1".equals(notice.readStatus)) {
			noticeViewHolder.readFlag.setVisibility(View.INVISIBLE);
		} else {
			noticeViewHolder.readFlag.setVisibility(View.VISIBLE);
		}
		noticeViewHolder.titleView.setText(notice.title); // 设置显示内容
		noticeViewHolder.contentView.setText(notice.content); // 设置显示内容
		noticeViewHolder.dateView.setText(notice.date);
		// 给Item注册点击事件监听器
		noticeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (listener != null) {
					listener.onNoticeClick(notice);
				}
			}
		});
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		SysNoticeViewHolder sysNoticeViewHolder = (SysNoticeViewHolder) viewHolder;
		bindNotice(sysNoticeViewHolder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return createItemViewHolder(viewGroup, viewType);
	}

}
