/*
 * Keeps the photo counter and the previous and next arrows in step with the pager's selected page.
 * Only page selection is handled; scroll events are ignored.
 */
package com.gz.badian.uitl.pop;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

final class PageIndicatorListener implements ViewPager.OnPageChangeListener {
	
	final UserInfoPopup owner;
	private final TextView pageCounter;
	private final int pageTotal;
	private final ImageButton prevButton;
	private final ImageButton nextButton;
	
	PageIndicatorListener(UserInfoPopup owner, TextView pageCounter, 
			int pageTotal, ImageButton prevButton, ImageButton nextButton) {
		super();
		this.owner = owner;
		this.pageCounter = pageCounter;
		this.pageTotal = pageTotal;
		this.prevButton = prevButton;
		this.nextButton = nextButton;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int pos) {
		// Pages are zero-based but the counter is one-based. With pageTotal 3, selecting position
		// 2 shows 3/3, hides the next arrow and shows the previous one.
		pageCounter.setText((pos + 1) + "/" + pageTotal);
		if (pos == 0) { 
			prevButton.setVisibility(View.GONE);
		} else {
			prevButton.setVisibility(View.VISIBLE);
		}
		if ((pos + 1) == pageTotal) {
			nextButton.setVisibility(View.GONE);
		} else {
			nextButton.setVisibility(View.VISIBLE);
		}
	}
	
}
