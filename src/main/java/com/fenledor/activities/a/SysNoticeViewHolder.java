/*
 * Holds the four text views of one sys_notice_item row, looked up once when the holder is created
 * so that bindNotice can fill them without searching again.
 */
package com.fenledor.activities.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenledor.jiecaitongzi.R;

public class SysNoticeViewHolder extends RecyclerView.ViewHolder {
	TextView readFlag;
	TextView titleView;
	TextView contentView;
	TextView dateView;
	public SysNoticeViewHolder(View itemView) {
		super(itemView);
		// The read marker is cast to TextView, so the layout must use one for this id.
		this.readFlag = (TextView) itemView.findViewById(R.id.img_notice_read);
		this.titleView = (TextView) itemView.findViewById(R.id.txt_notice_title);
		this.contentView = (TextView) itemView.findViewById(R.id.txt_notice_content);
		this.dateView = (TextView) itemView.findViewById(R.id.txt_notice_date);
	}
}
