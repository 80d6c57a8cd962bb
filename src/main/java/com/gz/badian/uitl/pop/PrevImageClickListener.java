/*
 * Moves the photo pager back one page unless it is already on the first, index 0, where a tap does
 * nothing.
 */
package com.gz.badian.uitl.pop;

import android.support.v4.view.ViewPager;
import android.view.View;

final class PrevImageClickListener implements View.OnClickListener {
	
	final UserInfoPopup owner;
	private final ViewPager pager;
	
	PrevImageClickListener(UserInfoPopup owner, ViewPager pager) {
		super();
		this.owner = owner;
		this.pager = pager;
	}

	@Override
	public void onClick(View v) {
		if (pager.getCurrentItem() != 0) {
			pager.setCurrentItem(pager.getCurrentItem() - 1);
		}
	}
	
}
