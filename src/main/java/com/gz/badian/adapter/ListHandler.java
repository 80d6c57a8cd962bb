/*
 * Handler for DynAdapter's ad banner. what 1 carries a list of Ad: a null or empty list hides the
 * ad layout. Otherwise the list is stored on the owner, the layout is shown, the pager adapter is
 * fed and notified, initPoints runs and auto-scroll starts. what 2 shows the next page and
 * schedules the next step after scrollDelay, so the scroll cycle keeps itself going.
 */
package com.gz.badian.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gz.badian.bean.Ad;

import java.util.List;

/**
 * DynAdapter 的广告消息：1 广告列表加载完成，2 自动翻页
 */
final class ListHandler extends Handler {
	final DynAdapter owner;

	ListHandler(DynAdapter owner) {
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			List<Ad> ads = (List<Ad>) msg.obj;
			if (ads == null || ads.size() <= 0) {
				owner.adLayout.setVisibility(View.GONE);
				return;
			}
			owner.ads = ads;
			owner.adLayout.setVisibility(View.VISIBLE);
			owner.adPagerAdapter.setAds(ads);
			owner.adPagerAdapter.notifyDataSetChanged();
			owner.initPoints(ads);
			owner.startAutoScroll();
		} else if (msg.what == 2) {
			owner.showNextPage();
			owner.scheduleAutoScroll(owner.scrollDelay);
		}
	}
}
