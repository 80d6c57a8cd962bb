/*
 * Turns the fetched cities (message 0) into rows with an id, name and sort letter, sorts them with
 * PinyinComparator and installs a new GroupMemberAdapter on the list. Until then the activity's
 * members and adapter are null.
 */
package com.gz.badian.activity.search;

import android.os.Handler;
import android.os.Message;

import com.gz.badian.bean.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class FriendsHandler extends Handler {
	final ActivityAddFriends activity;

	FriendsHandler(ActivityAddFriends activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			List<City> items = (List<City>) msg.obj;
			List<GroupMemberBean> members = new ArrayList<GroupMemberBean>();

			for (int i = 0; i < items.size(); i++) {
				GroupMemberBean member = new GroupMemberBean();
				member.setId(((City) items.get(i)).getId());
				member.setName(((City) items.get(i)).getName());

				// Only the first pinyin character decides the section; e.g. a name whose pinyin
				// starts with "b" gets "B".
				String pinyin = this.activity.characterParser.getPinyin(
						((City) items.get(i)).getName()).substring(0, 1)
						.toUpperCase();

				// Hot cities get "0", which sorts ahead of the letters and shows as the 热门城市
				// header. Anything outside A to Z falls into "#".
				if (((City) items.get(i)).isHot()) {
					member.setSortLetter("0");
				} else if (pinyin.matches("[A-Z]")) {
					member.setSortLetter(pinyin.toUpperCase());
				} else {
					member.setSortLetter("#");
				}

				members.add(member);
			}

			this.activity.members = members;
			// The rows are sorted in place before the adapter is built, so scans for a section's
			// first matching row land on its start.
			Collections.sort(this.activity.members, this.activity.comparator);
			this.activity.adapter = new GroupMemberAdapter(
					this.activity, this.activity.members);
			this.activity.listView.setAdapter(this.activity.adapter);
		}
	}
}
