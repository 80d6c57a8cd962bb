/*
 * Backs the conversation list: an optional block of three fixed header rows, then UserMsg rows,
 * all bound by getView into recycled msg_item views. In simi mode each row carries a Msg tag for
 * the list's own click listener. Otherwise each row gets a RowClickListener, and, when a delete
 * popup was given, a DelPopupLongClickListener keyed by the peer id. Callers fill rows through
 * setMsgs, addMsgs and the three header setters, and none of these refreshes the list itself.
 */
package com.gz.badian.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.activity.HomeTabActivity;
import com.gz.badian.activity.MsgDaShanActivity;
import com.gz.badian.activity.MsgMoreActivity;
import com.gz.badian.activity.UserInfoZanActivity;
import com.gz.badian.bean.Msg;
import com.gz.badian.bean.UserMsg;
import com.gz.badian.uitl.pop.LoginPopup;
import com.gz.badian.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表适配器。UserMsg: time为对方id，sender为对方昵称，type为最后一条内容，content为未读数，
 * 消息页中status为时间、url为头像；房间私聊（simi）中status为头像，行的R.string.tag放Msg供点击。
 * withHead时前三行为吧妹（系统消息）、搭讪和赞（收到的赞和评论）。
 */
public final class MsgListAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	PopupWindow delPopup;
	TextView bottomText;
	boolean simi;
	Handler handler;
	/**
	 * Message code passed with handler to LoginPopup.setupHandler when a logged-out user taps a
	 * row.
	 */
	int loginWhat;
	boolean withHead;
	/**
	 * Header row data; may stay null, in which case getView leaves that header's preview text,
	 * time and badge blank.
	 */
	UserMsg bameiMsg;
	UserMsg dashanMsg;
	UserMsg zanMsg;
	private List<UserMsg> msgs = new ArrayList<UserMsg>();

	public MsgListAdapter(Context context, PopupWindow delPopup, TextView bottomText, boolean simi,
			Handler handler, int loginWhat, boolean withHead) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.delPopup = delPopup;
		this.bottomText = bottomText;
		this.simi = simi;
		this.handler = handler;
		this.loginWhat = loginWhat;
		this.withHead = withHead;
	}

	/**
	 * Copies the given list, so later changes to the caller's list do not reach the adapter; the
	 * argument must be non-null.
	 */
	public final void setMsgs(List<UserMsg> list) {
		msgs = new ArrayList<UserMsg>(list);
	}

	/**
	 * Appends to the end of the current rows in place, keeping their order.
	 */
	public final void addMsgs(List<UserMsg> list) {
		msgs.addAll(list);
	}

	public final void setBameiMsg(UserMsg msg) {
		bameiMsg = msg;
	}

	public final void setDashanMsg(UserMsg msg) {
		dashanMsg = msg;
	}

	public final void setZanMsg(UserMsg msg) {
		zanMsg = msg;
	}

	/**
	 * Header rows come first, so every message index is shifted by this count: with withHead,
	 * position 3 maps to msgs.get(0).
	 */
	private int headCount() {
		return withHead ? 3 : 0;
	}

	public final int getCount() {
		return msgs.size() + headCount();
	}

	public final Object getItem(int position) {
		// Header rows have no backing item and return null.
		return position < headCount() ? null : msgs.get(position - headCount());
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.msg_item, null);
		}
		// Recycled rows are reused, which is why the long-click listener is cleared further down
		// before it may be set again.
		ImageView head = (ImageView) convertView.findViewById(R.id.head_img);
		TextView name = (TextView) convertView.findViewById(R.id.name_text);
		TextView text = (TextView) convertView.findViewById(R.id.msg_text);
		TextView time = (TextView) convertView.findViewById(R.id.time_text);
		TextView num = (TextView) convertView.findViewById(R.id.num_text);
		// Positions 0, 1 and 2 map to the bamei, dashan and zan header messages; later positions
		// map to msgs shifted by the header count.
		UserMsg um = position < headCount() ? (position == 0 ? bameiMsg : position == 1 ? dashanMsg : zanMsg) : msgs.get(position - headCount());
		if (position < headCount()) {
			// Header rows use fixed icons and titles; only their preview text and unread badge
			// come from the UserMsg.
			head.setImageResource(position == 0 ? R.drawable.badian_bamei : position == 1 ? R.drawable.msg_unfriend : R.drawable.msg_zanmsg);
			name.setText(position == 0 ? "吧妹" : position == 1 ? "搭讪" : "赞");
		} else {
			name.setText(um.getSender());
			// In simi mode the avatar sits in status, elsewhere in url; null or empty falls back
			// to the default user_head image.
			String headUrl = simi ? um.getStatus() : um.getUrl();
			if (headUrl == null || "".equals(headUrl)) {
				head.setImageResource(R.drawable.user_head);
			} else {
				HomeTabActivity.smallImageLoader.displayImage(headUrl, head);
			}
		}
		text.setText(um == null ? "" : um.getType());
		// Simi rows show no time because their status holds the avatar URL.
		time.setText(um == null || simi ? "" : um.getStatus());
		String count = um == null ? null : um.getContent();
		// The badge shows only a non-empty count other than "0". Content "3" shows 3, while null,
		// "" or "0" hides the view with GONE so it takes no space.
		boolean unread = count != null && !"".equals(count) && !"0".equals(count);
		num.setText(unread ? count : "");
		num.setVisibility(unread ? View.VISIBLE : View.GONE);
		// Cleared first because a recycled row may still hold a previous conversation's long-click
		// listener, and header rows must not get one.
		convertView.setOnLongClickListener(null);
		if (simi) {
			// 房间私聊由列表的点击监听打开
			Msg target = new Msg();
			// Maps UserMsg to Msg for the private chat: peer id (time) goes to sender, nickname to
			// receiver, and avatar (status) to content, which Msg also exposes through getResource
			// and getAvatar.
			target.setSender(um.getTime());
			target.setReceiver(um.getSender());
			target.setContent(um.getStatus());
			convertView.setTag(R.string.tag, target);
		} else {
			// Header rows pass their index 0 to 2; conversation rows pass -1, so the listener
			// opens a chat with that peer.
			convertView.setOnClickListener(new RowClickListener(position < headCount() ? position : -1, um));
			if (delPopup != null && position >= headCount()) {
				// A long press on a conversation row opens the delete popup for the peer id in
				// time. Header rows get no long-click listener, and neither does any row when the
				// popup is null.
				convertView.setOnLongClickListener(new DelPopupLongClickListener(delPopup, um.getTime(), position));
			}
		}
		return convertView;
	}

	// 点击一行：未登录弹出登录，吧妹行打开系统消息（adminsysmsg），搭讪行打开搭讪列表，赞行清零后打开收到的赞，会话行打开聊天
	final class RowClickListener implements View.OnClickListener {
		/**
		 * 0, 1 or 2 for a header row, -1 for a conversation row; any other value makes a logged-in
		 * click do nothing.
		 */
		private final int head;
		private final UserMsg msg;

		RowClickListener(int head, UserMsg msg) {
			this.head = head;
			this.msg = msg;
		}

		public final void onClick(View v) {
			// Login is checked first, so a logged-out user tapping any row, header or not, only
			// gets the login popup.
			if (UserUtil.currentUser == null) {
				LoginPopup loginPopup = new LoginPopup((Activity) context, bottomText);
				loginPopup.setupHandler(handler, loginWhat, null);
				loginPopup.showAlertDialog();
			} else if (head == 0) {
				Intent intent = new Intent(context, MsgMoreActivity.class);
				intent.putExtra("fromid", "adminsysmsg");
				intent.putExtra("fromname", "吧妹");
				context.startActivity(intent);
			} else if (head == 1) {
				context.startActivity(new Intent(context, MsgDaShanActivity.class));
			} else if (head == 2) {
				// Resets this user's stored zan-and-comment count (key zanAndMsg_count plus user
				// id) to "0" before opening the list. commit writes synchronously, so the value is
				// saved before the new screen starts.
				context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("zanAndMsg_count" + UserUtil.currentUser.getUserId(), "0").commit();
				context.startActivity(new Intent(context, UserInfoZanActivity.class));
			} else if (head == -1) {
				Intent intent = new Intent(context, MsgMoreActivity.class);
				// time holds the peer id and sender the peer nickname, per the UserMsg layout;
				// receiver and url go along as fromall and headurl.
				intent.putExtra("fromid", msg.getTime());
				intent.putExtra("fromname", msg.getSender());
				intent.putExtra("fromall", msg.getReceiver());
				intent.putExtra("headurl", msg.getUrl());
				context.startActivity(intent);
			}
		}
	}
}
