/*
 * Lists a room's users with avatar, sex icon and shortened nickname. replaceUsers swaps in a copy
 * of the given list without notifying the view. getView reuses a row only when it already carries
 * a holder tag, and it rebinds every field each time so a recycled row shows the current user.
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

public class YanYiUserAdapter extends BaseAdapter {
	
	private List<User> users = new ArrayList<User>();
	LayoutInflater inflater;
	Context context;
	ImageLoader imageLoader;
	
	public YanYiUserAdapter(Context context){
		this.context = context;
		this.imageLoader = HomeTabActivity.smallImageLoader;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Copies rather than keeps the caller's list, and does not notify, so callers call
	 * notifyDataSetChanged.
	 */
	public final void replaceUsers(List<User> users){
		this.users.clear();
		this.users.addAll(users);
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder = null;
		// A recycled view with no tag is inflated anew, so a null tag is never cast to a holder.
		if(convertView == null || convertView.getTag() == null){
			holder = new UserViewHolder();
			convertView = inflater.inflate(R.layout.yanyi_item_user, null);
			holder.avatarImg = (ImageView) convertView.findViewById(R.id.user_img);
			holder.sexImg = (ImageView) convertView.findViewById(R.id.usersex_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.username_text);
				
			convertView.setTag(holder);
		}else{
			holder = (UserViewHolder) convertView.getTag();
		}
		
		User user = users.get(position);
		
		// Null or empty getHeadUrl() falls back to a built-in head picked by sex. Every branch sets
		// the image, so a recycled row never keeps the previous user's picture.
		if(user.getHeadUrl() == null||"".equals(user.getHeadUrl())){
			if("1".equals(user.getSex())){
				holder.avatarImg.setImageResource(R.drawable.user_head);
			}else {
				holder.avatarImg.setImageResource(R.drawable.user_head1);
			}
		}else{
			imageLoader.displayIcon(user.getHeadUrl(),holder.avatarImg);
		}
		
		// Only sex "1" gets the sex_nan icon. Any other value, null included, gets sex_nv. Both
		// branches set an image, so recycled rows stay correct.
		if("1".equals(user.getSex())){
			holder.sexImg.setImageResource(R.drawable.sex_nan);
		}else{
			holder.sexImg.setImageResource(R.drawable.sex_nv);
		}
		
		String userName = user.getNickname();
		// Nicknames over four characters are cut to their first four plus "...", so "abcdefg"
		// becomes "abcd...", while "abcd" is shown unchanged.
		if(userName.length()>4){
			userName = userName.substring(0, 4)+"...";
		}
		holder.nameText.setText(userName);
		
		return convertView;
	}
	
	private final class UserViewHolder{
		ImageView avatarImg;
		ImageView sexImg;
		TextView nameText;
	}

}
