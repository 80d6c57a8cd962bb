/*
 * Click handler that, for a logged-in user, flips the face panel between visible and gone. It then
 * focuses the input field and hides the soft keyboard.
 */
package com.gz.badian.activity;

import android.view.View;

final class ToggleInputPanelClickListener implements android.view.View.OnClickListener {

    final YanYiBarActivity2 activity;

    ToggleInputPanelClickListener(YanYiBarActivity2 yanYiBarActivity2) {
        activity = yanYiBarActivity2;
    }

    public final void onClick(View view) {
        if (activity.checkLogin()) {
            // Any state other than VISIBLE, whether GONE or INVISIBLE, becomes VISIBLE.
            if (activity.facePanel.getVisibility() == View.VISIBLE)
                activity.facePanel.setVisibility( View.GONE);
            else
                activity.facePanel.setVisibility( View.VISIBLE);
            // Focus stays on the edit field while the keyboard is hidden, so typing resumes there.
            activity.inputEdit.requestFocus();
            activity.inputManager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
        }
    }
}
