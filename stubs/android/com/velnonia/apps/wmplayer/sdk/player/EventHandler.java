// Stand-in for the video SDK's EventHandler (its Java side is missing): the native library calls
// callback(event, bundle) and every added handler gets a message (what 2, as the app's player
// handlers read it) whose data holds "event".
package com.velnonia.apps.wmplayer.sdk.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class EventHandler {
	private static final EventHandler instance = new EventHandler();
	private final List<Handler> handlers = new ArrayList<Handler>();

	public static EventHandler getInstance() {
		return instance;
	}

	public synchronized void addHandler(Handler handler) {
		if (!handlers.contains(handler))
			handlers.add(handler);
	}

	public synchronized void removeHandler(Handler handler) {
		handlers.remove(handler);
	}

	/** 由本地库调用 */
	public synchronized void callback(int event, Bundle b) {
		b.putInt("event", event);
		for (Handler h : handlers) {
			Message msg = h.obtainMessage(2);
			msg.setData(b);
			h.sendMessage(msg);
		}
	}
}
