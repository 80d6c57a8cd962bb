/*
 * Applies MorePhotoActivity's background results. Code 0 shows the photos of the loaded
 * activity.user, or the empty layout. Code 1 reloads the current user's photos after a delete and
 * toasts, and code 2 only toasts. After every message, UserUtil.currentUser is replaced by
 * activity.user with the old password carried over.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.gz.badian.util.UserUtil;

import java.util.ArrayList;

final class PhotoHandler extends Handler {
    final MorePhotoActivity activity;

    PhotoHandler(MorePhotoActivity activity2) {
        super();
        activity = activity2;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            // A null user leaves the grid as it was.
            if (activity.user != null) {
                activity.images = activity.user.getPhotos();
                if (activity.images != null && activity.images.size() != 0) {
                    activity.emptyLayout.setVisibility(View.GONE);
                    activity.deleteAlertText.setVisibility(View.VISIBLE);
                    activity.photoAdapter.replaceImages(activity.images);
                    activity.photoAdapter.notifyDataSetChanged();
                } else {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.deleteAlertText.setVisibility(View.GONE);
                    // An empty list is handed to the adapter so stale thumbnails disappear along
                    // with the delete hint.
                    activity.photoAdapter.replaceImages(new ArrayList<>());
                    activity.photoAdapter.notifyDataSetChanged();
                }
            }
        } else if (msg.what == 1) {
            if (UserUtil.currentUser != null) {
                activity.loadPhotos(UserUtil.currentUser.getUserId());
            }
            Toast.makeText(activity, "\u5220\u9664\u6210\u529f", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 2) {
            Toast.makeText(activity, "\u5220\u9664\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
        // Replace the cached user with the freshly loaded one, keeping its password.
        if (UserUtil.currentUser != null && activity.user != null) {
            // The password must be read before the reassignment or it is lost. This runs for every
            // code, not only 0.
            String pwd = UserUtil.currentUser.getPassword();
            (UserUtil.currentUser = activity.user).setPassword(pwd);
        }
    }
}
