package com.gz.badian.chat;

import java.net.ServerSocket;
import java.net.URLEncoder;

import org.jivesoftware.smack.XMPPConnection;

/**
 * 测试用聊天服务器: starts prosody (stubs/xmpp/prosody.sh) for tests and the start command and points
 * the app at it (badian.serverIp=localhost, badian.xmppPort); stops it when the JVM ends.
 */
public final class ChatServer {

	private static boolean started;

	/** on badian.xmppPort when it is set (surefire, the start command), else on a free port */
	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		if (System.getProperty("badian.xmppPort") == null) {
			try (ServerSocket s = new ServerSocket(0)) {
				System.setProperty("badian.xmppPort", String.valueOf(s.getLocalPort()));
			}
			System.setProperty("badian.serverIp", "localhost");
		}
		if (script("start") != 0) {
			throw new IllegalStateException("prosody did not start");
		}
		started = true;
		Runtime.getRuntime().addShutdownHook(new Thread(() -> script("stop")));
	}

	private static int script(String arg) {
		try {
			ProcessBuilder pb = new ProcessBuilder("stubs/xmpp/prosody.sh", arg).inheritIO();
			pb.environment().put("BADIAN_XMPP_PORT", System.getProperty("badian.xmppPort"));
			return pb.start().waitFor();
		} catch (Exception e) {
			return -1;
		}
	}

	/** a new account (numeric id, as the app's users) logged in on a new XmppConnection */
	public static XMPPConnection login(String id, String avatar) throws Exception {
		XmppConnection.connection = null;
		XMPPConnection c = XmppConnection.getConnection();
		c.getAccountManager().createAccount(id, "pw");
		c.login(id, "pw", URLEncoder.encode(avatar, "utf-8"));
		return c;
	}
}
