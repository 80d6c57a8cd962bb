/*
 * Keeps the gift dialog's paged grid in step with the current page. On each selection it loads
 * that page's item list into the page's adapter and refreshes it, then moves the dot indicator to
 * the new index.
 */
package com.gz.badian.uitl.pop;

import android.support.v4.view.ViewPager;

import com.gz.badian.adapter.LiWuGridAdapter;

final class GiftPageChangeListener implements ViewPager.OnPageChangeListener {
	final GiftDialog popup;

	GiftPageChangeListener(GiftDialog popup) {
		this.popup = popup;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		// With no pages loaded, or an index past the end, only the dot moves.
		if(popup.pages != null && popup.pages.size() > index) {
			LiWuGridAdapter adapter = (LiWuGridAdapter) popup.giftAdapter.getAdapter(index);
			adapter.setItems(popup.pages.get(index));
			adapter.notifyDataSetChanged();
		}
		popup.selectDot(index);
	}
}
