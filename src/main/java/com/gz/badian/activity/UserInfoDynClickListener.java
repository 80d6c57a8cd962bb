/*
 * When a dyn's view is clicked, plays its video in DynVideoPlayActivity, passing the video URL and
 * the preview image URL as the "path" and "imgPath" extras.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.view.View;

import com.gz.badian.bean.Dyn;

final class UserInfoDynClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    private final Dyn dyn;

    UserInfoDynClickListener(UserInfoActivity activity, Dyn dyn) {
        this.activity = activity;
        this.dyn = dyn;
    }

    @Override
    public final void onClick(View v) {
        // A null or empty video URL makes the click do nothing, so dyns without video need no
        // separate listener.
        if (this.dyn.getVideoUrl() == null || "".equals(this.dyn.getVideoUrl())) {
            return;
        }
        Intent intent = new Intent(this.activity,
                DynVideoPlayActivity.class);
        intent.putExtra("imgPath", this.dyn.getVideoImageUrl());
        intent.putExtra("path", this.dyn.getVideoUrl());
        this.activity.startActivity(intent);
    }
}
