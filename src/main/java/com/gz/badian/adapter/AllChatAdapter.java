/*
 * Shows a plain list of chat users by nickname and reuses row views through a holder kept in each
 * view's tag. The adapter owns its list, setUsers replaces what it holds, and each row view also
 * carries its User under the R.string.tag key.
 */
package com.gz.badian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.bean.User;

import java.util.ArrayList;
import java.util.List;

public class AllChatAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	private List<User> users;
	
	public AllChatAdapter(Context context) {
		this.users = new ArrayList<User>();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Copies the entries into the adapter's own list, so later changes to the caller's list are
	 * not seen; the list view is not notified here.
	 */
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
	
	public View getView(int position, View convertView, ViewGroup parent) {
		AllChatAdapter.AllChatViewHolder holder;
		if (convertView == null) {
			holder = new AllChatAdapter.AllChatViewHolder();
			convertView = this.inflater.inflate(R.layout.yanyi_allchat_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.chatname_text);
			convertView.setTag(holder);
		} else {
			holder = (AllChatAdapter.AllChatViewHolder) convertView.getTag();
		}
		User user = (User) this.users.get(position);
		String name = user.getNickname();
		holder.nameText.setText(name);
		// Code that holds a row view can read the User back with getTag(R.string.tag), while the
		// holder stays in the plain tag.
		convertView.setTag(R.string.tag, user);
		return convertView;
	}
	
	private final class AllChatViewHolder {
		TextView nameText;
		
		private AllChatViewHolder() {
		}
	}
}
