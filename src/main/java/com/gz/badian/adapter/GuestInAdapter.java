/*
 * Lists incoming guests by nickname and head image, newest first. For each user id, setUsers
 * reverses the given list and either signals the handler or starts a LoadUserRunnable. getView
 * then reads head data only from userCache, never from the listed User itself.
 */
package com.gz.badian.adapter;

import android.content.Context;
import android.os.Handler;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Head images come from a user-id-keyed cache of User records that is filled by background
 * threads.
 */
public class GuestInAdapter extends BaseAdapter {
	Handler handler;
	Context context;
	ImageLoader imageLoader;
	LayoutInflater inflater;
	/**
	 * Keyed by user id; getView treats a missing key and a key holding null in different ways.
	 */
	Map<String, User> userCache;
	private List<User> users;
	
	public GuestInAdapter(Context context) {
		this.users = new ArrayList<User>();
		this.handler = new GuestInAdapterHandler(this);
		this.context = context;
		this.imageLoader = HomeTabActivity.smallImageLoader;
		this.inflater = LayoutInflater.from(context);
		this.userCache = new HashMap<String, User>();
	}
	
	public void setUsers(List<User> list) {
		this.users.clear();

		// Newest entries first; load missing user info in the background
		for (int i = list.size() - 1; i >= 0; --i) {
			// Example: a list [A, B, C] is stored as [C, B, A].
			this.users.add(list.get(i));
			String userId = ((User) list.get(i)).getUserId();
			// Each cached user id sends one empty message. A user id that repeats before its
			// load finishes starts another thread.
			if (this.userCache.containsKey(userId)) {
				this.handler.sendEmptyMessage(0);
			} else {
				// Once the cache holds more than 1000 entries it is emptied completely before the
				// next load starts, so rows already shown fall back to the default head until
				// their ids are in the cache again.
				if (this.userCache.size() > 1000) {
					this.userCache.clear();
				}

				// Each user id not yet cached gets its own thread.
				new Thread(new LoadUserRunnable(this, userId)).start();
			}
		}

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
	
	public View getView(int position, View convertView, ViewGroup parent) {
		GuestInAdapter.GuestInViewHolder holder;
		if (convertView == null) {
			holder = new GuestInAdapter.GuestInViewHolder();
			convertView = this.inflater.inflate(R.layout.yanyi_mc_guestin_item, null);
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.guesthead_img);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.guestname_text);
			convertView.setTag(holder);
		} else {
			holder = (GuestInAdapter.GuestInViewHolder) convertView.getTag();
		}
		User user = (User) this.users.get(position);
		holder.nameText.setText(user.getNickname());
		// There are three cases. A cached user with a head URL loads it. A cached user without one
		// gets user_head for sex "1" and user_head1 otherwise. An id not in the cache gets
		// user_head.
		if (this.userCache.containsKey(user.getUserId())) {
			User cachedUser = (User) this.userCache.get(user.getUserId());
			if (cachedUser != null && !"".equals(cachedUser.getHeadUrl())) {
				this.imageLoader.loadHeadImage(cachedUser.getHeadUrl(), holder.headImage);
			} else if (cachedUser != null) {
				if (!"1".equals(cachedUser.getSex())) {
					holder.headImage
							.setImageResource(R.drawable.user_head1);
				} else {
					holder.headImage
							.setImageResource(R.drawable.user_head);
				}
			}
		} else {
			holder.headImage.setImageResource(R.drawable.user_head);
		}

		// Code that holds the row view can read its listed User with getTag(R.string.tag).
		convertView.setTag(R.string.tag, user);
		return convertView;
	}
	
	private final class GuestInViewHolder {
		ImageView headImage;
		TextView nameText;

		private GuestInViewHolder() {
		}
	}
}
