/*
 * A tap on a gift log entry posts message 1 carrying that GiftLog to MoreGiftLogActivity's
 * handler, reached through the adapter's activity field.
 */
package com.gz.badian.activity;

import android.os.Message;
import android.view.View;

import com.gz.badian.bean.GiftLog;

final class GiftLogClickListener implements View.OnClickListener {
    final MoreGiftLogActivity.GiftLogAdapter owner;
    private final GiftLog log;

    GiftLogClickListener(MoreGiftLogActivity.GiftLogAdapter owner, GiftLog log) {
        this.owner = owner;
        this.log = log;
    }

    @Override
    public final void onClick(View view) {
        Message obj = owner.activity.handler.obtainMessage(1, log);
        owner.activity.handler.sendMessage(obj);
    }
}
