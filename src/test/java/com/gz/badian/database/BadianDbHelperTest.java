/*
 * Exercises BadianDbHelper's message history and its pending-message table on the Robolectric
 * application's database.
 */
package com.gz.badian.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.gz.badian.bean.Msg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BadianDbHelperTest {

	@Test
	public void storesMessagesAndCountsUnread() {
		BadianDbHelper db = BadianDbHelper.getInstance(RuntimeEnvironment.getApplication());
		Msg msg = new Msg();
		msg.setTime("chat");
		msg.setSender("1");
		msg.setReceiver("Ann");
		msg.setUrl("2");
		msg.setStatus("Bob");
		msg.setType("hello");
		msg.setExtra("2026-12-16 10:00:00");
		db.insertMsg(msg);
		Cursor history = db.queryMsgHistory("2", "1");
		assertEquals(1, history.getCount());
		history.moveToFirst();
		assertEquals("hello", history.getString(history.getColumnIndex("content")));
		history.close();

		db.insertMsgTemp("2", "1@localhost/Ann", "1", "Ann", "hello", "1", "2026-12-16 10:00:00");
		db.insertMsgTemp("2", "3@localhost/Cid", "3", "Cid", "hi", "2", "2026-12-16 11:00:00");
		db.insertMsgTemp("9", "1@localhost/Ann", "1", "Ann", "other", "5", "2026-12-16 11:00:00");
		// updateMsgCount replaces peer 1's count of 1 with 4 rather than adding to it: owner 2
		// then sums 4 + 2 = 6, and owner 9's 5 is left out.
		db.updateMsgCount("2", "1", "4");
		assertEquals(6, unread(db, "2"));
		Cursor list = db.queryTempMsgList("2");
		// One row per peer for owner 2; the test expects peer 3's row first.
		assertEquals(2, list.getCount());
		list.moveToFirst();
		assertEquals("Cid", list.getString(list.getColumnIndex("username")));
		list.close();

		db.deleteTempMsg("2", "3");
		// Deleting peer 3's row drops its 2, leaving 4.
		assertEquals(4, unread(db, "2"));
	}

	/**
	 * Reads the single sum column from the first row and closes the cursor.
	 */
	private static int unread(BadianDbHelper db, String myId) {
		Cursor sum = db.querySumMsgCount(myId);
		sum.moveToFirst();
		int n = sum.getInt(0);
		sum.close();
		return n;
	}
}
