/*
 * Backs a list of users; each row shows a nickname and an avatar that opens that user's profile on
 * click. addUsers appends and replaceUsers swaps the whole list. Neither calls
 * notifyDataSetChanged, so the caller must do so for the list to redraw. Images come from the
 * shared HomeTabActivity.smallImageLoader rather than a loader of this adapter's own.
 */
package com.gz.badian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.activity.HomeTabActivity;
import com.gz.badian.bean.User;
import com.gz.badian.img.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class UserListAdapter extends BaseAdapter {
	
	Context context;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	TextView hintView;
	
	private List<User> users = new ArrayList<User>();
	
	public UserListAdapter(Context context, TextView hint) {
		this.context = context;
		this.imageLoader = HomeTabActivity.smallImageLoader;
		inflater = LayoutInflater.from(context);
		hintView = hint;
	}
	
	public final void addUsers(List<User> list) {
		// Appends as given; a user added twice shows as two rows.
		users.addAll(list);
	}
	
	public final void replaceUsers(List<User> list) {
		users.clear();
		users.addAll(list);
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
		UserViewHolder h;
		// A recycled view without a holder tag is inflated fresh.
		if(convertView == null || convertView.getTag() == null) { 
			h = new UserViewHolder();
			convertView = inflater.inflate(R.layout.msg_friend_item, null);
			h.avatarView = (ImageView) convertView.findViewById(R.id.head_img);
			h.nameView = (TextView) convertView.findViewById(R.id.name_text);
			convertView.setTag(h);
		} else {
			h =  (UserViewHolder) convertView.getTag();
		}
		
		User user = users.get(position);
		// Keyed by R.string.tag, apart from the holder in the keyless tag; getView itself never
		// reads it back.
		convertView.setTag(R.string.tag, user);
		h.nameView.setText(user.getNickname());
		
		// A null or empty getHeadUrl() value falls back to a built-in avatar, one for sex "1" and
		// another for anything else. Otherwise the value goes to the image loader as the image
		// source.
		if(user.getHeadUrl() == null || "".equals(user.getHeadUrl())) {        //分情况
			if("1".equals(user.getSex())) {
				h.avatarView.setImageResource(R.drawable.user_head);
			} else {
				h.avatarView.setImageResource(R.drawable.user_head1);
			}
		} else {
			imageLoader.displayImage(user.getHeadUrl(), h.avatarView);
		}
		
		// A new listener each bind points the avatar at this position's user.
		h.avatarView.setOnClickListener(new UserClickListener(this, user));
		
		return convertView;
	}
	
	/**
	 * Holds the two child views looked up once per inflated row.
	 */
	private final class UserViewHolder {
		ImageView avatarView;
		TextView nameView;
	}
}
