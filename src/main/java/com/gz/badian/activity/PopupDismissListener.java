/*
 * Popup button whose only action is closing the PhotoPopup it belongs to.
 */
package com.gz.badian.activity;

import android.view.View;

final class PopupDismissListener implements View.OnClickListener {
    final MorePhotoActivity.PhotoPopup owner;

    PopupDismissListener(MorePhotoActivity.PhotoPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.dismiss();
    }
}
