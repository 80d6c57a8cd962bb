/*
 * Runnable whose only effect is to set the activity's exitPending flag back to false when it runs.
 */
package com.gz.badian.activity;

final class ClearBusyFlagRunnable implements Runnable {
	
	final YanYiBarActivity activity;

	ClearBusyFlagRunnable(YanYiBarActivity activity) {
		this.activity = activity;
	}

public void run() {
	activity.exitPending = false;
}

}
