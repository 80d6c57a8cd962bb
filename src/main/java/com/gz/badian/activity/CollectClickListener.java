/*
 * Handles a tap on a delete control in MoreCollectActivity. It closes the popup, records the row
 * index, then asks deleteCollect to remove the entry whose id is the view's tag.
 */
package com.gz.badian.activity;

import android.view.View;

import com.gz.badian.R;

final class CollectClickListener implements View.OnClickListener {
    final MoreCollectActivity activity;

    CollectClickListener(MoreCollectActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        if (activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
        String id = (String) view.getTag();
        // selectedCount is stored before the id check because CollectDeleteHandler removes that
        // index on success. A null, empty or "0" id sends no request.
        activity.selectedCount = (Integer) view.getTag(R.string.tag);
        if (id == null || "".equals(id) || "0".equals(id)) {
            return;
        }
        MoreCollectActivity.deleteCollect(activity, id);
    }
}
