/*
 * Lists users with nickname, distance, sex icon, head image and signature. appendUsers adds a page
 * at the end and setUsers replaces everything, and neither notifies the list view. Head images go
 * through the small image loader taken from HomeTabActivity, and each row view keeps its User
 * under the R.string.tag key.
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
import com.gz.badian.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class GuestAdapter extends BaseAdapter {
	Context context;
	ImageLoader imageLoader;
	LayoutInflater inflater;
	private List<User> users;
	
	public GuestAdapter(Context context) {
		this.users = new ArrayList<User>();
		this.context = context;
		// The static loader is read only once, here, so this adapter does not pick up a loader set
		// on HomeTabActivity later.
		this.imageLoader = HomeTabActivity.smallImageLoader;
		this.inflater = LayoutInflater.from(context);
	}
	
	public void appendUsers(List<User> list) {
		this.users.addAll(list);
	}
	
	public void setUsers(List<User> list) {
		this.users.clear();
		this.users.addAll(list);
	}
	
	public int getCount() {
		return this.users.size();
	}
	
	public Object getItem(int position) {
		return this.users.get(position);
	}
	
	public long getItemId(int position) {
		return (long) position;
	}
	
	/**
	 * Rows are reused through the holder in the view's plain tag, so every field is set again on
	 * each call to replace the values left by the previous user.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		GuestAdapter.GuestViewHolder holder;
		if (convertView == null) {
			holder = new GuestAdapter.GuestViewHolder();
			convertView = this.inflater.inflate(R.layout.yanyi_guest_item, null);
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.head_img);
			holder.sexImage = (ImageView) convertView
					.findViewById(R.id.sex_img);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.name_text);
			holder.distanceText = (TextView) convertView
					.findViewById(R.id.juli_text);
			holder.moodText = (TextView) convertView
					.findViewById(R.id.xinqing_text);
			convertView.setTag(holder);
		} else {
			holder = (GuestAdapter.GuestViewHolder) convertView.getTag();
		}
		User user = (User) this.users.get(position);
		holder.nameText.setText(user.getNickname());
		// The row whose user id matches the current user shows "自己" instead of the getDistance()
		// text. The check is skipped when no current user is set.
		if (UserUtil.currentUser != null
				&& UserUtil.currentUser.getUserId().equals(user.getUserId())) {
			holder.distanceText.setText("自己");
		} else {
			holder.distanceText.setText(user.getDistance());
		}
		// Only the string "1" selects the sex_nan icon; any other value, null included, gets
		// sex_nv.
		if ("1".equals(user.getSex())) {
			holder.sexImage.setImageResource(R.drawable.sex_nan);
		} else {
			holder.sexImage.setImageResource(R.drawable.sex_nv);
		}
		// An empty getHeadUrl() means no head image URL, so a default head is chosen by sex instead.
		if (!"".equals(user.getHeadUrl())) {
			this.imageLoader.loadHeadImage(user.getHeadUrl(), holder.headImage);
		} else if ("1".equals(user.getSex())) {
			holder.headImage.setImageResource(R.drawable.user_head);
		} else {
			holder.headImage.setImageResource(R.drawable.user_head1);
		}
		holder.moodText.setText(user.getSignature());
		// Code that holds the row view can read its User with getTag(R.string.tag), while the
		// holder stays in the plain tag.
		convertView.setTag(R.string.tag, user);
		return convertView;
	}
	
	private final class GuestViewHolder {
		ImageView headImage;
		ImageView sexImage;
		TextView distanceText;
		TextView moodText;
		TextView nameText;
		
		private GuestViewHolder() {
		}
	}
}
