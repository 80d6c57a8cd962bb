/*
 * Builds the message list screen from the local database. In the background, queryUnread decides
 * whether anything is unread from three sources: the summed local message count, the server's
 * active count and the stored praise-and-comment count. It reports the result to the handler and
 * then opens the cursor of conversation rows. On the UI thread each row becomes a UserMsg: a row
 * whose userid starts with "adminsysmsg" becomes the adapter's bamei message, rows from friendIds
 * form the main list, and the remaining rows are counted into a summary. With withSystemMsg the
 * adapter also gets the summary and a praise row; without it, the non-friend rows alone are
 * listed.
 */
package com.gz.badian.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.gz.badian.adapter.MsgListAdapter;
import com.gz.badian.bean.UserMsg;
import com.gz.badian.common.Constant;
import com.gz.badian.database.BadianDbHelper;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONObject;

public final class MessageListLoadTask extends AsyncTask {
	private int loadMode = 1;
	private Context context;
	private XListView listView;
	private MsgListAdapter adapter;
	private Handler handler;
	private BadianDbHelper db;
	private String userId;
	private LinearLayout emptyView;
	private List<String> friendIds;
	boolean withSystemMsg;
	SharedPreferences prefs;
	
	public MessageListLoadTask(Context context, int loadMode, XListView listView, MsgListAdapter adapter, Handler handler, String userId, LinearLayout emptyView, List<String> friendIds, boolean withSystemMsg) {
		this.context = context;
		this.loadMode = loadMode;
		this.listView = listView;
		this.adapter = adapter;
		this.handler = handler;
		db = BadianDbHelper.getInstance(context);
		this.userId = userId;
		this.emptyView = emptyView;
		this.friendIds = friendIds;
		this.withSystemMsg = withSystemMsg;
		
		prefs = this.context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}
	
	/**
	 * Returns null when there is no database helper, and onPostExecute then does nothing.
	 */
	private Cursor queryUnread() {
		boolean hasMsg = false;
		boolean hasSysMsg = false;
		Cursor cursor = null;
		
		if (db != null) {
			hasMsg = false;
			Cursor msgCursor = db.querySumMsgCount(this.userId);
			if (msgCursor.moveToFirst()) {
				long count = msgCursor.getLong(0);
				if (count != 0) {
					hasMsg = true;
				}
			}
			msgCursor.close();
			
			hasSysMsg = false;
			if (UserUtil.currentUser != null) {
				String url = Constant.activeCountUrl;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("userid", UserUtil.currentUser.getUserId());
				String out = CommonUtil.postWithSign(url, params);
				// An empty or failed reply, or an info value that is not an integer, leaves both
				// flags as they were.
				if (out == null || "".equals(out)) {
				}
				else {
					try {
						JSONObject obj = new JSONObject(out);
						String info = obj.getString("info");
						int count = Integer.parseInt(info);
						// A positive server count sets both flags, while the local and stored
						// counts set only hasMsg.
						if (count > 0) {
							hasMsg = true;
							hasSysMsg = true;
						}
					}
					catch (Exception e) {
					}
				}
			}
			
			if (UserUtil.currentUser != null) {
				String userId = UserUtil.currentUser.getUserId();
				String zanAndMsgCountStr = prefs.getString("zanAndMsg_count" + userId, "0");
				try {
					int zanAndMsgCount = Integer.parseInt(zanAndMsgCountStr);
					if (zanAndMsgCount > 0) {
						hasMsg = true;
					}
				}
				catch (Exception e) {
				}
			}
			
			// Each call with a database sends the handler two messages: 13 or 12 for hasMsg, then
			// 0 or 1 for hasSysMsg.
			if (hasMsg) {
				handler.sendEmptyMessage(13);
			}
			else {
				handler.sendEmptyMessage(12);
			}
			if (hasSysMsg) {
				handler.sendEmptyMessage(0);
			}
			else {
				handler.sendEmptyMessage(1);
			}
			
			// The open cursor is handed to onPostExecute, which closes it after reading all rows.
			cursor = db.queryTempMsgList(userId);
		}
		
		return cursor;
	}

	protected Object doInBackground(Object... params) {
		Cursor cursor = queryUnread();
		
		return cursor;
	}

	protected void onPostExecute(Object result) {
		Cursor cursor = (Cursor) result;
		
		if (cursor != null) {
			List<UserMsg> msgList = new ArrayList<UserMsg>();
			List<UserMsg> dynamicMsgList = new ArrayList<UserMsg>();
			boolean isDoFriendMsg = false;
			int totalCount = 0;
			UserMsg maxTimeDoFriend = null;
			UserMsg maxTimeDynamic = null;
			
			while (cursor.moveToNext()) {
				String numStr = cursor.getString(cursor.getColumnIndex("msgcount"));
				if (numStr == null || "".equals(numStr)) {
					numStr = "0";
				}
				String showId = cursor.getString(cursor.getColumnIndex("userid"));
				String tempId = cursor.getString(cursor.getColumnIndex("username"));
				String msgClass = cursor.getString(cursor.getColumnIndex("userAll"));
				String msgtype = cursor.getString(cursor.getColumnIndex("content"));
				String msgStatus = cursor.getString(cursor.getColumnIndex("createTime"));
				String url = cursor.getString(cursor.getColumnIndex("imgurl"));
				String msgName = cursor.getString(cursor.getColumnIndex("name"));
				
				UserMsg msg = new UserMsg();
				msg.setContent(numStr);
				msg.setTime(showId);
				msg.setSender(tempId);
				msg.setReceiver(msgClass);
				msg.setType(msgtype);
				msg.setStatus(msgStatus);
				msg.setUrl(url);
				msg.setExtra(msgName);
				
				// Rows beginning with "adminsysmsg" are left out of both lists; if there are
				// several, the last one read is the last passed to setBameiMsg.
				if (showId.startsWith("adminsysmsg")) {
					maxTimeDoFriend = new UserMsg();
					maxTimeDoFriend.setType(msgtype);
					maxTimeDoFriend.setStatus(msgStatus);
					maxTimeDoFriend.setContent(numStr);
					adapter.setBameiMsg(maxTimeDoFriend);
					continue;
				}
				
				isDoFriendMsg = false;
				// Each row gets a linear search through friendIds.
				for (int i = 0; i < friendIds.size(); i++) {
					String friendId = friendIds.get(i);
					if (showId.equals(friendId)) {
						isDoFriendMsg = true;
						msgList.add(msg);
						break;
					}
				}
				
				if (!isDoFriendMsg) {
					int count = Integer.parseInt(numStr);
					totalCount += count;
					// The summary takes its type and status from the first non-friend row in
					// cursor order and its count from the total; for example, rows with counts 2
					// and 3 give content "5".
					if (maxTimeDynamic == null) {
						maxTimeDynamic = new UserMsg();
						maxTimeDynamic.setType(msgtype);
						maxTimeDynamic.setStatus(msgStatus);
					}
					dynamicMsgList.add(msg);
				}
			}
			cursor.close();
			
			// Without an admin row the adapter gets a placeholder with an empty type, so every
			// load sets a bamei message.
			if (maxTimeDoFriend == null) {
				UserMsg aboutDoFriend = new UserMsg();
				aboutDoFriend.setType("");
				adapter.setBameiMsg(aboutDoFriend);
			}
			
			if (withSystemMsg) {
				if (maxTimeDynamic != null) {
					maxTimeDynamic.setContent(String.valueOf(totalCount));
				}
				// This receives null when no non-friend row exists.
				adapter.setDashanMsg(maxTimeDynamic);
				// 赞行：收到的赞和评论数，最后一条的发送者（ChatMessageReceiver存的zanAndMsg_*）
				UserMsg zanMsg = new UserMsg();
				// The praise row's count is the stored string, or "0" when nothing is stored.
				zanMsg.setContent(prefs.getString("zanAndMsg_count" + userId, "0"));
				String zanFrom = prefs.getString("zanAndMsg_content" + userId, "");
				zanMsg.setType("".equals(zanFrom) ? "" : zanFrom + ("0".equals(prefs.getString("zanAndMsg_type" + userId, "")) ? "赞了你" : "评论了你"));
				adapter.setZanMsg(zanMsg);
			}
			else {
				// Friend rows are discarded here, and only the non-friend rows are listed.
				msgList = dynamicMsgList;
			}
			
			if (emptyView != null) {
				if (loadMode == 1) {
					if (msgList.size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
					}
					else {
						emptyView.setVisibility(View.GONE);
					}
				}
				else {
					emptyView.setVisibility(View.GONE);
				}
			}
			
			if (loadMode == 1) {
				adapter.setMsgs(msgList);
				adapter.notifyDataSetChanged();
				listView.stopRefresh();
			}
			else if (loadMode == 2) {
				listView.stopLoadMore();
				
				if (msgList.size() > 0) {
					adapter.addMsgs(msgList);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
