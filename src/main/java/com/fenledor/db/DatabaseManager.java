/*
 * Keeps one SQLiteOpenHelper for the app database and hands out its writable database; the schema
 * has a single notice table.
 */
package com.fenledor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager extends SQLiteOpenHelper {

	private static DatabaseManager instance = null;

	private DatabaseManager(Context context) {
		super(context, "jiecaitongzi.db", null, 1);
	}

	public static synchronized SQLiteDatabase getDatabase(Context context) {
		if (instance == null) {
			// The helper is built from the application context, so it holds no activity. The
			// method is synchronized so two threads cannot create two helpers.
			instance = new DatabaseManager(context.getApplicationContext());
		}
		return instance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table TbSysNotice (id integer primary key autoincrement, NOTICE_ID text, "
				+ "NOTICE_TITLE text, NOTICE_CONTENT text, NOTICE_DATE text, NOTICE_READ text default '0')");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
