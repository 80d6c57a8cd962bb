/*
 * Runs after DelayedListLoadTask's 800 ms delay to notify its adapter again and end the list's
 * refresh.
 */
package com.gz.badian.task;

final class RefreshRunnable implements Runnable {
	final DelayedListLoadTask owner;
	
	RefreshRunnable(DelayedListLoadTask owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.adapter.notifyDataSetChanged();
		owner.listView.stopRefresh();
	}
}
