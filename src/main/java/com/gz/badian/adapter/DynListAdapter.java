/*
 * Adapter for a post detail list with two view types: row 0 is the post header built by headerView
 * from dynData's "dyn", and rows 1..n are the comments in msgs. setDynList replaces all data and
 * caches the like state and count for the header, while addDynList appends comments for paging.
 * Taps are handed to the page: a comment click sends what 1 to eventHandler, and the voice button
 * sends what 10 with a map. sendZan runs PraiseRunnable on a new thread, and handler repaints a
 * like count when it gets what 4 or 5.
 */
package com.gz.badian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.activity.HomeTabActivity;
import com.gz.badian.bean.Dyn;
import com.gz.badian.bean.DynMsg;
import com.gz.badian.bean.User;
import com.gz.badian.chatface.FaceManager;
import com.gz.badian.uitl.pop.LoginPopup;
import com.gz.badian.util.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.XMPPConnection;

/**
 * 说说详情：第 0 行为说说本身（"dyn"），其后为评论（"dynlist"）。
 * eventHandler 为页面的 Handler：0 写评论，1 回复某人（obj 为 User），10 播放语音。
 */
public final class DynListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Image cells are sized at 170/720 of this width, so at 1080 px each cell is 255 px.
	 */
	int screenWidth;
	/**
	 * This is the anchor view for the login popup in sendZan.
	 */
	TextView bottomText;
	Handler eventHandler;
	/**
	 * This is the caller's map, and only its "dyn" and "dynlist" keys are read.
	 */
	Map<String, Object> dynData;
	List<DynMsg> msgs = new ArrayList<DynMsg>();
	TextView zanText;
	/**
	 * This is cached from the post. "0" draws the plain like icon and any other value draws the
	 * pressed one.
	 */
	String zanState;
	String zanCount;
	XMPPConnection xmppConnection;
	String mediaType;
	ChatManager chatManager;
	Chat chat;

	/** 赞数更新：4 取消赞，5 已赞（arg2 为新赞数，obj 为赞数视图） */
	Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			// obj must be the TextView to update. Any what other than 5 draws the unliked icon,
			// not just 4.
			TextView countView = (TextView) msg.obj;
			countView.setText(String.valueOf(msg.arg2));
			countView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
					msg.what == 5 ? R.drawable.dyn_zan_press : R.drawable.dyn_zan), null, null, null);
		}
	};

	public DynListAdapter(Context context, int screenWidth, TextView bottomText, Handler eventHandler) {
		this.context = context;
		this.screenWidth = screenWidth;
		this.bottomText = bottomText;
		this.eventHandler = eventHandler;
	}

	@SuppressWarnings("unchecked")
	public final void setDynList(Map<String, Object> map) {
		// The map is stored itself, but the comments are copied into msgs. map must not be null,
		// and no notify is made here.
		dynData = map;
		msgs.clear();
		if (map.get("dynlist") != null) {
			msgs.addAll((List<DynMsg>) map.get("dynlist"));
		}
		Dyn dyn = (Dyn) map.get("dyn");
		// Without a post, the cached like state and count keep their earlier values and getCount
		// returns 0.
		if (dyn != null) {
			zanState = dyn.getZanType();
			zanCount = dyn.getZanCount();
		}
	}

	@SuppressWarnings("unchecked")
	public final void addDynList(Map<String, Object> map) {
		// Only comments are appended; the header and the like cache stay as they were.
		if (map.get("dynlist") != null) {
			msgs.addAll((List<DynMsg>) map.get("dynlist"));
		}
	}

	/** 赞 / 取消赞，未登录时提示登录 */
	public final void sendZan(TextView countView, String dynId, String roomId, String zUserId, String resource) {
		// With no user, LoginPopup is shown on bottomText instead, and context must be an Activity
		// for this cast.
		if (UserUtil.currentUser == null) {
			new LoginPopup((android.app.Activity) context, bottomText).showAlertDialog();
			return;
		}
		new Thread(new PraiseRunnable(this, dynId, roomId, zUserId, countView, resource)).start();
	}

	@Override
	public final int getCount() {
		// No map or no post gives 0 rows. Otherwise there is one header plus one row per comment,
		// so 3 comments give 4 rows.
		return dynData == null || dynData.get("dyn") == null ? 0 : msgs.size() + 1;
	}

	@Override
	public final Object getItem(int position) {
		// Row 0 yields the Dyn, and every other row yields the DynMsg at position-1.
		return position == 0 ? dynData.get("dyn") : msgs.get(position - 1);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getViewTypeCount() {
		// Two view types keep header and comment layouts from being recycled into each other's
		// rows, which the convertView reuse in getView depends on.
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		if (position == 0) {
			return headerView(convertView == null ? inflater.inflate(R.layout.yanyi_dyn_item, null) : convertView);
		}
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yanyi_dyn_msg_item, null);
		}
		// Comments are offset by one for the header, so position 3 reads msgs[2].
		DynMsg msg = msgs.get(position - 1);
		User sender = msg.getSender();
		ImageView headImage = (ImageView) convertView.findViewById(R.id.head_img);
		// An empty or missing avatar URL falls back to the default head image.
		if (sender.getHeadUrl() == null || "".equals(sender.getHeadUrl())) {
			headImage.setImageResource(R.drawable.user_head);
		} else if (HomeTabActivity.smallImageLoader != null) {
			HomeTabActivity.smallImageLoader.displayAvatar(sender.getHeadUrl(), headImage);
		}
		headImage.setOnClickListener(new UserInfoClickListener(this, sender));
		TextView nameText = (TextView) convertView.findViewById(R.id.name_text);
		nameText.setText(sender.getNickname());
		nameText.setOnClickListener(new UserInfoIntentClickListener(this, sender));
		String content = msg.getContent();
		User receiver = msg.getReceiver();
		// Replies get a prefix, so content "好" sent to a receiver named A becomes "回复A:好".
		if (receiver != null && receiver.getNickname() != null && !"".equals(receiver.getNickname())) {
			content = "回复" + receiver.getNickname() + ":" + content;
		}
		((TextView) convertView.findViewById(R.id.content_text)).setText(FaceManager.getInstance().getFaceSpannable(context, content, 0));
		((TextView) convertView.findViewById(R.id.time_text)).setText(msg.getTime());
		// 点击评论：回复该用户
		final User replyTo = sender;
		// A new listener is made on each bind so the captured sender matches the current row, and
		// it is sent as obj.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				eventHandler.sendMessage(eventHandler.obtainMessage(1, replyTo));
			}
		});
		return convertView;
	}

	/** 说说本身：头像、名字、内容、图片 / 语音、评论与赞 */
	View headerView(View view) {
		// Only row 0 reaches this, and there getCount guarantees a non-null post.
		Dyn dyn = (Dyn) dynData.get("dyn");
		User user = dyn.getUser();
		view.setBackgroundColor(Color.parseColor("#28303b"));
		ImageView headImage = (ImageView) view.findViewById(R.id.head_img);
		if (user.getHeadUrl() == null || "".equals(user.getHeadUrl())) {
			// Sex "1" picks one default head image, and any other value picks the second.
			headImage.setImageResource("1".equals(user.getSex()) ? R.drawable.user_head : R.drawable.user_head1);
		} else if (HomeTabActivity.smallImageLoader != null) {
			HomeTabActivity.smallImageLoader.displayAvatar(user.getHeadUrl(), headImage);
		}
		headImage.setOnClickListener(new UserInfoClickListener3(this));
		TextView nameText = (TextView) view.findViewById(R.id.name_text);
		nameText.setText(user.getNickname());
		nameText.setOnClickListener(new HeaderClickListener(this));
		((ImageView) view.findViewById(R.id.sex_img)).setImageResource(
				"1".equals(user.getSex()) ? R.drawable.sex_nan : R.drawable.sex_nv);
		TextView contentText = (TextView) view.findViewById(R.id.content_text);
		contentText.setText(dyn.getContent());
		contentText.setVisibility(dyn.getContent() == null || "".equals(dyn.getContent()) ? View.GONE : View.VISIBLE);
		((TextView) view.findViewById(R.id.time_text)).setText(dyn.getTime());
		((TextView) view.findViewById(R.id.address_text)).setText(dyn.getSource());
		view.findViewById(R.id.address_text).setOnClickListener(new YanYiClickListener3(this));
		TextView msgText = (TextView) view.findViewById(R.id.msg_text);
		// The count is the number of comments loaded so far, so it grows with addDynList.
		msgText.setText(String.valueOf(msgs.size()));
		msgText.setOnClickListener(new RefreshClickListener(this));
		zanText = (TextView) view.findViewById(R.id.zan_text);
		// This reads zanCount and zanState cached by setDynList, not fields of the Dyn.
		zanText.setText(zanCount);
		zanText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
				"0".equals(zanState) ? R.drawable.dyn_zan : R.drawable.dyn_zan_press), null, null, null);
		zanText.setOnClickListener(new DynItemClickListener(this));
		// In this detail view the delete control is always hidden and the video layout is never
		// shown.
		view.findViewById(R.id.del_text).setVisibility(View.GONE);
		// mediaType "0" shows the image grid and "1" the voice bar; any other value shows neither.
		view.findViewById(R.id.img_layout).setVisibility("0".equals(dyn.getMediaType()) ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.audio_layout).setVisibility("1".equals(dyn.getMediaType()) ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.video_layout).setVisibility(View.GONE);
		if ("0".equals(dyn.getMediaType())) {
			GridView grid = (GridView) view.findViewById(R.id.img_list);
			// Cells are square, 170*screenWidth/720 on each side: 170 at 720 px and 255 at 1080
			// px, with integer division dropping any fraction.
			ImageGridAdapter gridAdapter = new ImageGridAdapter(context, 170 * screenWidth / 720, 170 * screenWidth / 720);
			grid.setAdapter(gridAdapter);
			gridAdapter.setImages(dyn.getImages());
		} else if ("1".equals(dyn.getMediaType())) {
			((TextView) view.findViewById(R.id.audio_text)).setText(dyn.getSoundLength() + "''");
			// The map gives eventHandler the audio_img2 view under "imageview" and the sound URL
			// under "audiourl".
			final Map<String, Object> item = new HashMap<String, Object>();
			item.put("imageview", view.findViewById(R.id.audio_img2));
			item.put("audiourl", dyn.getSoundUrl());
			view.findViewById(R.id.audio_img).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					eventHandler.sendMessage(eventHandler.obtainMessage(10, item));
				}
			});
		}
		return view;
	}
}
