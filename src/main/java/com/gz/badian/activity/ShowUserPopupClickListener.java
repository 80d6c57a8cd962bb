/*
 * Click handler that opens a single-photo PhotoDialog for barImageUrl, which message 1 sets from
 * the room's cover URL; while it is null, clicks do nothing.
 */
package com.gz.badian.activity;

import android.view.View;

import com.gz.badian.uitl.pop.PhotoDialog;

final class ShowUserPopupClickListener implements View.OnClickListener {
    final YanYiBarActivity2 activity;

    ShowUserPopupClickListener(YanYiBarActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (activity.barImageUrl != null) {
            new PhotoDialog(activity).showSinglePhoto(activity.barImageUrl);
        }
    }
}
