/*
 * Lists incoming friend requests and turns taps into actions. getView binds each User's name and
 * head picture and attaches three listeners. A head tap goes straight to the handler given at
 * construction. Accept and reject taps go through sendFriendRequest, which posts the choice on a
 * background thread and reports the outcome to that same handler. The handler is thus the one
 * channel from this adapter to its screen.
 */
package com.gz.badian.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.activity.HomeTabActivity;
import com.gz.badian.bean.User;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

public final class FriendAskAdapter extends BaseAdapter {

	/**
	 * Owned copy of the caller's list. addUsers appends and setUsers replaces, and neither
	 * refreshes the list, so callers must call notifyDataSetChanged.
	 */
	private List<User> users = new ArrayList<User>();
	LayoutInflater inflater;
	Handler handler;
	ImageLoader imageLoader = HomeTabActivity.smallImageLoader;
	
	public FriendAskAdapter(Context context, Handler handler){
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
	}
	
	public final void addUsers(List<User> users){
		this.users.addAll(users);
	}
	
	public final void setUsers(List<User> users){
		this.users.clear();
		this.users.addAll(users);
	}

	@Override
	public final int getCount() {
		return users.size();
	}

	@Override
	public final Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FriendAskViewHolder holder = null;
		// A recycled row without a holder tag is inflated anew instead of being cast, so a null
		// tag is never read as a holder.
		if(convertView == null || convertView.getTag() == null){
			holder = new FriendAskViewHolder();
			convertView = inflater.inflate(R.layout.msg_friend_ask_item, null);
			holder.headImg = (ImageView) convertView.findViewById(R.id.askhead_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.askname_text);
			holder.yesButton = (Button) convertView.findViewById(R.id.yes_btn);
			holder.noButton = (Button) convertView.findViewById(R.id.no_btn);
			convertView.setTag(holder);
		}else{
			holder = (FriendAskViewHolder) convertView.getTag();
		}
		User user = users.get(position);
		
		holder.nameText.setText(user.getNickname());
		
		// Null or empty getHeadUrl() falls back to a built-in head picked by sex.
		if(user.getHeadUrl() == null||"".equals(user.getHeadUrl())){
			if("1".equals(user.getSex())){
				holder.headImg.setImageResource(R.drawable.user_head);
			}else {
				holder.headImg.setImageResource(R.drawable.user_head1);
			}
		}else{
			imageLoader.displayIcon(user.getHeadUrl(),holder.headImg);
		}
		
		// Fresh listeners are built on every bind, so a recycled row acts on its current user and
		// not on the one it showed before.
		holder.headImg.setOnClickListener(new FriendAskHeadClickListener(this, user));
		holder.yesButton.setOnClickListener(new FriendAskYesClickListener(this, user));
		holder.noButton.setOnClickListener(new FriendAskNoClickListener(this, user));
		return convertView;
	}
	
	/**
	 * Does nothing while UserUtil.currentUser is null. Otherwise the request runs on a new thread,
	 * so the network call stays off the caller's thread.
	 */
	public final void sendFriendRequest(String type, String targetUserId) {
		if (UserUtil.currentUser != null) {
			new Thread(new FriendRequestRunnable(this, targetUserId, type)).start();
		}
	}

	private final class FriendAskViewHolder{
		private ImageView headImg;
		private TextView nameText;
		private Button yesButton;
		private Button noButton;
	}
	
}
