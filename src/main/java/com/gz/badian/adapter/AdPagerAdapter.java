/*
 * Feeds a ViewPager with ad banners. setAds copies the list and caches its size, and getCount
 * turns two or more ads into an effectively endless strip. instantiateItem maps each pager
 * position back onto an ad by modulo, loads its image and attaches a click listener. Each page's
 * view is also the key object for its position: isViewFromObject compares it by identity and
 * destroyItem removes it.
 */
package com.gz.badian.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.activity.HomeTabActivity;
import com.gz.badian.bean.Ad;
import com.gz.badian.img.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class AdPagerAdapter extends PagerAdapter {
	
	Context context;
	ImageLoader imageLoader;
	LayoutInflater inflater;
	private List<Ad> ads = new ArrayList<Ad>();
	private int adCount;
	private int pageWidth;
	TextView indicator;
	
	public final int getAdCount() {
		return ads.size();
	}
	
	public AdPagerAdapter(Context context, int pageWidth, TextView indicator){
		this.context = context;
		// Shares the static large-image loader of HomeTabActivity instead of making its own.
		this.imageLoader = HomeTabActivity.largeImageLoader;
		this.inflater = LayoutInflater.from(context);
		this.pageWidth = pageWidth;
		this.indicator = indicator;
	}
	
	/**
	 * Copies the given list rather than keeping it, and does not notify the pager, so callers
	 * follow with notifyDataSetChanged.
	 */
	public final void setAds(List<Ad> ads){
		this.ads.clear();
		this.ads.addAll(ads);
		this.adCount = this.ads.size();
	}
	
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public final int getCount() {
		// more than one ad pages endlessly
		return adCount>1 ? Integer.MAX_VALUE : adCount;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.fm_yanyi_ad_item, null);
		
		// With 3 ads, position 7 gives 7 % 3 = 1, the second ad. With zero ads getCount is 0, so
		// the pager asks for no pages and this division never runs.
		int newPosition = position % adCount;
		
		Ad ad = ads.get(newPosition);
		
		ImageView adImg = (ImageView) view.findViewById(R.id.ad_img);
	   	imageLoader.displayImage(ad.getImageUrl(), adImg);
	    
	   	adImg.setOnClickListener(new AdClickListener(this, ad));
       
        container.addView(view);
        
        return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
