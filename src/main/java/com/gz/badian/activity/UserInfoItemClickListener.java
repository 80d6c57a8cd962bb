/*
 * When a grid item is tapped, opens a PhotoDialog that pages through the list given at
 * construction, starting at the tapped position.
 */
package com.gz.badian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gz.badian.uitl.pop.PhotoDialog;

import java.util.List;

final class UserInfoItemClickListener implements AdapterView.OnItemClickListener {
    final UserInfoActivity activity;
    private final List items;

    UserInfoItemClickListener(UserInfoActivity activity, List list) {
        this.activity = activity;
        this.items = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        // A new dialog is created on each tap. The position must be a valid index into items.
        PhotoDialog dialog = new PhotoDialog(this.activity);
        dialog.showPhotoPager(this.items, position);
    }
}
