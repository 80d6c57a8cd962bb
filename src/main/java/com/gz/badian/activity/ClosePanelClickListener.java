/*
 * Click handler that checks login first; a logged-out user only gets the input hidden, while a
 * logged-in user gets the face panel closed.
 */
package com.gz.badian.activity;

import android.view.View;

final class ClosePanelClickListener implements android.view.View.OnClickListener {

    final YanYiBarActivity2 activity;

    ClosePanelClickListener(YanYiBarActivity2 yanYiBarActivity2) {
        activity = yanYiBarActivity2;
    }

    public final void onClick(View view) {
        // When checkLogin returns false, only the keyboard is hidden and the face panel's
        // visibility is left unchanged.
        if (!activity.checkLogin())
            activity.hideInput();
        else
            activity.facePanel.setVisibility(View.GONE);
    }
}
