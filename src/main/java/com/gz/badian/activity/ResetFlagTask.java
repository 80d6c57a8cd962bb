/*
 * Sets HomeTabActivity's backPressedOnce flag back to false each time the task runs.
 */
package com.gz.badian.activity;

final class ResetFlagTask implements Runnable {

	ResetFlagTask(HomeTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.backPressedOnce = false;
	}

	final HomeTabActivity activity;
}
