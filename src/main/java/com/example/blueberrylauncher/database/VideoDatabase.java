/*
 * Wraps the database built by DatabaseHelper and gives the app paged reads and simple writes over
 * four of its tables. The constructor opens one writable connection that every method reuses, so
 * close must be the last call. Favorite and history rows are read ten per page into a caller's
 * list, and each read returns the total matching row count for paging. Play-time and last-episode
 * rows are keyed by mid and fag, plus vedio_jishu for play rows, and each save looks up existing
 * rows before it updates, deletes or inserts.
 */
package com.example.blueberrylauncher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.example.blueberrylauncher.model.Attribute;

import java.util.ArrayList;

public class VideoDatabase {

	/**
	 * Used only to show the toast in addFavorite.
	 */
	private Context context;

	private DatabaseHelper dbHelper = null;
	private SQLiteDatabase database = null;
	private boolean closed = false;

	public VideoDatabase(Context context) {
		this.context = context;
		dbHelper = new DatabaseHelper(context, "mylikevid.db", null, 1);
		// Opens or creates mylikevid.db at schema version 1 right away, so construction does disk
		// work on the calling thread.
		database = dbHelper.getWritableDatabase();
		closed = false;
	}

	/**
	 * Fills arryAttr with page index of shoucang_table, ten rows per page, and returns the table's
	 * total row count rather than the page size. Example: index 2 skips 20 rows and reads rows 20
	 * to 29; with 23 rows stored, the list gets three entries and 23 is returned.
	 */
	public int loadFavorites(int index, ArrayList<Attribute> arryAttr) {
		int albumCount = 0;
		Cursor cursor = database.rawQuery("select * from shoucang_table limit ?,?", new String[]{String.valueOf(index * 10), String.valueOf(10)});
		// With a null list, both the read and the count are skipped and the method returns 0.
		if (arryAttr != null) {
			// The previous page is discarded, so afterwards the list holds only this page.
			if (arryAttr.size() > 0)
				arryAttr.clear();
			while (cursor.moveToNext()) {
				arryAttr.add(new Attribute(cursor.getString(cursor.getColumnIndex("mid")), cursor.getString(cursor.getColumnIndex("fag")), cursor.getString(cursor
						.getColumnIndex("rating")), cursor.getString(cursor.getColumnIndex("title"))));
			}
			if (cursor != null)
			{
				cursor.close();
			}
			// Counts the whole table whatever index is, so callers can work out how many pages
			// exist.
			Cursor countCursor = database.rawQuery("select count(*)from shoucang_table", null);
			if (countCursor != null) {
				countCursor.moveToFirst();
				albumCount = (int) countCursor.getLong(0);
				countCursor.close();
			}
			System.out.println("count=" + albumCount);
		} else {
			cursor.close();
		}
		return albumCount;
	}
	
	/**
	 * Same paging as loadFavorites, limited to rows whose fag equals label; the returned count
	 * also covers only those rows.
	 */
	public int loadFavoritesByTag(int index, ArrayList<Attribute> arryAttr, String label) {
		int count = 0;
		Cursor cursor = database.rawQuery("select * from shoucang_table WHERE fag=?  limit ?,?", new String[]{label, String.valueOf(index * 10), String.valueOf(10)});
		if (arryAttr != null) {
			if (arryAttr.size() > 0)
				arryAttr.clear();
			while (cursor.moveToNext()) {
				arryAttr.add(new Attribute(cursor.getString(cursor.getColumnIndex("mid")), cursor.getString(cursor.getColumnIndex("fag")), cursor.getString(cursor
						.getColumnIndex("rating")), cursor.getString(cursor.getColumnIndex("title"))));
			}
			if (cursor != null)
			{
				cursor.close();
			}
			Cursor countCursor = database.rawQuery("select count(*)from shoucang_table WHERE fag=? ", new String[]{label});
			if (countCursor != null) {
				countCursor.moveToFirst();
				count = (int) countCursor.getLong(0);
				countCursor.close();
			}
			System.out.println("count=" + count);
		} else {
			cursor.close();
		}
		return count;
	}

	/**
	 * Returns record_time from the first row matching all three keys, or 0 when none exists; a
	 * stored value that is not an integer makes parseInt throw.
	 */
	public int getPlayRecordTime(String mid, String fag, String vedio_jishu) {
		int playTime = 0;
		Cursor c = database.query("play_table", new String[] { "record_time" },
				"mid= ? and fag= ? and vedio_jishu= ?", new String[] { mid, fag, vedio_jishu },
				null, null, null);
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			playTime = Integer.parseInt(c.getString(c.getColumnIndex("record_time")));
		}
		if (c != null)
		{
			c.close();
		}
		return playTime;
	}
	
	/**
	 * Deletes history rows one statement per id, leaving history_table empty; when there are no
	 * rows the loop is skipped.
	 */
	public void clearHistory(){
		Cursor c = database.query("history_table", new String[] { "id" },null, null, null, null, null);
		if(c != null && c.getCount() > 0){
			c.moveToFirst();
			do{
				String id = c.getString(c.getColumnIndex("id"));
				
				database.execSQL("DELETE FROM history_table WHERE id=" + id);
			}while(c.moveToNext());
		}
		if (c != null)
			c.close();
	}

	/**
	 * The duplicate check uses mid alone, so an attr whose mid is already stored under another fag
	 * is not added and only the toast appears.
	 */
	public void addFavorite(Attribute attr) {
		Cursor cursor = database.query("shoucang_table", new String[] { "id" }, "mid = ?",new String[] { attr.getName()}, null, null, null);
		if(cursor!=null&&cursor.getCount()>0){
			Toast.makeText(context, "该影片已经收藏...", Toast.LENGTH_SHORT).show();
		}else{
		ContentValues values = new ContentValues();
		values.put("mid", attr.getName());
		// This column order matches the Attribute constructor used by the load methods: mid, fag,
		// rating, title.
		values.put("fag", attr.label);
		values.put("rating",attr.getType());
		values.put("title", attr.getDisplayValue());
		database.insert("shoucang_table", "id", values);
		}
		if (cursor != null)
		{
			cursor.close();
		}
	}

	/**
	 * Deletes every row matching both name and label, while addFavorite checks for duplicates by
	 * mid only.
	 */
	public void removeFavorite(String label ,String name) {
		//删除数据
		Cursor c = database.query("shoucang_table", new String[] { "id" }, "mid = ? AND fag= ?",
				new String[] { name, label }, null, null, null);
		if(c!=null&&c.getCount()>0){
			c.moveToFirst();
			do{
				String id = c.getString(c.getColumnIndex("id"));
				database.execSQL("DELETE FROM shoucang_table WHERE id=" + id);
			}while(c.moveToNext());
		}
		if (c != null)
		{
			c.close();
		}
	}

	/**
	 * Only a shipinenshu of "0" stores the time; any other value deletes the matching record
	 * instead, and a null shipinenshu throws.
	 */
	public void savePlayRecord(String name, String label, String jishu, int time, String shipinenshu)  {

		//首先看下是否已经含有 此记录
		//如果含有 则更新   如果没有 则新增
		
		if(shipinenshu.equals("0")){
		Cursor cursor = null;
			cursor = database.query("play_table", new String[] { "id" }, "mid = ? AND fag = ? AND vedio_jishu = ?",
					new String[] { name, label, jishu }, null, null, null);
		ContentValues values = new ContentValues();
			// If a match exists, only the first row's record_time is rewritten; otherwise a new
			// row with all three keys is inserted, so repeated saves do not add rows.
			if(cursor!=null&&cursor.getCount()>0){
				   cursor.moveToFirst();
					String id = cursor.getString(cursor.getColumnIndex("id"));
					values.put("record_time", Integer.toString(time));
					database.update("play_table", values, "id=? ",new String[]{id});
			}else{
						values.put("mid",name);
						values.put("record_time",Integer.toString(time));
						values.put("fag", label);
						values.put("vedio_jishu",jishu);
						database.insert("play_table", "id", values);
			}
		if (cursor != null)
		{
			cursor.close();
		}
		}else{
			//否则删除该条观看记录
			removePlayRecord(name, label, jishu);

		}
	}

	/**
	 * Follows the same paging, list-clearing and total-count rules as loadFavorites, applied to
	 * history_table.
	 */
	public int loadHistory(int index, ArrayList<Attribute> arryAttr) {
		int albumCount = 0;
		Cursor cursor = database.rawQuery("select * from history_table limit ?,?", new String[]{String.valueOf(index * 10), String.valueOf(10)});
		if (arryAttr != null) {
			if (arryAttr.size() > 0)
				arryAttr.clear();
			while (cursor.moveToNext()) {
				arryAttr.add(new Attribute(cursor.getString(cursor.getColumnIndex("mid")), cursor.getString(cursor.getColumnIndex("fag")), cursor.getString(cursor
						.getColumnIndex("rating")), cursor.getString(cursor.getColumnIndex("title"))));
			}
			if (cursor != null)
			{
				cursor.close();
			}
			Cursor countCursor = database.rawQuery("select count(*)from history_table", null);
			if (countCursor != null) {
				countCursor.moveToFirst();
				albumCount = (int) countCursor.getLong(0);
				countCursor.close();
			}
		} else {
			cursor.close();
		}
		return albumCount;
	}
	
	/**
	 * Paged read of history rows whose fag equals label; the count covers only those rows.
	 */
	public int loadHistoryByTag(int index, ArrayList<Attribute> arryAttr, String label) {
		int count = 0;
		Cursor cursor = database.rawQuery("select * from history_table WHERE fag=?  limit ?,?", new String[]{label, String.valueOf(index * 10), String.valueOf(10)});
		if (arryAttr != null) {
			if (arryAttr.size() > 0)
				arryAttr.clear();
			while (cursor.moveToNext()) {
				arryAttr.add(new Attribute(cursor.getString(cursor.getColumnIndex("mid")), cursor.getString(cursor.getColumnIndex("fag")), cursor.getString(cursor
						.getColumnIndex("rating")), cursor.getString(cursor.getColumnIndex("title"))));
			}
			if (cursor != null)
			{
				cursor.close();
			}
			Cursor countCursor = database.rawQuery("select count(*)from history_table WHERE fag=? ", new String[]{label});
			if (countCursor != null) {
				countCursor.moveToFirst();
				count = (int) countCursor.getLong(0);
				countCursor.close();
			}
		} else {
			cursor.close();
		}
		return count;
	}

	/**
	 * Returns last_jishu from the first matching row, or 0 when nothing is stored; hasLastEpisode
	 * distinguishes that default from a stored 0.
	 */
	public int getLastEpisode(String mid, String fag) {
		int last_jishu = 0;
		Cursor c = database.query("last_table", new String[] { "last_jishu" },
				"mid= ? AND fag= ?", new String[] { mid, fag }, null, null, null);
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			last_jishu = Integer.parseInt(c.getString(c.getColumnIndex("last_jishu")));
		}
		if (c != null)
		{
			c.close();
		}
		return last_jishu;
	}

	/**
	 * Closes the connection, then the helper; the flag is set even if the database was already
	 * closed.
	 */
	public void close() {
		if (database != null && database.isOpen())
			database.close();
		if (dbHelper != null) {
			dbHelper.close();
		}
		closed = true;
	}

	/**
	 * Inserts only when no row with this mid exists, so an existing entry keeps its original fag,
	 * rating and title.
	 */
	public void addHistory(Attribute attr) {
		//首先判断是否添加记录
		Cursor cursor = database.query("history_table", new String[]{"id"}, "mid = ?", new String[]{attr.getName()}, null, null, null);
		if(cursor==null||cursor.getCount()<=0){
			ContentValues values = new ContentValues();
			values.put("mid", attr.getName());
			values.put("fag", attr.label);
			values.put("rating", attr.getType());
			values.put("title", attr.getDisplayValue());
			database.insert("history_table", "id", values);
		}
		if (cursor != null)
		{
			cursor.close();
		}
	}

	/**
	 * Deletes every play row matching the three keys; when nothing matches, nothing happens.
	 */
	public void removePlayRecord(String name, String label, String jishu) {
		Cursor c = database.query("play_table", new String[] { "id" }, "mid = ? AND fag = ? AND vedio_jishu = ?",
				new String[] { name, label, jishu }, null, null, null);
		if(c!=null&&c.getCount()>0){
			c.moveToFirst();
			do {
				String id = c.getString(c.getColumnIndex("id"));
				database.execSQL("DELETE FROM play_table WHERE id=" + id);
			} while (c.moveToNext());
		}
			
		if (c != null)
		{
			c.close();
		}
	}

	/**
	 * Deletes every existing row for mid and fag before inserting, so the pair ends with a single
	 * row. Example: two stale rows are both removed, then one row holding the new last_jishu is
	 * written.
	 */
	public void saveLastEpisode(String mid, String fag, String last_jishu) {
		Cursor c = database.query("last_table", new String[] { "id" },
						"mid= ? AND fag= ?", new String[] { mid, fag }, null, null, null);
		if(c!=null&&c.getCount()>0){
			c.moveToFirst();
			String id = c.getString(c.getColumnIndex("id"));
			database.execSQL("DELETE FROM last_table WHERE id=" + id);
			while(c.moveToNext()){
				String nextId = c.getString(c.getColumnIndex("id"));
				database.execSQL("DELETE FROM last_table WHERE id=" + nextId);
			}
		}
		ContentValues values = new ContentValues();
		values.put("mid", mid);
		values.put("fag", fag);
		values.put("last_jishu",last_jishu);
		database.insert("last_table", "id", values);
		if (c != null)
		{
			c.close();
		}
	}

	/**
	 * Checks only that a row exists; the stored value is not read.
	 */
	public boolean hasLastEpisode(String mid, String fag) {
		boolean hasLast = false;
		Cursor c = database.query("last_table", new String[] { "last_jishu" },
				"mid= ? AND fag= ?", new String[] { mid, fag }, null, null, null);
		if (c != null && c.getCount() > 0) {
			hasLast = true;
		}
		if (c != null)
		{
			c.close();
		}
		return hasLast;
	}
	
	/**
	 * True when at least one row has this name as mid and this label as fag.
	 */
	public boolean isFavorite(String label ,String name) {
		boolean isFavorite = false;
		Cursor cursor = database.query("shoucang_table", new String[] { "id" },
				"mid = ? AND fag = ?", new String[] { name, label }, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			isFavorite = true;
		}
		if (cursor != null)
		{
			cursor.close();
		}
		return isFavorite;
	}
}
