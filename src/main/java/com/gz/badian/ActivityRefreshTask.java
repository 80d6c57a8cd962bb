/*
 * Runnable that, when run, calls refreshActivity on the MainActivity it was built with.
 */
package com.gz.badian;

final class ActivityRefreshTask implements Runnable {

    final MainActivity activity;
    
    ActivityRefreshTask(MainActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        activity.refreshActivity();
    }

}
