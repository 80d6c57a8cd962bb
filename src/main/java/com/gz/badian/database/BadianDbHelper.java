/*
 * Keeps the local SQLite database "badian_db", version 1, behind one shared helper. It holds three
 * tables: t_msg_tb for messages between two ids, t_msg_temp_tb for per-partner summary rows with a
 * msgcount, and t_img_cache_tb for image URLs keyed by user, room or ad id. Callers get the helper
 * from getInstance, then insert, update, query or delete by owner id and partner id. The query
 * methods return open Cursors that the caller must close.
 */
package com.gz.badian.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gz.badian.bean.Msg;

public final class BadianDbHelper extends SQLiteOpenHelper {
	
	/**
	 * A single helper for the process, created lazily under the class lock in getInstance.
	 */
	private static BadianDbHelper instance;
	
    private BadianDbHelper(Context context) {
    	super(context, "badian_db", null, 1);
    }
	
    /**
     * The helper keeps the first caller's context; later calls return the same instance and ignore
     * their context.
     */
    public static synchronized BadianDbHelper getInstance(Context context){
    	if(instance == null){
    		instance = new BadianDbHelper(context);
    	}
    	return instance;
    }
    
    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    public final long insertMsg(Msg msg){
    	SQLiteDatabase db = getWritableDatabase();
    	ContentValues cv = new ContentValues();
    	cv.put("msgtype", msg.getTime());
    	cv.put("fromid", msg.getSender());
    	cv.put("fromname", msg.getReceiver());
    	cv.put("toid", msg.getUrl());
    	cv.put("toname", msg.getStatus());
    	cv.put("content", msg.getType());
    	cv.put("createTime", msg.getExtra());
    	return db.insert("t_msg_tb", null, cv);
    }
    
    /**
     * Each call adds a new row, so repeated calls store duplicate entries for the same id and
     * type.
     */
    public final long insertImgCache(String userId, String roomId, 
    		String adId, String name, String imgUrl, String type){
    	SQLiteDatabase db = getWritableDatabase();
    	ContentValues cv = new ContentValues();
    	cv.put("userid", userId);
    	cv.put("roomid", roomId);
    	cv.put("adid", adId);
    	cv.put("name", name);
    	cv.put("imgurl", imgUrl);
    	cv.put("type", type);
    	return db.insert("t_img_cache_tb", null, cv);
    }
	
	/**
	 * No unique key covers myid and userid, so a second insert for the same pair adds a second
	 * row, and the update and delete methods then affect both rows.
	 */
	public final long insertMsgTemp(String myId, String userAll, 
			String userId, String username, String content,
			String msgcount, String createTime){
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("myid", myId);
		cv.put("msgcount", msgcount);
		cv.put("userAll", userAll);
		cv.put("userid", userId);
		cv.put("username", username);
		cv.put("content", content);
		cv.put("createTime", createTime);
		return db.insert("t_msg_temp_tb", null, cv);
	}
	
	public final Cursor queryTempMsgList(String myId){
		SQLiteDatabase db = getReadableDatabase();
		// The left join attaches the cached image of type "1" whose userid matches the summary
		// row. Rows without an image are kept with a null imgurl, and distinct drops identical
		// joined rows.
		String sql = "select distinct img.imgurl, msg.*, img.name from t_msg_temp_tb msg left join "
				+ "t_img_cache_tb img on img.type=? and msg.userid = img.userid  where "
				+ "myid=? order by createTime desc ";
		return db.rawQuery(sql, new String[] {"1", myId});
	}
	
	public final Cursor queryMsgHistory(String myId, String userId){
		SQLiteDatabase db = getReadableDatabase();
		// Matches messages in both directions between the two ids; the arguments bind in the order
		// myId, userId, userId, myId.
		String selection = " (fromid=? and toid=?) or (fromid=? and toid=?) ";
		String[] selectionArgs = new String[] {myId, userId, userId, myId};
		String orderBy = " createTime asc ";
		Cursor cursor = db.query("t_msg_tb", null, selection, selectionArgs, 
				null, null, orderBy);
		return cursor;
	}
	
	/**
	 * Changes only rows that already exist for the pair; when no row matches, nothing is written.
	 */
	public final void updateMsgCount(String myId, String userId, String msgcount){
		SQLiteDatabase db = getWritableDatabase();
		String whereClause = " myid=? and userid=? ";
		String[] whereArgs = new String[] {myId, userId};
		ContentValues cv = new ContentValues();
		cv.put("msgcount", msgcount);
		db.update("t_msg_temp_tb", cv, 
				whereClause, whereArgs);
	}
	
	public final Cursor querySumMsgCount(String myId){
		SQLiteDatabase db = getReadableDatabase();
		// sum converts the text msgcount values to numbers, and the single result row holds NULL
		// when myid has no rows.
		String sql = "select sum(msgcount) from t_msg_temp_tb where myid=?";
		// String.valueOf turns a null myId into the text "null".
		return db.rawQuery(sql, new String[] {String.valueOf(myId)});
	}
	
	public final Cursor queryTempMsg(String myId, String userId){
		SQLiteDatabase db = getReadableDatabase();
		String selection = " myid=? and userid=? ";
		String[] selectionArgs = new String[] {myId, userId};
		Cursor cursor = db.query("t_msg_temp_tb", null, selection, selectionArgs, 
				null, null, null);
		return cursor;
	}
	
	/**
	 * Overwrites every column except the key pair on matching rows; like updateMsgCount, it never
	 * inserts.
	 */
	public final void updateTempMsg(String myId, String userAll, 
			String userId, String username, String content,
			String msgcount, String createTime){
		SQLiteDatabase db = getWritableDatabase();
		String whereClause = " myid=? and userid=? ";
		String[] whereArgs = new String[] {myId, userId};
		ContentValues cv = new ContentValues();
		cv.put("msgcount", msgcount);
		cv.put("userAll", userAll);
		cv.put("username", username);
		cv.put("content", content);
		cv.put("createTime", createTime);
		db.update("t_msg_temp_tb", cv, 
				whereClause, whereArgs);
	}
    
    public final void deleteMsgHistory(String myId, String userId){
    	SQLiteDatabase db = getWritableDatabase();
    	String whereClause = " (fromid=? and toid=?) or (fromid=? and toid=?) ";
		String[] whereArgs = new String[] {myId, userId, userId, myId};
		db.delete("t_msg_tb", whereClause, whereArgs);
    }
	
	public final void deleteTempMsg(String myId, String userId){
    	SQLiteDatabase db = getWritableDatabase();
    	String whereClause = " myid=? and userid=? ";
		String[] whereArgs = new String[] {myId, userId};
		db.delete("t_msg_temp_tb", whereClause, whereArgs);
	}
	
	/**
	 * type chooses the key column: 1 or 2 use userid, 3 or 4 use roomid, 5 uses adid. Any other
	 * type leaves whereClause empty, so nothing is deleted. For example, deleteImgCache("42", "3")
	 * removes rows with roomid 42 and type 3.
	 */
	public final void deleteImgCache(String id, String type){
    	SQLiteDatabase db = getWritableDatabase();
    	String whereClause = "";
    	if("1".equals(type) || "2".equals(type)){
    		whereClause = " userid=? and type=? ";
    	}else if("3".equals(type) || "4".equals(type)){
    		whereClause = " roomid=? and type=? ";
    	}else if("5".equals(type)){
    		whereClause = " adid=? and type=? ";
    	}
    	if(!"".equals(whereClause)){
    		String[] whereArgs = new String[] {id, type};
        	db.delete("t_img_cache_tb", whereClause, whereArgs);
    	}
	}
	
	public final void deleteImgCacheByType(String type){
		SQLiteDatabase db = getWritableDatabase();
    	String whereClause = " type=? ";
		String[] whereArgs = new String[] {type};
		db.delete("t_img_cache_tb", whereClause, whereArgs);
	}
	
	public final Cursor queryImgCacheByType(String type){
		SQLiteDatabase db = getReadableDatabase();
		String selection = " type=? ";
		String[] selectionArgs = new String[] {type};
		Cursor cursor = db.query("t_img_cache_tb", null, selection, selectionArgs, 
				null, null, null);
		return cursor;
	}
    
	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table t_msg_tb(id INTEGER primary key autoincrement, msgtype text, fromid text, fromname text, toid text, toname text, content text, createTime text);");
		db.execSQL("create table t_msg_temp_tb(id INTEGER primary key autoincrement, myid text, msgcount text, userAll text, userid text, username text, content text, createTime text);");
		db.execSQL("create table t_img_cache_tb(id INTEGER primary key autoincrement, userid text, roomid text, adid text, name text, imgurl text, type text);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// A version increase drops all three tables and recreates them, so stored messages,
		// summaries and cache rows are lost.
		db.execSQL("DROP TABLE IF EXISTS t_msg_tb");
		db.execSQL("DROP TABLE IF EXISTS t_msg_temp_tb");
		db.execSQL("DROP TABLE IF EXISTS t_img_cache_tb");
		onCreate(db);
	}
}
