/*
 * Holds the interface that queued it; sendAlert posts it on that interface's handler.
 */
package com.gz.badian.util;

final class AlertRunnable implements Runnable {
	
	private final AdJavaScriptInterface adJavaScriptInterface;
	
	AlertRunnable(AdJavaScriptInterface adJavaScriptInterface) {
		super();
		this.adJavaScriptInterface = adJavaScriptInterface;
	}

	@Override
	public final void run() {
	}

}
