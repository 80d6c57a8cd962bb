/*
 * Applies a theme page loaded by DynThemeLoadTask to ThemeDynActivity. It hides the progress bar,
 * updates the title and switches the list's pull-to-refresh and load-more on or off. It then
 * replaces the dyns on a refresh or appends them on a next page. A null theme only ends the
 * pending refresh or load-more; with a refresh it also turns pull-to-refresh off.
 */
package com.gz.badian.activity;

import android.view.View;

import com.gz.badian.bean.DynTheme;
import com.gz.badian.task.DynThemeLoadTask;

final class ThemeDynLoadCallback implements DynThemeLoadTask.OnThemeLoadedListener {
    final ThemeDynActivity activity;

    ThemeDynLoadCallback(ThemeDynActivity activity) {
        this.activity = activity;
    }

    // type 1 is a refresh, 2 loads the next page
    @Override
    public final void onThemeLoaded(int type, DynTheme theme) {
        this.activity.progressBar.setVisibility(View.GONE);
        if (theme == null) {
            if (type == 1) {
                // A failed refresh turns pull-to-refresh off; a failed load-more leaves both
                // settings as they were.
                this.activity.listView.setPullRefreshEnable(false);
                this.activity.listView.stopRefresh();
            } else {
                this.activity.listView.stopLoadMore();
            }
        } else {
            // A null or empty name keeps the previous title.
            if (theme.getName() != null
                    && !"".equals(theme.getName())) {
                this.activity.name = theme.getName();
                this.activity.moreDynText.setText(theme.getName());
            }
            // Pull-to-refresh stays on unless a refresh returns no dyns; a next page with zero
            // items keeps it on. getDynList must not be null.
            if (type == 1 && theme.getDynList().size() == 0) {
                this.activity.listView.setPullRefreshEnable(false);
            } else {
                this.activity.listView.setPullRefreshEnable(true);
            }
            // Fewer than 20 items counts as the last page. For example, a page of 12 turns
            // load-more off, while exactly 20 keeps it on.
            if (theme.getDynList().size() < 20) {
                this.activity.listView.setPullLoadEnable(false);
            } else {
                this.activity.listView.setPullLoadEnable(true);
            }
            // The cover URL is set on every successful load, next pages included.
            this.activity.adapter.setThemeUrl(theme.getCover());
            if (type == 1) {
                this.activity.adapter.setDyns(theme.getDynList());
                this.activity.adapter.notifyDataSetChanged();
                this.activity.listView.stopRefresh();
            } else if (type == 2) {
                this.activity.listView.stopLoadMore();
                // An empty next page adds nothing, so the list is not redrawn.
                if (theme.getDynList().size() > 0) {
                    this.activity.adapter.addDyns(theme.getDynList());
                    this.activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
    
}
