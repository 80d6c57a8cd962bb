/*
 * Checked exception for player failures; each of the four constructors passes its message and
 * cause unchanged to Exception, and WMPJniPlayer.init throws it.
 */
package com.velnonia.apps.wmplayer.sdk.player;

public class WMPException extends Exception {

	private static final long serialVersionUID = -1909522348226924189L;

	public WMPException() {
		super();
	}

	public WMPException(String message) {
		super(message);
	}

	public WMPException(String message, Throwable cause) {
		super(message, cause);
	}

	public WMPException(Throwable cause) {
		super(cause);
	}

}
