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
        if (this.dyn.getStatus() == null || "".equals(this.dyn.getStatus())) {
            return;
        }
        Intent intent = new Intent(this.activity,
                DynVideoPlayActivity.class);
        intent.putExtra("imgPath", this.dyn.getType());
        intent.putExtra("path", this.dyn.getStatus());
        this.activity.startActivity(intent);
    }
}
