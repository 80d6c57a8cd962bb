/*
 * On each page change of the image ViewPager, puts that page's image group into the page's grid
 * adapter and moves the page-indicator dot.
 */
package com.gz.badian.activity;

import android.support.v4.view.ViewPager;

import com.gz.badian.adapter.ImageGridAdapter;

final class UserInfoPageChangeListener implements ViewPager.OnPageChangeListener {
    final UserInfoActivity activity;

    UserInfoPageChangeListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int arg0) {
        // A group is given to its grid when its page is selected. A null imageGroups, or an index
        // past its end, only moves the dot.
        if (this.activity.imageGroups != null
                && this.activity.imageGroups.size() > arg0) {
            // imageAdapter must return an ImageGridAdapter for every page index that has a group.
            ImageGridAdapter adapter = (ImageGridAdapter) this.activity.imageAdapter
                    .getAdapter(arg0);
            adapter.setImages(this.activity.imageGroups.get(arg0));
            adapter.notifyDataSetChanged();
        }
        this.activity.selectPageDot(arg0);
    }
}
