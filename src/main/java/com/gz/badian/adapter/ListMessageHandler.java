/*
 * Applies ad results and drives ad paging for YanYiAdapter2. Message 1 carries the ad list; a null
 * or empty list hides the ad layout and its hide image. Otherwise the dots are built before the
 * pager adapter is filled and auto-play starts. Message 2 turns one ad page and schedules the next
 * after autoPlayDelay.
 */
package com.gz.badian.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gz.badian.bean.Ad;

import java.util.List;

final class ListMessageHandler extends Handler {
	final YanYiAdapter2 owner;

	ListMessageHandler(YanYiAdapter2 owner) {
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			List<Ad> ads = (List<Ad>) msg.obj;
			if (ads == null || ads.size() <= 0) {
				owner.adLayout.setVisibility(View.GONE);
				owner.adHideImage.setVisibility(View.GONE);
				return;
			}
			owner.initDots(ads);
			owner.adLayout.setVisibility(View.VISIBLE);
			owner.adHideImage.setVisibility(View.VISIBLE);
			owner.adPagerAdapter.setAds(ads);
			owner.adPagerAdapter.notifyDataSetChanged();
			owner.startAutoPlay();
		} else if (msg.what == 2) {
			owner.showNextAd();
			owner.scheduleNextAd(owner.autoPlayDelay);
		}
	}
}
