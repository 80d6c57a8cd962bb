/*
 * Keeps the owner's ad dots in step with the pager. The page index is reduced modulo the ad count,
 * so page 7 with 3 ads selects dot 1.
 */
package com.gz.badian.adapter;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final YanYiAdapter2 owner;

	PageChangeListener(YanYiAdapter2 owner) {
		this.owner = owner;
	}

	public final void onPageSelected(int index) {
		int count = owner.adPagerAdapter.getAdCount();
		owner.selectDot(index % count);
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int index, float scale, int pixels) {
	}
}
