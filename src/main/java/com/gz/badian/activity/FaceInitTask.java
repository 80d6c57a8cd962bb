/*
 * Initialises the FaceManager singleton with AdShowActivity's application object, then logs a line
 * that marks the end of initialisation.
 */
package com.gz.badian.activity;

import android.util.Log;

import com.gz.badian.chatface.FaceManager;

final class FaceInitTask implements Runnable {

	FaceInitTask(AdShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		FaceManager.getInstance().init(activity.getApplication());
		Log.e("main", "ffff_initFace");
	}

	final AdShowActivity activity;

}
