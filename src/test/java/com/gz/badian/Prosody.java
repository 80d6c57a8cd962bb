package com.gz.badian;

/** Starts and stops the XMPP server (Debian's prosody, stubs/xmpp) on 127.0.0.1 for runs and tests. */
public class Prosody {

	public static void start(int port) throws Exception {
		run("start", port);
	}

	public static void stop() throws Exception {
		run("stop", 0);
	}

	private static void run(String what, int port) throws Exception {
		ProcessBuilder pb = new ProcessBuilder("bash", "stubs/xmpp/prosody.sh", what).inheritIO();
		pb.environment().put("BADIAN_XMPP_PORT", String.valueOf(port));
		pb.start().waitFor();
	}
}
