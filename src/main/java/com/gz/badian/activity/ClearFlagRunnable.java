/*
 * Resets the owning activity's exitPrompted flag to false whenever it is run.
 */
package com.gz.badian.activity;

final class ClearFlagRunnable implements Runnable {

    final YanYiBarActivity2 activity;

    ClearFlagRunnable(YanYiBarActivity2 yanYiBarActivity2) {
        activity = yanYiBarActivity2;
    }

    public final void run() {
        activity.exitPrompted = false;
    }
}
