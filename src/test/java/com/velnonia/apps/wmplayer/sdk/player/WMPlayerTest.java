/*
 * Runs a player through start and stop under Robolectric, checking isPlaying after each call and
 * then the event codes its handler received, in arrival order.
 */
package com.velnonia.apps.wmplayer.sdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WMPlayerTest {

	@Test
	public void playsAndStopsThroughNativeLibrary() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Integer> events = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Collects the "event" int that each message's data carries; a message without
				// that key adds 0.
				events.add(msg.getData().getInt("event"));
			}
		};
		WMPlayer player = new WMPlayer();
		player.setSurface(new SurfaceView(activity));
		player.init(activity, handler);
		player.setUrl("rtmp://127.0.0.1/live/room1");
		player.startPlay();
		assertTrue(player.isPlaying());
		player.stop();
		assertFalse(player.isPlaying());
		// Delivers the messages queued on the main looper, so events is checked only after they
		// have all run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[260, 262]", events.toString());
	}
}
