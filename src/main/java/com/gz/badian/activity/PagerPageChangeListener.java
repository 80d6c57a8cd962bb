/*
 * Page-change listener for the gift pager. On each selected page, it loads that page's gifts into
 * the page's grid adapter, refreshes the grid, then calls selectPoint with the position.
 */
package com.gz.badian.activity;

import android.support.v4.view.ViewPager;

import com.gz.badian.adapter.LiWuGridAdapter;

//礼物滚动显示
final class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final YanYiBarActivity activity;

	PagerPageChangeListener(YanYiBarActivity activity) {
		this.activity = activity;
	}

@Override
public final void onPageScrollStateChanged(int state) {

}

@Override
public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

}

@Override
public final void onPageSelected(int position) {
	// The guard protects get(position): if giftPages is null or the position is past its end, only
	// selectPoint runs.
	if(activity.giftPages!=null&&activity.giftPages.size()>position) {
		LiWuGridAdapter adapter = (LiWuGridAdapter)activity.liwuPagerAdapter.getAdapter(position);
		adapter.setItems(activity.giftPages.get(position));
		adapter.notifyDataSetChanged();
	}
	activity.selectPoint(position);
}

}
