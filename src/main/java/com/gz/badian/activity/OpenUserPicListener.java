/*
 * Popup button that closes the PhotoPopup and opens MoreUserPicNewActivity, passing the activity's
 * photoType as the "type" extra, from the popup's activity.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.view.View;

import com.gz.badian.pic.MoreUserPicNewActivity;

final class OpenUserPicListener implements View.OnClickListener {
    final MorePhotoActivity.PhotoPopup owner;

    OpenUserPicListener(MorePhotoActivity.PhotoPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.dismiss();
        Intent intent = new Intent(owner.activity, MoreUserPicNewActivity.class);
        intent.putExtra("type", owner.activity.photoType);
        owner.activity.startActivity(intent);
    }
}
