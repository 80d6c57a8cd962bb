/*
 * Dispatches three message codes to static YanYiMcActivity helpers on the handler's thread. Code 1
 * refits the video size, code 2 passes the whole message to handlePlayerEvent, and code 3 hides
 * all progress indicators.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {
    MainHandler(YanYiMcActivity yanYiMcActivity) {
        super();
        activity = yanYiMcActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case REFRESH_VIEW:
                YanYiMcActivity.fitVideoSize(activity);
                break;
            case CHECK_JOIN_TIMEOUT:
                YanYiMcActivity.handlePlayerEvent(activity, msg);
                break;
            case XMPP_SERVICE_DOWN:
                YanYiMcActivity.hideAllProgress(activity);
                break;
            // Any other code goes to Handler's default handleMessage, which does nothing.
            default:
                super.handleMessage(msg);
                break;
        }
    }

    private static final int REFRESH_VIEW = 1;
    private static final int CHECK_JOIN_TIMEOUT = 2;
    private static final int XMPP_SERVICE_DOWN = 3;
    private final YanYiMcActivity activity;
}
