/*
 * Keeps the ad dot indicator in step with the pager: each selected page index is wrapped by the ad
 * count, so with 3 ads page 7 highlights dot 1.
 */
package com.gz.badian.adapter;

import android.support.v4.view.ViewPager;

final class PageChangeListener2 implements ViewPager.OnPageChangeListener {
	final DynAdapter owner;

	PageChangeListener2(DynAdapter owner) {
		this.owner = owner;
	}

	public final void onPageSelected(int index) {
		int count = owner.adPagerAdapter.getAdCount();
		// Guards the modulo, since with no ads index % 0 would throw ArithmeticException.
		if (count > 0) {
			owner.highlightPoint(index % count);
		}
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int index, float scale, int pixels) {
	}
}
