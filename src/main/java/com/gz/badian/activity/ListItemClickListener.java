/*
 * Item click handler for a photo list: each row view carries the full image list in its tag, and a
 * click opens a PhotoDialog pager over that list starting at the clicked position.
 */
package com.gz.badian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gz.badian.R;
import com.gz.badian.bean.Image;
import com.gz.badian.uitl.pop.PhotoDialog;

import java.util.List;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    final YanYiBarActivity2 activity;

    ListItemClickListener(YanYiBarActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        @SuppressWarnings("unchecked")
        final List<Image> list = (List<Image>) view.getTag(R.string.tag);
        // Position n is the start index, so clicking row 2 opens the pager on the third image.
        new PhotoDialog(activity).showPhotoPager(list, n);
    }
}
