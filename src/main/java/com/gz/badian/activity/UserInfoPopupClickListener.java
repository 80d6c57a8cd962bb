/*
 * When clicked, shows the given user's head image in a single-photo PhotoDialog. The user is fixed
 * at construction, so the listener keeps showing that same user.
 */
package com.gz.badian.activity;

import android.view.View;

import com.gz.badian.bean.User;
import com.gz.badian.uitl.pop.PhotoDialog;

final class UserInfoPopupClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    private final User user;

    UserInfoPopupClickListener(UserInfoActivity activity, User u) {
        this.activity = activity;
        this.user = u;
    }

    @Override
    public final void onClick(View v) {
        PhotoDialog dialog = new PhotoDialog(this.activity);
        dialog.showSinglePhoto(this.user.getHeadUrl());
    }
}
