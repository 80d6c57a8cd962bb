/*
 * Moves the photo pager one page forward unless it already shows the last page. With pageCount 4,
 * index 3 is last and a tap there does nothing, while a tap on index 1 moves to 2.
 */
package com.gz.badian.uitl.pop;

import android.support.v4.view.ViewPager;
import android.view.View;

final class NextImageClickListener implements View.OnClickListener {
	
	final UserInfoPopup owner;
	private final ViewPager pager;
	private final int pageCount;
	
	NextImageClickListener(UserInfoPopup owner, ViewPager pager, int pageCount) {
		super();
		this.owner = owner;
		this.pager = pager;
		this.pageCount = pageCount;
	}

	@Override
	public void onClick(View view) {
		if (pager.getCurrentItem() != pageCount - 1) {
			pager.setCurrentItem(pager.getCurrentItem() + 1);
		}
	}
	
}
