/*
 * A long press on a photo cell asks MorePhotoActivity to confirm deleting that image, and position
 * 0 is ignored.
 */
package com.gz.badian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gz.badian.bean.Image;

final class PhotoItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MorePhotoActivity activity;

    PhotoItemLongClickListener(MorePhotoActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long duration) {
        if (position != 0) {
            // The same one-cell offset as the click listener: position 1 is images[0].
            Image image = (Image) activity.images.get(position - 1);
            activity.showDeleteDialog(image.getId());
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
