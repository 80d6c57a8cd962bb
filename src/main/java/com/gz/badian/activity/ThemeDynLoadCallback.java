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
                this.activity.listView.c(false);
                this.activity.listView.v();
            } else {
                this.activity.listView.w();
            }
        } else {
            if (theme.getDescription() != null
                    && !"".equals(theme.getDescription())) {
                this.activity.name = theme.getDescription();
                this.activity.moreDynText.setText(theme.getDescription());
            }
            if (type == 1 && theme.getDynList().size() == 0) {
                this.activity.listView.c(false);
            } else {
                this.activity.listView.c(true);
            }
            if (theme.getDynList().size() < 20) {
                this.activity.listView.d(false);
            } else {
                this.activity.listView.d(true);
            }
            this.activity.adapter.setThemeUrl(theme.getCover());
            if (type == 1) {
                this.activity.adapter.setDyns(theme.getDynList());
                this.activity.adapter.notifyDataSetChanged();
                this.activity.listView.v();
            } else if (type == 2) {
                this.activity.listView.w();
                if (theme.getDynList().size() > 0) {
                    this.activity.adapter.addDyns(theme.getDynList());
                    this.activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
    
}
