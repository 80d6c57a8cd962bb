/*
 * Drives the floating section title above the city list. On each scroll it shows the section of
 * the first visible row. When the next row starts a new section, it moves the title up by the
 * overlap, so the incoming section pushes it off.
 */
package com.gz.badian.activity.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

final class SectionScrollListener implements AbsListView.OnScrollListener {
	final ActivityAddFriends activity;

	SectionScrollListener(ActivityAddFriends activity) {
		this.activity = activity;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if ((activity.members != null) 
				&& (activity.members.size() > 0)) {
			// Sections are char codes of sort letters. nextSecPosition is the first row of the
			// next row's section, so it equals firstVisibleItem + 1 only when that row starts a
			// new section.
			int section = activity.getSectionForPosition(firstVisibleItem);
			int nextSecPosition = activity.getPositionForSection(activity.getSectionForPosition(firstVisibleItem + 1));

			// The margin and text are reset only when the first visible row changes, not on every
			// pixel of scroll.
			if (firstVisibleItem != activity.lastScrollPosition) {
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.titleLayout
						.getLayoutParams();
				params.topMargin = 0;
				activity.titleLayout.setLayoutParams(params);

				String itemText = activity.members.get(activity.getPositionForSection(section)).getSortLetter();
				// Rows with sort letter "0" are hot cities and show the 热门城市 title instead of the
				// letter.
				if (itemText.equals("0"))
					activity.catalogText.setText("热门城市");
				else
					activity.catalogText.setText(((GroupMemberBean) activity.members
							.get(activity
									.getPositionForSection(section)))
							.getSortLetter());
			}

			// Push the floating section title up as the next section reaches it
			if (nextSecPosition == firstVisibleItem + 1) {
				View childView = view.getChildAt(0);
				if (childView != null) {
					int titleHeight = activity.titleLayout.getHeight();
					int bottom = childView.getBottom();
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.titleLayout
							.getLayoutParams();
					// Example: a 40 px title and a first row whose bottom is at 25 px give
					// topMargin -15, sliding the title 15 px up. Once the bottom reaches 40 px or
					// more, the margin goes back to 0.
					if (bottom < titleHeight) {
						params.topMargin = ((bottom - titleHeight));
						activity.titleLayout.setLayoutParams(params);
					} else if (params.topMargin != 0) {
						params.topMargin = 0;
						activity.titleLayout.setLayoutParams(params);
					}
				}
			}

			// Stored so the next callback can tell whether the first visible row changed.
			activity.lastScrollPosition = firstVisibleItem;
		}
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
