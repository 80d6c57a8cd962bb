/*
 * Scrolls the city list to the section of the entry touched on the side bar.
 */
package com.gz.badian.activity.search;

final class LetterChangeListener implements SideBar.OnLetterChangedListener {
	final ActivityAddFriends activity;

	LetterChangeListener(ActivityAddFriends activity) {
		this.activity = activity;
	}

	public final void onLetterChanged(String s) {
		// The hot entry jumps to the top, where the "0" rows sort; the lookup below then uses its
		// first character.
		if (s.equals("热门")) {
			activity.listView.setSelection(0);
		}

		int position = activity.adapter.getPositionForSection(s.charAt(0));
		// A result of -1 leaves the list where it is.
		if (position != -1)
			activity.listView.setSelection(position);
	}
}
