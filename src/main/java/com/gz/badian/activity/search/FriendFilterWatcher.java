/*
 * Filters the city rows as the search text changes and hands the result to the adapter. Nothing is
 * filtered until the rows and adapter have loaded.
 */
package com.gz.badian.activity.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class FriendFilterWatcher implements TextWatcher {
	final ActivityAddFriends activity;

	FriendFilterWatcher(ActivityAddFriends activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// The floating section title is hidden on every change, even before loading.
		activity.titleLayout.setVisibility(View.GONE);
		if (activity.members == null || activity.adapter == null)
			return;
		String filterStr = s.toString();
		List<GroupMemberBean> filterList = new ArrayList<GroupMemberBean>();

		if (!TextUtils.isEmpty(filterStr)) {
			activity.listView.setVisibility(View.VISIBLE);
			filterList.clear();

			for (GroupMemberBean member : activity.members) {
				String name = member.getName();
				// A row matches if the typed text appears anywhere in the name or begins its short
				// or full pinyin. startsWith is case-sensitive, so the typed case must match the
				// parser's output.
				if ((name.indexOf(s.toString()) != -1) 
						|| (activity.characterParser.getShortPinyin(name).startsWith(s.toString()))
						|| (activity.characterParser.getPinyin(name).startsWith(s.toString()))) {
					
					filterList.add(member);
				}
			}
		} else {
			// Empty text gives the full list back to the adapter but hides the list view.
			filterList = activity.members;
			activity.listView.setVisibility(View.GONE);
		}

		activity.adapter.setMembers(filterList);

		// The no-results text also shows when empty text meets an empty full list.
		if (filterList.size() == 0)
			activity.noFriendsText.setVisibility(View.VISIBLE);
		else
			activity.noFriendsText.setVisibility(View.GONE);
	}
}
