/*
 * Closes morePopup, then builds a BarInfoPopup sized by the activity's screenWidth and shows the
 * bar information for the current roomId.
 */
package com.gz.badian.activity;

import android.view.View;

import com.gz.badian.uitl.pop.BarInfoPopup;

final class OpenPopupClickListener implements View.OnClickListener {

    final YanYiBaDianActivity activity;

    OpenPopupClickListener(YanYiBaDianActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.morePopup.dismiss();

        BarInfoPopup barInfoPopup = new BarInfoPopup(activity, activity.screenWidth);
        barInfoPopup.showBarInfo(activity.roomId);
    }
}
