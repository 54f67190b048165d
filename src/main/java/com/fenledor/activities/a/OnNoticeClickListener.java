/*
 * Callback that receives the SysNotice behind a tapped SysNoticeAdapter row.
 */
package com.fenledor.activities.a;

import com.fenledor.models.SysNotice;

public interface OnNoticeClickListener {
	public void onNoticeClick(SysNotice notice);
}
