/*
 * Keeps the image counter text in step with the pager; page selection is the only event handled.
 */
package com.gz.badian.activity;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener{
	
	final YanYiBaDian2Activity activity;
	
	PageChangeListener(YanYiBaDian2Activity act){
		activity = act;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		// position is zero-based, so selecting the first of 5 images shows 1/5.
		activity.imageCountText.setText(new StringBuilder().append(position + 1).append("/").append(activity.imageCount).toString());
	}
}
