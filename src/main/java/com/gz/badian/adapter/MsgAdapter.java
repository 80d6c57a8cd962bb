/*
 * Backs a chat list in which each row shows either the current user's message on one side or
 * another sender's message on the other, with an optional time header. setMessages copies the
 * messages and works out in advance which rows show a time. getView then fills a recycled row and
 * starts avatar and gift-image loads on new threads. Those threads report back through MsgHandler,
 * which updates the views on the thread that created the adapter. userCache holds users fetched by
 * UserInfoLoader, so later rows from the same sender skip the request.
 */
package com.gz.badian.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.activity.HomeTabActivity;
import com.gz.badian.bean.Msg;
import com.gz.badian.bean.User;
import com.gz.badian.chatface.FaceManager;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.util.UserUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MsgAdapter extends BaseAdapter {
	Context context;
	ImageLoader imageLoader;
	SimpleDateFormat dateFormat;
	LayoutInflater inflater;
	TextView textView;
	/**
	 * Holds users fetched by UserInfoLoader, keyed by sender id. It is written on the loader
	 * threads and read in getView.
	 */
	Map<String, User> userCache;
	/**
	 * One flag per message, kept parallel to messages; true shows the time header on that row.
	 */
	List<Boolean> showTimeFlags;
	/**
	 * Receives results from the loader threads. Because it is created with the adapter, it runs on
	 * the adapter's creating thread.
	 */
	Handler handler = new MsgHandler(this);
	Handler callbackHandler;
	/**
	 * When this is non-empty, it is used for every other-party avatar instead of a per-sender
	 * lookup.
	 */
	String otherHeadUrl;
	String partnerName;
	List<Msg> messages = new ArrayList<Msg>();
	int cellSize;

	public MsgAdapter(Context context, TextView textView, Handler callbackHandler) {
		super();
		this.textView = textView;
		this.context = context;
		this.imageLoader = HomeTabActivity.smallImageLoader;
		this.inflater = LayoutInflater.from(context);

		// Must match the format of the getExtra() times, because setMessages parses them with it.
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		this.userCache = new HashMap<String, User>();
		this.showTimeFlags = new ArrayList<Boolean>();
		this.callbackHandler = callbackHandler;
		this.cellSize = 34;
	}

	final class MsgViewHolder {
		RelativeLayout ownLayout;
		ImageView ownHead;
		TextView ownContent;
		TextView ownGift;
		RelativeLayout otherLayout;
		ImageView otherHead;
		TextView otherContent;
		TextView otherGift;
		TextView timeText;
	}

	@Override
	public final int getCount() {
		return messages.size();
	}

	@Override
	public final Object getItem(int arg0) {
		return null;
	}

	@Override
	public final long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		MsgViewHolder holder = null;

		// A new row looks up its views once and caches them in the tag, while a recycled row
		// reuses them.
		if (convertView == null) {
			holder = new MsgViewHolder();
			convertView = inflater.inflate(R.layout.msg_more_item, null);
			holder.ownLayout = (RelativeLayout) convertView.findViewById(R.id.out_layout);
			holder.ownHead = (ImageView) convertView.findViewById(R.id.head_img_out);
			holder.ownContent = (TextView) convertView.findViewById(R.id.msg_content_out);
			holder.ownGift = (TextView) convertView.findViewById(R.id.giftmsg_content_out);
			holder.otherLayout = (RelativeLayout) convertView.findViewById(R.id.in_layout);
			holder.otherHead = (ImageView) convertView.findViewById(R.id.head_img_in);
			holder.otherContent = (TextView) convertView.findViewById(R.id.msg_content_in);
			holder.otherGift = (TextView) convertView.findViewById(R.id.giftmsg_content_in);
			holder.timeText = (TextView) convertView.findViewById(R.id.datetime_text);

			convertView.setTag(holder);
		} else {
			holder = (MsgViewHolder) convertView.getTag();
		}

		Msg msg = messages.get(pos);
		// getType() supplies the body text and getTime() the kind, where kind "3" marks a gift.
		String msgText = msg.getType();
		if (msgText == null) {
			msgText = "";
		}
		SpannableString spannableString = null;
		String msgType = msg.getTime();

		// Gift rows skip face parsing because they render through loadGiftText instead.
		if (!"3".equals(msgType)) {
			spannableString = FaceManager.getInstance().getFaceText(context, msgText, 0);
		}

		String sender = msg.getSender();
		String sendTime = msg.getExtra();

		if (showTimeFlags.get(pos).booleanValue()) {
			holder.timeText.setVisibility(View.VISIBLE);
			String time = "";
			// Shows only characters 11 to 16 of a "yyyy-MM-dd HH:mm:ss" time, which is "HH:mm".
			// Strings shorter than 19 characters show an empty header.
			if (sendTime != null && sendTime.length() >= 19) {
				time = sendTime.substring(11, 16);
			}
			holder.timeText.setText(time);
		} else {
			holder.timeText.setVisibility(View.GONE);
		}

		// Rows whose sender matches the signed-in user use the own-side layout. With no signed-in
		// user, every row uses the other side.
		if (UserUtil.currentUser != null && UserUtil.currentUser.getUserId().equals(sender)) { // 是自己发的
			holder.ownLayout.setVisibility(View.VISIBLE);
			holder.otherLayout.setVisibility(View.GONE);

			// A null or empty getHeadUrl() falls back to a default
			// drawable: sex "1" gets user_head, anything else gets user_head1.
			if (UserUtil.currentUser.getHeadUrl() != null && !"".equals(UserUtil.currentUser.getHeadUrl())) {
				imageLoader.displayImage(UserUtil.currentUser.getHeadUrl(), holder.ownHead);
			} else {
				if ("1".equals(UserUtil.currentUser.getSex())) {
					holder.ownHead.setImageResource(R.drawable.user_head);
				} else {
					holder.ownHead.setImageResource(R.drawable.user_head1);
				}
			}

			holder.ownHead.setOnClickListener(new OwnHeadClickListener(this));

			if ("3".equals(msgType)) {
				holder.ownGift.setVisibility(View.VISIBLE);
				holder.ownContent.setVisibility(View.GONE);
				// A gift body is "name,url": for example, "Rose,pic" loads pic and shows
				// "Rose[送礼物]". With no comma, or a comma at index 0, the raw text is shown
				// instead.
				if (msgText.indexOf(",") > 0) {
					String name = msgText.substring(0, msgText.indexOf(","));
					String url = msgText.substring(msgText.indexOf(",") + 1);
					loadGiftText(url, name + "[送礼物]", holder.ownGift);
				} else {
					holder.ownGift.setText(msgText);
				}
			} else {
				holder.ownGift.setVisibility(View.GONE);
				holder.ownContent.setVisibility(View.VISIBLE);
				holder.ownContent.setText(spannableString);
			}
		} else {
			holder.ownLayout.setVisibility(View.GONE);
			holder.otherLayout.setVisibility(View.VISIBLE);

			// Sets a placeholder first, so a recycled row does not keep the previous sender's
			// avatar while the new one loads.
			holder.otherHead.setImageResource(R.drawable.user_head);

			if (otherHeadUrl != null && !"".equals(otherHeadUrl)) {
				imageLoader.displayImage(otherHeadUrl, holder.otherHead);
			} else {
				ImageView imageView = holder.otherHead;
				// 从缓存中查Sender的用户信息, 从本地查询发送者头像路径，没有就从服务端取
				if (userCache.containsKey(sender)) {
					User sendUser = userCache.get(sender);
					// A cached user with an empty head URL falls back to the sex-based default
					// image.
					if (sendUser != null && !"".equals(sendUser.getHeadUrl())) {
						String headurl = sendUser.getHeadUrl();
						imageLoader.displayImage(headurl, imageView);
					} else if (sendUser != null) {
						String sex = sendUser.getSex();
						if ("1".equals(sex)) {
							imageView.setImageResource(R.drawable.user_head);
						} else {
							imageView.setImageResource(R.drawable.user_head1);
						}
					}
				} else {
					// When the sender is not cached, a worker thread fetches the user and posts
					// the avatar to handler. The user enters userCache only if that fetch returns
					// a user.
					new Thread(new UserInfoLoader(this, sender, imageView)).start();
				}
			}

			// Runs after the avatar steps, so the system icon replaces whatever they set.
			if (sender != null && sender.startsWith("adminsysmsg")) { // 系统发的
				holder.otherHead.setImageResource(R.drawable.badian_bamei);
				holder.otherHead.setOnClickListener(new EmptyClickListener2(this));
			} else {
				final String senderId = sender;
				holder.otherHead.setOnClickListener(new SenderClickListener(this, senderId));
			}

			if ("3".equals(msgType)) {
				holder.otherGift.setVisibility(View.VISIBLE);
				holder.otherContent.setVisibility(View.GONE);
				if (msgText.indexOf(",") > 0) {
					String name = msgText.substring(0, msgText.indexOf(","));
					String url = msgText.substring(msgText.indexOf(",") + 1);
					// Gift text is set later by MsgHandler once the gift bitmap has been fetched.
					loadGiftText(url, name + "[送礼物]", holder.otherGift);
				} else {
					holder.otherGift.setText(msgText);
				}
			} else {
				holder.otherGift.setVisibility(View.GONE);
				holder.otherContent.setVisibility(View.VISIBLE);
				holder.otherContent.setText(spannableString);
			}
		}

		return convertView;
	}

	/**
	 * Replaces the message list and the other party's avatar URL and name, then rebuilds
	 * showTimeFlags from the message times. A parse exception stops the loop at that message.
	 */
	public final void setMessages(List<Msg> messages, String url, String name) {
		this.messages.clear();
		this.messages.addAll(messages);
		this.otherHeadUrl = url;
		this.partnerName = name;
		try {
			showTimeFlags.clear();

			Date lastTime = null;
			// A row shows its time when it is more than 5 minutes after the last shown time, not
			// after the previous message. For example, messages at 10:00, 10:03 and 10:06 show
			// times on the first and third, since 10:06 is 6 minutes after 10:00.
			for (int i = 0; i < this.messages.size(); i++) {
				String time = this.messages.get(i).getExtra();
				Date curTime;
				if (i == 0) {
					showTimeFlags.add(true);
					curTime = this.dateFormat.parse(time);
				} else {
					curTime = this.dateFormat.parse(time);
					// Truncates to whole minutes, so any gap under 6 minutes gives at most 5 and
					// hides the time.
					long diff = (curTime.getTime() - lastTime.getTime()) / 1000 / 60; // 分钟差
					if (diff > 5) { // 大于5分钟，显示时间
						showTimeFlags.add(true);
					} else {
						showTimeFlags.add(false);
						// Keeps the last shown time as the reference, so a run of close messages
						// cannot push the header back forever.
						curTime = lastTime;
					}
				}

				lastTime = curTime;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Fetches the gift bitmap on a new thread. MsgHandler then sets the face-rendered text on the
	 * given view.
	 */
	private void loadGiftText(String url, String name, TextView textView) {
		new Thread(new TextFaceLoader(this, url, name, textView)).start();
	}
}
