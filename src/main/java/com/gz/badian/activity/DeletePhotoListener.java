/*
 * Confirm button for MorePhotoActivity's delete dialog: it closes the dialog, then starts deletion
 * of the photo whose id was captured at construction.
 */
package com.gz.badian.activity;

import android.app.AlertDialog;
import android.view.View;

final class DeletePhotoListener implements View.OnClickListener {
    final MorePhotoActivity activity;
    private final AlertDialog dialog;
    private final String photoId;

    DeletePhotoListener(MorePhotoActivity activity2, AlertDialog dialog2, String photoId) {
        activity = activity2;
        dialog = dialog2;
        this.photoId = photoId;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
        activity.deletePhoto(photoId);
    }
}
