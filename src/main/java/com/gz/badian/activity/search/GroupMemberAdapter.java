/*
 * Feeds a list of GroupMemberBean rows, each showing a name and, on the first row of each letter
 * group, a header with that group's sort letter. Sections are character codes:
 * getSectionForPosition returns the first char of a row's sort letter, and getPositionForSection
 * finds the first row whose upper-cased first char equals that code. Rows that share a letter must
 * sit next to each other to get one header per group.
 */
package com.gz.badian.activity.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.gz.badian.R;

import java.util.List;

public final class GroupMemberAdapter extends BaseAdapter implements
		SectionIndexer {
	private Context context;
	private List<GroupMemberBean> members = null;

	public GroupMemberAdapter(Context context, List<GroupMemberBean> members) {
		this.context = context;
		this.members = members;
	}

	/**
	 * Keeps the given list itself, not a copy, and redraws at once; a null list makes the next
	 * getCount throw.
	 */
	public void setMembers(List<GroupMemberBean> mlist) {
		this.members = mlist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupMemberViewHolder viewHolder = null;
		final GroupMemberBean member = members.get(position);
		if (convertView == null) {
			viewHolder = new GroupMemberViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_group_member_item, null);
			viewHolder.titleText = (TextView) convertView
					.findViewById(R.id.title);
			viewHolder.catalogText = (TextView) convertView
					.findViewById(R.id.catalog);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupMemberViewHolder) convertView.getTag();
		}
		// The first item of each section shows the section header
		int section = getSectionForPosition(position);
		// Example: a sort letter "B" gives section 66, and getPositionForSection(66) returns the
		// first index whose letter starts with B, so only that row shows the header.
		if (position == getPositionForSection(section)) {
			viewHolder.catalogText.setVisibility(View.VISIBLE);
			// The sort letter "0" gets a fixed header label in place of the digit.
			if (member.getSortLetter().equals("0")) {
				viewHolder.catalogText.setText("热门城市");
			} else {
				viewHolder.catalogText.setText(member.getSortLetter());
			}
		} else {
			viewHolder.catalogText.setVisibility(View.GONE);
		}
		viewHolder.titleText.setText(this.members.get(position).getName());
		return convertView;
	}

	static final class GroupMemberViewHolder {
		TextView titleText;
		TextView catalogText;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// This is a linear scan, so each getView walks the list once; -1 means no row starts with
		// that letter.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = members.get(i).getSortLetter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return members.get(position).getSortLetter().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

}
