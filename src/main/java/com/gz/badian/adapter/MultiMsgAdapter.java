/*
 * Renders a list of Msg objects in one row layout whose sections are switched by type. Type "1"
 * shows a header line, "3" a named message with its time, "2" a rich chat line, and "7", "8" and
 * "9" a gift row with name, two text parts, count and image. The adapter owns its ImageLoader,
 * sized at 35 dp, with a file cache named "cache". setMessages copies the caller's list; it does
 * not notify the view.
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
import com.gz.badian.bean.Msg;
import com.gz.badian.chatface.FaceManager;
import com.gz.badian.chatface2.CustomTextView;
import com.gz.badian.img.CacheDirUtil;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MultiMsgAdapter extends BaseAdapter {
	
	Context context;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	TextView titleText;
	String selfId;
	Handler handler;
	SsoHandler ssoHandler;
	
	/**
	 * Replaced wholesale by setMessages; getItem returns entries from it by position.
	 */
	private List<Msg> messages = new ArrayList<Msg>();
	
	public MultiMsgAdapter(Context context, TextView value, Handler h, SsoHandler s) {
		this.context = context;
		// The loader gets 35 dp converted to pixels and its file cache before any row binds.
		imageLoader = new ImageLoader(context, CommonUtil.dpToPx(context, 35.0F));
		CacheDirUtil u = new CacheDirUtil("cache");
		imageLoader.setFileCache(u);
		inflater = LayoutInflater.from(context);
		titleText = value;
		handler = h;
		ssoHandler = s;
	}
	
	/**
	 * clear then addAll copies the elements, so later changes to the caller's list don't show. A
	 * null list throws after the old items are already cleared.
	 */
	public final void setMessages(List<Msg> list) {
		messages.clear();
		messages.addAll(list);
	}
	
	@Override
	public final int getCount() {
		return messages.size();
	}

	@Override
	public final Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override 
	public final View getView(int position, View convertView, ViewGroup parent) {
		MultiMsgHolder holder;
		if(convertView == null) {
			holder = new MultiMsgHolder();
			convertView = inflater.inflate(R.layout.yanyi_msg_multi, null);
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content_layout);
			holder.mcLayout = (RelativeLayout) convertView.findViewById(R.id.mc_layout);
			holder.giftLayout = (RelativeLayout) convertView.findViewById(R.id.gift_layout);
			holder.chatHead = (TextView) convertView.findViewById(R.id.chat_head);
			holder.chatName = (TextView) convertView.findViewById(R.id.chat_name);
			holder.chatContent = (TextView) convertView.findViewById(R.id.chat_content);
			holder.mcName = (TextView) convertView.findViewById(R.id.mc_name);
			holder.mcTime = (TextView) convertView.findViewById(R.id.mc_time);
			holder.mcContent = (TextView) convertView.findViewById(R.id.mc_content);
			holder.giftName = (TextView) convertView.findViewById(R.id.gift_name);
			holder.giftContent1 = (TextView) convertView.findViewById(R.id.gift_content1);
			holder.giftContent2 = (TextView) convertView.findViewById(R.id.gift_content2);
			holder.giftNum = (TextView) convertView.findViewById(R.id.gift_num);
			holder.giftImg = (ImageView) convertView.findViewById(R.id.gift_img);
			convertView.setTag(holder);
		} else {
			holder = (MultiMsgHolder) convertView.getTag();
		}
		
		List<String> texts = new ArrayList<String>();
		List<Map<String,Object>> extras = new ArrayList<Map<String,Object>>();
		Msg msg = messages.get(position);
		
		// Every section is hidden first, because a recycled row may still show another type's
		// section. A type outside 1, 2, 3, 7, 8 and 9 leaves the row empty.
		holder.chatHead.setVisibility(View.GONE);
		holder.contentLayout.setVisibility(View.GONE);
		holder.mcLayout.setVisibility(View.GONE);
		holder.giftLayout.setVisibility(View.GONE);
		
		String type = msg.getType();
		String content = msg.getContent();
		// Null content becomes "" so that getFaceSpannable and split always receive a string.
		if(content == null) content = "";
		// Uses size 0 and is computed for every type, but only type "3" uses it.
		SpannableString ss = FaceManager.getInstance().getFaceSpannable(context, content, 0);
		
		if("1".equals(type)) {
			holder.chatHead.setVisibility(View.VISIBLE);
			holder.chatHead.setText(msg.getHeadText());
		} else if("3".equals(type)) {
			holder.mcLayout.setVisibility(View.VISIBLE);
			holder.mcName.setText(msg.getFromName());
			// For example, a getTime() of "12:30" shows " : (12:30)".
			holder.mcTime.setText(" : (" + msg.getTime() + ")");
			holder.mcContent.setText(ss);
			holder.mcName.setOnClickListener(new MsgUserClickListener(this, msg));
		} else if("2".equals(type)) {       //chat
			// texts and extras are parallel lists: the name pairs with this user map, and the
			// content pairs with null.
			Map<String, Object> user = new HashMap<String, Object>();
			user.put("queryid", msg.getFromId());
			user.put("queryname", msg.getFromName());
			user.put("handler", handler);
			extras.add(user);
			extras.add(null);
			holder.contentLayout.setVisibility(View.VISIBLE);
			// With no current user, selfId keeps its value from an earlier bind, or null at first.
			if(UserUtil.currentUser != null)  selfId = UserUtil.currentUser.getUserId();
			// The sender's own lines are labelled "我" with style "1"; others use the sender's name
			// and style "2".
			if(msg.getFromId() != null && msg.getFromId().equals(selfId)) {
				texts.add("我");
				texts.add(msg.getContent());
				CustomTextView.setRichText(context, holder.chatContent, texts, extras, "1");
			} else {
				texts.add(msg.getFromName());
				texts.add(msg.getContent());
				CustomTextView.setRichText(context, holder.chatContent, texts, extras, "2");
			}
		} else if("7".equals(type) || "8".equals(type) || "9".equals(type)) {     //gift
			holder.giftLayout.setVisibility(View.VISIBLE);
			holder.giftName.setText(msg.getFromName());
			holder.giftName.setOnClickListener(new MsgGiftClickListener(this, msg));
			// For example, "Rose,3,sent" sets giftContent1 to "Rose", giftNum to "3" and
			// giftContent2 to "sent". With fewer than three parts these fields keep a recycled
			// row's old text.
			String[] s = content.split(",");
			if(s.length >= 3) {
				holder.giftContent1.setText(s[0]);
				holder.giftContent2.setText(s[2]);
				holder.giftNum.setText(s[1]);
			}
			// Types "7" and "9" load the message's image URL and fall back to their own drawables;
			// type "8" always uses a fixed drawable.
			if("7".equals(type)) {
				if(msg.getImageUrl() != null && !"".equals(msg.getImageUrl())) {
					 imageLoader.loadImage(msg.getImageUrl(), holder.giftImg);
				} else {
					holder.giftImg.setImageResource(R.drawable.yanyi_gift_hua);
				}
			} else if("8".equals(type)) {
				holder.giftImg.setImageResource(R.drawable.yanyi_gift_zan2);
			} else if("9".equals(type)) {
				if(msg.getImageUrl() != null && !"".equals(msg.getImageUrl())) {
					imageLoader.loadImage(msg.getImageUrl(), holder.giftImg);
				} else {
					holder.giftImg.setImageResource(R.drawable.yanyi_gift_jiu);
				}
			}
		}

		return convertView;
	}
	
	private final class MultiMsgHolder {
		RelativeLayout contentLayout, mcLayout, giftLayout;
		TextView chatHead;
		TextView chatName, chatContent;
		TextView mcName, mcTime, mcContent;
		TextView giftName, giftContent1, giftContent2, giftNum;
		ImageView giftImg;
	}	
}
