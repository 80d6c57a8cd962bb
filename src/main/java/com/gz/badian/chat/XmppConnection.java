/*
 * Keeps one lazily created XMPP connection in a static field. getConnection creates and connects
 * it on first use, and closeConnection drops it so the next call starts fresh.
 */
package com.gz.badian.chat;

import com.gz.badian.common.Constant;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.XMPPConnection;

/**
 * 全局共享的XMPP连接
 */
public class XmppConnection {

	public static XMPPConnection connection;

	// 取得连接，没有时连接服务器；连接失败返回null
	public static synchronized XMPPConnection getConnection() {
		if (connection == null) {
			ConnectionConfiguration config = new ConnectionConfiguration(
					Constant.serverAddress, Constant.xmppPort, Constant.serverAddress);
			config.setSecurityMode(SecurityMode.disabled);
			XMPPConnection conn = new XMPPConnection(config);
			try {
				conn.connect();
				// The field is assigned only after connect succeeds, so a failed attempt leaves it
				// null and the next call tries again.
				connection = conn;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return connection;
	}

	// 关闭连接
	public static synchronized void closeConnection() {
		if (connection != null) {
			connection.disconnect();
			// Reset to null so a later getConnection builds a new connection instead of returning
			// the closed one.
			connection = null;
		}
	}

	public static void release() {
		closeConnection();
	}
}
