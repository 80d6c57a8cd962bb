/*
 * Click listener for one ad page. It starts AdShowActivity through the owning AdPagerAdapter's
 * context, passing the ad's name as "title", its URL as "showurl" and its id under the "openid"
 * key.
 */
package com.gz.badian.adapter;

import android.content.Intent;
import android.view.View;

import com.gz.badian.activity.AdShowActivity;
import com.gz.badian.bean.Ad;

// 点击广告，打开广告页
final class AdClickListener implements View.OnClickListener {
	final AdPagerAdapter owner;
	private final Ad ad;

	AdClickListener(AdPagerAdapter owner, Ad ad) {
		this.owner = owner;
		this.ad = ad;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(owner.context, AdShowActivity.class);
		intent.putExtra("title", ad.getName());
		intent.putExtra("showurl", ad.getAdvertUrl());
		intent.putExtra("openid", ad.getId());
		owner.context.startActivity(intent);
	}
}
