/*
 * Static SQLite helpers over the TbSysNotice table; each gets the database from DatabaseManager
 * and, when it is null, does nothing, returns false or returns an empty list.
 */
package com.fenledor.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenledor.models.SysNotice;

import java.util.ArrayList;
import java.util.List;

public class NoticeDao {

	/**
	 * 更新是否已读
	 */
	public static void markNoticeRead(Context context, SysNotice notice) {
		SQLiteDatabase db = DatabaseManager.getDatabase(context);
		if (db != null) {
			String sql = "update TbSysNotice set NOTICE_READ=? where NOTICE_ID=?";
			// Parameters bind in placeholder order: the read flag first, then the notice id.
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
			// Read state is stored as text, so only rows whose NOTICE_READ is exactly '0' count as
			// unread.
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

	/**
	 * 公告列表, 新的在前
	 */
	public static List<SysNotice> listNotices(Context context) {
		List<SysNotice> notices = new ArrayList<SysNotice>();
		SQLiteDatabase db = DatabaseManager.getDatabase(context);
		if (db != null) {
			// Sorting by the row id rather than NOTICE_DATE puts the most recently inserted
			// notices first.
			Cursor cursor = db.rawQuery("select NOTICE_ID, NOTICE_TITLE, NOTICE_CONTENT, NOTICE_DATE, NOTICE_READ from TbSysNotice order by id desc", null);
			try {
				while (cursor.moveToNext()) {
					SysNotice notice = new SysNotice();
					// Column indexes follow the order of the select list.
					notice.noticeId = cursor.getString(0);
					notice.title = cursor.getString(1);
					notice.content = cursor.getString(2);
					notice.date = cursor.getString(3);
					notice.noticeRead = cursor.getString(4);
					notice.readStatus = notice.noticeRead;
					notices.add(notice);
				}
			} finally {
				cursor.close();
			}
		}
		return notices;
	}
}
