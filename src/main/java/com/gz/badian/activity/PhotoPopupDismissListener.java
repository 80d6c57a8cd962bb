/*
 * Popup button that closes the PhotoPopup and then calls MorePhotoActivity.takePhoto with the
 * popup's activity.
 */
package com.gz.badian.activity;

import android.view.View;

final class PhotoPopupDismissListener implements View.OnClickListener {
    final MorePhotoActivity.PhotoPopup owner;

    PhotoPopupDismissListener(MorePhotoActivity.PhotoPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.dismiss();
        MorePhotoActivity.takePhoto(owner.activity);
    }
}
