/*
 * Opens the app's single SQLite file through one shared helper and creates all six tables the
 * first time the file is opened. The schema exists only in onCreate, so a file created under this
 * version is never altered afterwards.
 */
package com.torveria.bodymgr.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库: HealthDataStore 使用的 record, myfriends, message, message_detail, task 和 profile 表.
 */
public class BodyMgrDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "bodymgr.db";
	/**
	 * The onUpgrade method does nothing, so raising this number alone adds no tables or columns to
	 * a database that already exists.
	 */
	private static final int DB_VERSION = 1;

	/**
	 * Made lazily under the class lock in getInstance and kept for the life of the process.
	 */
	private static BodyMgrDbHelper instance;

	public static synchronized BodyMgrDbHelper getInstance(Context context) {
		if (instance == null) {
			// The application context is kept instead of the caller's, so the helper never holds
			// on to an activity.
			instance = new BodyMgrDbHelper(context.getApplicationContext());
		}
		return instance;
	}

	private BodyMgrDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// No table declares a key or constraint, so duplicate rows are allowed and ids are only as
		// unique as callers keep them.
		db.execSQL("create table record (id integer, createTimestamp text, recorddate text, recordtime text, type integer, userid integer,"
				+ " intval1 integer, intval2 integer, intval3 integer, intval4 integer, intval5 integer,"
				+ " floatval1 real, floatval2 real, floatval3 real, floatval4 real, floatval5 real,"
				+ " strval1 text, strval2 text, strval3 text, strval4 text, strval5 text,"
				+ " msgcount integer, goodcount integer, isgood integer)");
		db.execSQL("create table myfriends (myuserid integer, friendid integer, groupid integer, rmkname text, fname text)");
		db.execSQL("create table message (id integer, type integer, userid integer, isnew integer, isshow integer, content text, datetime integer)");
		db.execSQL("create table message_detail (id text, type integer, recevierid integer, receivetime text, senduserid integer,"
				+ " sendname text, sendtime text, receivetype integer, content text)");
		db.execSQL("create table task (id integer, userid integer, type integer, name text, rmk text, taskdate text, alertdate text,"
				+ " alert integer, done integer, rmk1 text, rmk2 text, rmk3 text, rmk4 text,"
				+ " value integer, value1 integer, value2 real, value3 real, value4 real,"
				+ " date text, date1 text, date2 text, date3 text, date4 text)");
		// 饮食与运动设置 (HealthProfile), one row a user and day
		db.execSQL("create table profile (userid integer, date text, basal integer, conditions integer, activity integer,"
				+ " goaltype integer, goalvalue real, meals integer, ratio integer, food integer, sport integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
