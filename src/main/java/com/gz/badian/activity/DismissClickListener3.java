/*
 * Click handler that dismisses the activity's videoInfoPopup and does nothing else.
 */
package com.gz.badian.activity;

import android.view.View;

final class DismissClickListener3 implements View.OnClickListener {
    final YanYiBarActivity2 activity;

    DismissClickListener3(YanYiBarActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.videoInfoPopup.dismiss();
    }
}
