/*
 * Defines the SQLite schema behind VideoDatabase: onCreate builds six tables, each with an
 * autoincrement integer id plus text columns, and onUpgrade throws them away and builds them
 * again.
 */
package com.example.blueberrylauncher.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Name and version go straight to SQLiteOpenHelper, and the version number decides whether
     * onUpgrade runs when the database is opened.
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every value column is text, so numbers such as record_time and last_jishu are stored as
		// strings and parsed by callers.
		db.execSQL("create table shoucang_table(id integer primary key autoincrement, mid text, fag text, rating text, title text)");
		db.execSQL("create table history_table(id integer primary key autoincrement, mid text, fag text, rating text, title text)");
		db.execSQL("create table play_table(id integer primary key autoincrement, mid text, fag text, record_time text, vedio_jishu text)");
		db.execSQL("create table last_table(id integer primary key autoincrement, mid text, fag text, last_jishu text)");
		db.execSQL("create table recordsou_table(id integer primary key autoincrement, channelpinyin text, channel_source text)");
		db.execSQL("create table favtablename(id integer primary key autoincrement, channelpinyin text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change deletes every table with its rows before onCreate rebuilds an empty
		// schema, so no stored data carries over.
		db.execSQL("drop table if EXISTS shoucang_table;");
		db.execSQL("drop table if EXISTS history_table;");
		
		db.execSQL("drop table if EXISTS play_table;");
		
		db.execSQL("drop table if EXISTS last_table;");
		
		db.execSQL("drop table if EXISTS recordsou_table;");
		
		db.execSQL("drop table if EXISTS favtablename;");
		onCreate(db);
	}

}
