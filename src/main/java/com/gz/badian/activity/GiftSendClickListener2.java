/*
 * Send button handler for the gift panel: after the login check it requires a selected gift and a
 * positive count, showing a toast for each one missing, then logs an analytics event and hands
 * room, user name, bar category, gift id and count to sendGiftInBackground.
 */
package com.gz.badian.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.stat.StatService;

final class GiftSendClickListener2 implements View.OnClickListener {
    final YanYiBarActivity2 activity;

    GiftSendClickListener2(YanYiBarActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (activity.checkLogin()) {
            if (activity.selectedGift == null) {
                Toast.makeText(activity.getApplicationContext(), "请选择礼物", Toast.LENGTH_SHORT).show();
                return;
            }
            // isEmpty guards the parse only against an empty field; a non-numeric count still
            // throws. Zero or negative counts are rejected, e.g. "0" shows the count toast.
            if (TextUtils.isEmpty(activity.giftNumEdit.getText()) || Integer.parseInt(activity.giftNumEdit.getText().toString()) <= 0) {
                Toast.makeText(activity.getApplicationContext(), "请选择礼物数量", Toast.LENGTH_SHORT).show();
                return;
            }
            StatService.trackCustomEvent(activity, "clickGiftSend", "buy");
            activity.sendGiftInBackground(activity.roomId, activity.userName, activity.barCategory, activity.selectedGift.getId(), activity.giftNumEdit.getText().toString());
        }
    }
}
