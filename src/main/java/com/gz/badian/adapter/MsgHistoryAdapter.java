/*
 * Shows a conversation read from a Cursor as chat bubbles. Rows whose fromid equals the current
 * user go on the outgoing side; all others go on the incoming side with the peer's avatar.
 * setCursor must run before the list draws, because it fills showTimeFlags, which getView indexes
 * by position. Missing peer avatars come through UserFetchTask, and gift images through
 * GiftTextTask; both post back through imageHandler. A peer id starting with "adminsysmsg" is
 * drawn as a system message with a fixed avatar.
 */
package com.gz.badian.adapter;

import android.content.Context;
import android.database.Cursor;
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
import com.gz.badian.bean.User;
import com.gz.badian.chatface.FaceManager;
import com.gz.badian.chatface2.CustomTextView;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MsgHistoryAdapter extends BaseAdapter {


	Context context;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	private Cursor cursor;
	/**
	 * Package-visible so PeerClickListener can open this peer's profile.
	 */
	String peerId;
	private String ownerId;
	private TextView headerView;
	/**
	 * Set from the constructor or by UserFetchTask. While it is non-empty, getView displays it
	 * directly and skips loadAvatar.
	 */
	String peerAvatarUrl;
	/**
	 * Set to true when a fetch thread starts; nothing in this class sets it back to false.
	 */
	boolean loadingAvatar;
	
	/**
	 * Filled by UserFetchTask on its worker thread and read by loadAvatar.
	 */
	Map<String, User> userCache = new HashMap<String, User>();
	/**
	 * Created in a field initializer without a Looper, so it is bound to the looper of the thread
	 * that constructs the adapter, and handleMessage runs there.
	 */
	Handler imageHandler = new ImageTextHandler(this);
	
	SimpleDateFormat dayFormat;
	SimpleDateFormat dateTimeFormat;
	/**
	 * One flag per cursor row, true where that row shows a time header.
	 */
	List<Boolean> showTimeFlags;
	
	/**
	 * Smiley size in pixels, for example 1080 / 15 = 72 on a 1080-px-wide screen.
	 */
	int faceSize;
	
	Map<String, Object> params;
	Handler handler;
	
	int gutterWidth;
	
	public MsgHistoryAdapter(Context context, String peerId, String ownerId, TextView header, String peerAvatar, Handler h) {
		this.context = context;
		this.imageLoader = HomeTabActivity.smallImageLoader;
		inflater = LayoutInflater.from(context);
		this.peerId = peerId;
		this.ownerId = ownerId;
		this.peerAvatarUrl = peerAvatar;
		this.headerView = header;
		loadingAvatar = false;
		// Starts a fetch with no ImageView, so it only fills userCache and peerAvatarUrl. System
		// peers and peers whose avatar is already known skip it.
		if(peerId != null && !peerId.startsWith("adminsysmsg") && (peerAvatar == null || "".equals(peerAvatar))) {
			loadAvatar(peerId, null);
		}
		// createTime must match dateTimeFormat for setCursor to parse it. dayFormat yields strings
		// comparable with its first 10 characters.
		dayFormat = new SimpleDateFormat("yyyy-MM-dd");
		dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		showTimeFlags = new ArrayList<Boolean>();
		faceSize = CommonUtil.getScreenWidth(context) / 15;
		handler = h;
		gutterWidth = 34;
	}
	
	/**
	 * For a cached user, posts message 0 only when there is a view to fill. Otherwise it starts a
	 * UserFetchTask, unless loadingAvatar is set; in that case the call does nothing and the view
	 * keeps its current image.
	 */
	private final void loadAvatar(String peerId, ImageView imageView) {
		if(userCache.containsKey(peerId)) {
			if(imageView != null) {
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("imageView", imageView); map.put("user", userCache.get(peerId));
				imageHandler.sendMessage(imageHandler.obtainMessage(0, map));
			}
		} else if(!loadingAvatar) {
			loadingAvatar = true;
			new Thread(new UserFetchTask(this, peerId, imageView)).start();
		}
	}
	
	/**
	 * Each call starts its own thread, and the tag records which task is the newest for this
	 * TextView.
	 */
	private final void loadGiftText(String url, String str, TextView tv) {
		GiftTextTask task = new GiftTextTask(this, url, str, tv);
		// A recycled row takes only the result of its latest task.
		tv.setTag(task);
		new Thread(task).start();
	}
	
	/**
	 * A row gets true if it is the first row or more than 5 whole minutes after the last row that
	 * showed a time. False rows keep last on that anchor row. For example, 10:00:00 is true,
	 * 10:04:00 is false, and 10:06:00 is true because 360 / 60 = 6 > 5, whereas 10:05:59 gives 359
	 * / 60 = 5, which is false.
	 */
	public final void setCursor(Cursor c) {
		cursor = c;
		Date d, last;
		try {
			showTimeFlags.clear();
			int count = cursor.getCount();
			last = null;
			for(int i = 0; i < count; i++) {
				cursor.moveToPosition(i);
				String time = cursor.getString(cursor.getColumnIndex("createTime"));
				if(i == 0) {
					showTimeFlags.add(true);
					d = dateTimeFormat.parse(time);
				} else {
					d = dateTimeFormat.parse(time);
					long m = (d.getTime() - last.getTime()) / 1000;
					if(m / 60 > 5) {
						showTimeFlags.add(true);
					} else {
						showTimeFlags.add(false);
						d = last;
					}
				}
				last = d;
			}
		}  catch (Exception e) {
			return;
		}
	}
	
	/**
	 * params goes to CustomTextView.applyLoginLink for system messages and stays null until this
	 * is called.
	 */
	public final void setCallbacks(TextView textView, Handler handler, SsoHandler ssoHandler) {
        params = new HashMap<String, Object>();
        params.put("popline_text", textView);
        params.put("handler", handler);
        params.put("LOGIN_SUCCESS", 20);
        params.put("REG_SUCCESS", 21);
        
        params.put("mSsoHandler", ssoHandler);
	}
	
	@Override
	public final int getCount() {
		// With no cursor set, the list has no rows.
		return cursor == null ? 0 : cursor.getCount();
	}
	
	@Override
	public final Object getItem(int position) {
		// Rows are read straight from the cursor in getView, so no item object is exposed.
		return null;
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override 
	public final View getView(int position, View convertView, ViewGroup parent) {
		MsgItemHolder holder;
		if(convertView == null) {
			holder = new MsgItemHolder();
			convertView = inflater.inflate(R.layout.msg_more_item, null);
			holder.outLayout = (RelativeLayout) convertView.findViewById(R.id.out_layout);
			holder.outHead = (ImageView) convertView.findViewById(R.id.head_img_out);
			holder.outContent = (TextView) convertView.findViewById(R.id.msg_content_out);
			holder.outGiftContent = (TextView) convertView.findViewById(R.id.giftmsg_content_out);
			holder.inLayout = (RelativeLayout) convertView.findViewById(R.id.in_layout);
			holder.inHead = (ImageView) convertView.findViewById(R.id.head_img_in);
			holder.inContent = (TextView) convertView.findViewById(R.id.msg_content_in);
			holder.inGiftContent = (TextView) convertView.findViewById(R.id.giftmsg_content_in);
			holder.dateTimeText = (TextView) convertView.findViewById(R.id.datetime_text);
			convertView.setTag(holder);
		} else {
			holder = (MsgItemHolder) convertView.getTag();
		}
		// The shared cursor is moved to this row, and its columns are read right away.
		cursor.moveToPosition(position);
		String fromId = cursor.getString(cursor.getColumnIndex("fromid"));
		String content = cursor.getString(cursor.getColumnIndex("content"));
		String time = cursor.getString(cursor.getColumnIndex("createTime"));
		String type = cursor.getString(cursor.getColumnIndex("msgtype"));
		if(showTimeFlags.get(position)) {
			holder.dateTimeText.setVisibility(View.VISIBLE);
			String str = "", d = "", m = "", day = "";
			// In a full timestamp, characters 11–16 give HH:mm, 0–10 the day, 5–7 the month and
			// 8–10 the day of month. Shorter strings leave all of these empty, so no day matches
			// and the header reads "/".
			if(time.length() >= 19) {
				str = time.substring(11, 16);
				d = time.substring(0, 10);
				m = time.substring(5, 7);
				day = time.substring(8, 10);
			}
			Calendar cal = Calendar.getInstance();
			// Today shows HH:mm, one day back shows "昨天", two days back "前天", and anything older
			// shows month/day.
			if(d.equals(dayFormat.format(cal.getTime()))) {
				holder.dateTimeText.setText(str);
			} else {
				cal.add(Calendar.DAY_OF_YEAR, -1);
				if(d.equals(dayFormat.format(cal.getTime()))) {
					holder.dateTimeText.setText("昨天");
				} else {
					cal.add(Calendar.DAY_OF_YEAR, -1);
					if(d.equals(dayFormat.format(cal.getTime()))) {
						holder.dateTimeText.setText("前天");
					} else {
						holder.dateTimeText.setText(m + "/" + day);
					}
				}
			}
		} else {
			holder.dateTimeText.setVisibility(View.GONE);
		}
		SpannableString ss = null;
		// Gift rows hold "name,url", which gets no face parsing.
		if(!"3".equals(type)) {
			ss = FaceManager.getInstance().getFaceSpannable(context, content, faceSize);
		}
		// The current user's getUserId() is compared with fromid to choose the side. With no
		// current user, every row is drawn as incoming.
		if(UserUtil.currentUser != null && UserUtil.currentUser.getUserId().equals(fromId)) {
			holder.outLayout.setVisibility(View.VISIBLE);
			holder.inLayout.setVisibility(View.GONE);
			
			if(UserUtil.currentUser.getHeadUrl() == null || "".equals(UserUtil.currentUser.getHeadUrl())) {        //分情况
				if("1".equals(UserUtil.currentUser.getSex())) {
					holder.outHead.setImageResource(R.drawable.user_head);
				} else {
					holder.outHead.setImageResource(R.drawable.user_head1);
				}
			} else {
				imageLoader.displayImage(UserUtil.currentUser.getHeadUrl(), holder.outHead);
			}
			
			// A new listener each bind replaces the one from the row's previous position.
			holder.outHead.setOnClickListener(new SelfAvatarClickListener(this));
			if("3".equals(type)) {
				holder.outGiftContent.setVisibility(View.VISIBLE);
				holder.outContent.setVisibility(View.GONE);
				// indexOf > 0 needs a non-empty name before the first comma. For example, "Rose,u"
				// loads image "u" with the text "Rose[送礼物]". Content without a comma, or starting
				// with one, is shown as is.
				if(content.indexOf(",") > 0) {
					String name = content.substring(0, content.indexOf(","));
					String url = content.substring(content.indexOf(",") + 1);
					loadGiftText(url, name+"[送礼物]", holder.outGiftContent);
				} else {
					holder.outGiftContent.setText(content);
				}
			} else {
				holder.outGiftContent.setVisibility(View.GONE);
				holder.outContent.setVisibility(View.VISIBLE);
				holder.outContent.setText(ss);
			}
		} else {
			holder.outLayout.setVisibility(View.GONE);
			holder.inLayout.setVisibility(View.VISIBLE);
			// System-message rows ignore the peer avatar and fetch logic.
			if(peerId != null && peerId.startsWith("adminsysmsg")) {       //系统消息
				holder.inHead.setImageResource(R.drawable.badian_bamei);
				holder.inHead.setOnClickListener(new NoopClickListener(this));
				CustomTextView.applyLoginLink(context, holder.inContent, content, params);
			} else {
		
				// Until peerAvatarUrl is known, each bind goes through loadAvatar, which uses the
				// cache or starts the single fetch.
				if(peerAvatarUrl != null && !"".equals(peerAvatarUrl)) {
					imageLoader.displayImage(peerAvatarUrl, holder.inHead);
				} else {
					loadAvatar(peerId, holder.inHead);
				}
				holder.inHead.setOnClickListener(new PeerClickListener(this));
				
				if("3".equals(type)) {
					holder.inGiftContent.setVisibility(View.VISIBLE);
					holder.inContent.setVisibility(View.GONE);
					if(content.indexOf(",") > 0) {
						String name = content.substring(0, content.indexOf(","));
						String url = content.substring(content.indexOf(",") + 1);
						loadGiftText(url, name+"[送礼物]", holder.inGiftContent);
					} else {
						holder.inGiftContent.setText(content);
					}
				} else {
					holder.inGiftContent.setVisibility(View.GONE);
					holder.inContent.setVisibility(View.VISIBLE);
					holder.inContent.setText(ss);
				}
			}
		}
		return convertView;
	}

	/**
	 * One per inflated row, kept as the row view's tag so recycled rows skip the findViewById
	 * calls.
	 */
	final class MsgItemHolder {
		RelativeLayout outLayout;
		ImageView outHead;
		TextView outContent, outGiftContent;
		RelativeLayout inLayout;
		ImageView inHead;
		TextView inContent, inGiftContent;
		TextView dateTimeText;
	}
	
}
