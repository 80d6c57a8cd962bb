/*
 * Handler that passes the Msg posted with code 1 to the static saveUserMsg, with false as its
 * second argument; every other code is ignored, and the activity field is not read here.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;

import com.gz.badian.bean.Msg;

final class MsgHandler2 extends Handler {

    MsgHandler2(YanYiBaDianActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            Msg info = (Msg) msg.obj;
            YanYiBaDianActivity.saveUserMsg(info, false);
        }
    }

    final YanYiBaDianActivity activity;
}
