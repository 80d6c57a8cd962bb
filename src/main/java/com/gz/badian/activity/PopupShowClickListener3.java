/*
 * Click handler that shows the number popup at the bottom-left of the bottom anchor view, shifted
 * by offsets fixed when the listener is built.
 */
package com.gz.badian.activity;

import android.view.Gravity;
import android.view.View;

final class PopupShowClickListener3 implements View.OnClickListener {
    final YanYiBarActivity2 activity;
    private final int offsetX;
    private final int offsetY;

    PopupShowClickListener3(YanYiBarActivity2 activity, final int n,
                            final int n2) {
        this.activity = activity;
        this.offsetX = n;
        this.offsetY = n2;
    }

    @Override
    public final void onClick(final View view) {
        // With LEFT | BOTTOM, offsetX counts from the left edge and offsetY upward from the bottom
        // edge.
        activity.numberPopup.showAtLocation(activity.bottomAnchor, Gravity.LEFT | Gravity.BOTTOM, offsetX, offsetY);
    }
}
