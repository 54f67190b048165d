/*
 * Keeps the launch state in the "settings" preferences and writes pushed notices into TbSysNotice
 * through DatabaseManager.
 */
package com.fenledor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenledor.datetime.DateFormatter;

import java.util.UUID;

/**
 * 本地设置: 启动状态与推送下来的公告
 */
public class SettingsStore {

	private static final String PREFS = "settings";

	public static int getLaunchState(Context context) {
		// Returns 0 until a state has been stored.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("launch_state", 0);
	}

	public static void setLaunchState(Context context, int state) {
		// commit writes synchronously before returning.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("launch_state", state).commit();
	}

	/** 保存公告, 标记为未读 */
	public static void saveNotice(Context context, String content) {
		SQLiteDatabase db = DatabaseManager.getDatabase(context);
		ContentValues values = new ContentValues();
		// Each call inserts a new row under a random NOTICE_ID, so the same content saved twice
		// gives two notices, both unread.
		values.put("NOTICE_ID", UUID.randomUUID().toString());
		values.put("NOTICE_TITLE", "系统公告");
		values.put("NOTICE_CONTENT", content);
		values.put("NOTICE_DATE", DateFormatter.formatCurrentTime("YYYY-mm-DD"));
		values.put("NOTICE_READ", "0");
		db.insert("TbSysNotice", null, values);
	}
}
