/*
 * Fetches the shared XMPP connection into the activity's xmppConnection field. When the result is
 * non-null, it sends empty message 0 to the main handler.
 */
package com.gz.badian.activity;

import com.gz.badian.chat.XmppConnection;

final class XmppConnectRunnable implements Runnable {

    final YanYiBarActivity2 activity;

    XmppConnectRunnable(YanYiBarActivity2 yanYiBarActivity2) {
        activity = yanYiBarActivity2;
    }

    public final void run() {
        activity.xmppConnection = XmppConnection.getConnection();
        // The field is assigned even when null, so a failed fetch clears any earlier connection
        // reference.
        if (activity.xmppConnection != null) {
            activity.mainHandler.sendEmptyMessage(0);
        }
    }
}
