/*
 * Handles grid taps in MorePhotoActivity. Position 0 opens a PhotoPopup anchored at the tapped
 * view, and other positions open PhotoDialog's pager over images.
 */
package com.gz.badian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gz.badian.uitl.pop.PhotoDialog;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final MorePhotoActivity activity;

    PhotoItemClickListener(MorePhotoActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long duration) {
        if (position == 0) {
            activity.new PhotoPopup(activity, view);
        } else {
            // The first cell is not a photo, so position p maps to images index p - 1; tapping
            // position 3 shows images[2].
            new PhotoDialog(activity).showPhotoPager(activity.images, position - 1);
        }
    }
}
