/*
 * Holds the chat account's current values and re-login values in static strings, plus a helper
 * that cuts the local part out of a jid.
 */
package com.gz.badian.chat;

/**
 * 聊天账号的当前状态：登录后各处写入、读取的静态字段
 */
public class XmppService {

	// 登录用户
	public static String userId = "";
	/**
	 * Every field starts as an empty string rather than null, so readers can call equals on it
	 * before any value is assigned.
	 */
	public static String userName = "";
	public static String name = "";
	public static String nickname = "";
	public static String nickName = "";
	public static String password = "";
	public static String encryptedPassword = "";
	public static String sessionKey = "";
	public static String phone = "";
	public static String avatar = "";

	// 重新登录用的账号
	public static String loginUserId = "";
	public static String loginName = "";
	public static String loginPhone = "";
	public static String loginJob = "";

	// 游客
	public static String guestUserId = "";

	/** jid "name@domain/resource" 中的 name */
	public static String parseName(String jid) {
		if (jid == null) {
			return "";
		}
		int at = jid.indexOf('@');
		// For example, "nick@host/res" gives "nick", while a value with no '@', such as "host",
		// gives "".
		return at < 0 ? "" : jid.substring(0, at);
	}

	public static String nameFromJid(String jid) {
		return parseName(jid);
	}
}
