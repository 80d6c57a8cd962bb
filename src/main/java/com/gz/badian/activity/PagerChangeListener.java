/*
 * Page change listener for the gift pager: when a page is selected it loads that page's gift list
 * into the page's LiWuGridAdapter and refreshes it, then has the activity highlight index n.
 */
package com.gz.badian.activity;

import android.support.v4.view.ViewPager;

import com.gz.badian.adapter.LiWuGridAdapter;

final class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final YanYiBarActivity2 activity;

    PagerChangeListener(YanYiBarActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(final int n) {
    }

    @Override
    public final void onPageScrolled(final int n, final float n2, final int n3) {
    }

    @Override
    public final void onPageSelected(final int n) {
        // The size check skips pages with no data, e.g. selecting page 3 of a two-page list only
        // updates the highlight.
        if (activity.giftPages != null && activity.giftPages.size() > n) {
            final LiWuGridAdapter liWuGridAdapter = (LiWuGridAdapter) activity.giftPagerAdapter.getAdapter(n);
            liWuGridAdapter.setItems(activity.giftPages.get(n));
            liWuGridAdapter.notifyDataSetChanged();
        }
        activity.highlightGift(n);
    }
}
