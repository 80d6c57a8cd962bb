package com.gz.badian;

import badian.server.BadianServer;

import com.gz.badian.chat.ChatServer;
import com.gz.badian.bean.User;
import com.gz.badian.chat.XmppConnection;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.net.URI;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/** A job test's servers: the back end's stand-in on the app host (fresh store per test class) and prosody; no one logged in. */
public final class Servers extends ExternalResource {

	private BadianServer server;

	@Override
	protected void before() throws Exception {
		// 每个测试类从未登录开始：上一类留下的用户和聊天连接不带过来
		UserUtil.currentUser = null;
		XmppConnection.closeConnection();
		server = BadianServer.start(URI.create(Constant.appHost).getPort());
		ChatServer.start();
	}

	/** 在后端注册一个账号（应用自己的注册请求），返回登录答复里的用户 */
	public static User register(String mail, String password, String name, String sex) throws Exception {
		User u = new User();
		u.setLoginName(mail);
		u.setPassword(password);
		u.setNickname(name);
		u.setSex(sex);
		u.setDeviceId(CommonUtil.getMacAddress(RuntimeEnvironment.getApplication())); // 注册表单把设备号作为 phonecode 送出
		return UserUtil.register(u, RuntimeEnvironment.getApplication());
	}

	public BadianServer server() {
		return server;
	}

	@Override
	protected void after() {
		server.stop();
	}
}
