/*
 * Stores notes in one SQLite table with an autoincrement id and text title, content, date and
 * time. getInstance hands out one shared helper. Writes open the database, bind values as
 * parameters and close it. The select methods return open cursors, newest id first, which the
 * caller closes.
 */
package com.syvinix.note;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ISQLite extends SQLiteOpenHelper {

	private static ISQLite mInstance;
	public static final String DATABASE_NAME = "inotes";
	public static final String TABLE_NAME = "note";
	public static final String ID = "id";
	public static final String TITLE = "title";
	public static final String CONTENT = "content";
	public static final String DATE = "date";
	public static final String TIME = "time";

	public ISQLite(Context context) {
		// Schema version 1, with an empty onUpgrade.
		super(context, DATABASE_NAME, null, 1);
	}

	synchronized static ISQLite getInstance(Context c) {
		if (mInstance == null) {
			mInstance = new ISQLite(c);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table note(id integer primary key autoincrement,"
				+ "title text not null," + "content text not null,date text not null,time text not null)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insert(String title, String content, String date, String time) {

		SQLiteDatabase db = super.getWritableDatabase();

		// 使用参数绑定写入，避免内容中的引号破坏语句
		String sql = "insert into " + TABLE_NAME + " values(null,?,?,?,?)";

		// The null lets SQLite assign the next id; the four bound values fill the remaining
		// columns in declaration order.
		db.execSQL(sql, new Object[] { title, content, date, time });
		db.close();
	}
	
	public void deletes(String id) {

		SQLiteDatabase db = super.getWritableDatabase();

		String sql = "delete from " + TABLE_NAME + " where id=?";
		
		db.execSQL(sql, new Object[] { id });
		db.close();
	}
	
	public Cursor select() {
		SQLiteDatabase db = super.getReadableDatabase();
		return db.query(TABLE_NAME, null, null, null, null, null, "id desc");
	}

	public Cursor selectOne(String date) {
		SQLiteDatabase db = super.getReadableDatabase();
		return db.query(TABLE_NAME, null, "date=?", new String[]{date}, null, null, "id desc");
	}

	public Cursor selectMN(int m,int n) {
		SQLiteDatabase db = super.getReadableDatabase();
		db.query(TABLE_NAME, null, null, null, null, null, "id desc").close();
		// m is a 1-based start row turned into an offset and n a row count: m=13, n=12 gives
		// "limit 12,12", rows 13 to 24 newest first.
		String sql = "select * from note order by id desc limit "+(m-1)+","+n;
		return db.rawQuery(sql, null);
	}
}
