package com.gz.badian.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.gz.badian.bean.GiftLog;

final class GiftLogHandler extends Handler {
    final MoreGiftLogActivity activity;

    GiftLogHandler(MoreGiftLogActivity activity2) {
        super();
        activity = activity2;
    }

    @Override
    public final void handleMessage(Message msg) {
        // 1: the sender's icon of a gift log was clicked
        if (msg.what == 1) {
            // obj must be the GiftLog posted by GiftLogClickListener, or the cast throws. Its
            // user id becomes the "queryid" extra.
            GiftLog giftLog = (GiftLog) msg.obj;
            Intent intent = new Intent(activity, UserInfoActivity.class);
            intent.putExtra("queryid", giftLog.getUserId());
            activity.startActivity(intent);
        }
    }
}
