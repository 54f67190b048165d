package com.fenledor.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenledor.models.SysNotice;

public class NoticeDao {

	/**
	 * 更新是否已读
	 */
	public static void markNoticeRead(Context context, SysNotice notice) {
		SQLiteDatabase db = DatabaseManager.getDatabase(context);
		if (db != null) {
			String sql = "update TbSysNotice set NOTICE_READ=? where NOTICE_ID=?";
			Object[] params = new Object[] { notice.noticeRead, notice.noticeId };
			db.execSQL(sql, params);
		}
	}

	/**
	 * 判断是否有未读
	 */
	public static boolean hasUnreadNotice(Context context) {
		boolean hasUnread = false;
		SQLiteDatabase db = DatabaseManager.getDatabase(context);
		if (db != null) {
			Cursor cursor = db.rawQuery("select id from TbSysNotice where NOTICE_READ='0'", null);
			try {
				hasUnread = (cursor.getCount() > 0);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return hasUnread;
	}
}
