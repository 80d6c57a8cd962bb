/*
 * Runs CommonUtil and UserUtil requests against a JDK HttpServer bound to the app host's port, so
 * the code under test posts there unchanged. The handler stores the decoded form fields of the
 * latest request in form and replies with whatever answer holds. Each test therefore sets answer
 * before a call and reads form right after the call returns. currentUser is cleared before each
 * test so signing starts from the guest identity.
 */
package com.gz.badian.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gz.badian.bean.User;
import com.gz.badian.bean.YanYi;
import com.gz.badian.chat.XmppService;
import com.gz.badian.common.Constant;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The requests the jobs rest on, against a small server on the app host that records each form and answers `answer`. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

	private HttpServer server;
	private final Map<String, String> form = new HashMap<String, String>();
	private String answer;

	@Before
	public void startServer() throws Exception {
		URI host = URI.create(Constant.appHost);
		// Binds the loopback address on the port taken from Constant.appHost; the host name itself
		// is not used.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", host.getPort()), 0);
		server.createContext("/", exchange -> {
			form.clear();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), "utf-8").split("&")) {
				String[] kv = pair.split("=", 2);
				// Pairs without an = are dropped, so an empty body leaves form empty.
				if (kv.length == 2) {
					form.put(kv[0], URLDecoder.decode(kv[1], "utf-8"));
				}
			}
			byte[] body = answer.getBytes("utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		UserUtil.currentUser = null;
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void postWithSignSignsOnlyTheSignedPaths() {
		answer = "{}";
		XmppService.userId = "guest";
		XmppService.sessionKey = "k1";
		CommonUtil.postWithSign(Constant.sendGiftUrl, null);
		assertEquals("guest", form.get("auserid"));
		// With no current user, the signature is the uppercase MD5 of XmppService's user id
		// followed by its session key, here of guestk1.
		assertEquals(MD5.md5("guestk1").toUpperCase(), form.get("appsign"));

		User user = new User();
		user.setUserId("42");
		user.setToken("key42");
		UserUtil.currentUser = user;
		CommonUtil.postWithSign(Constant.addCollectUrl, new HashMap<String, Object>());
		assertEquals("42", form.get("auserid"));
		// A current user takes precedence: its id and token, 42 and key42, are signed instead.
		assertEquals(MD5.md5("42key42").toUpperCase(), form.get("appsign"));

		CommonUtil.postWithSign(Constant.loginUrl, new HashMap<String, Object>());
		assertFalse(form.containsKey("auserid"));
		assertFalse(form.containsKey("appsign"));
	}

	@Test
	public void loginAnswerBecomesAUserOrCarriesTheServersMessage() throws Exception {
		answer = "{\"code\":\"1000\",\"info\":{\"userid\":\"7\",\"name\":\"Ann\",\"sex\":\"2\"}}";
		User user = UserUtil.login("ann@example.org", "pw");
		assertEquals("ann@example.org", form.get("username"));
		assertEquals("7", user.getUserId());
		assertEquals("Ann", user.getNickname());

		answer = "{\"code\":\"1002\",\"msg\":\"wrong password\"}";
		user = UserUtil.login("ann@example.org", "bad");
		// A refused login still returns a User, with an empty id and the server's code and msg
		// copied in.
		assertEquals("", user.getUserId());
		assertEquals("wrong password", user.getResultMessage());
		assertEquals("1002", user.getResultCode());
	}

	@Test
	public void roomListIsParsedAndAFailedListIsEmpty() {
		answer = "{\"code\":\"1000\",\"info\":[{\"id\":\"3\",\"roomid\":\"9\",\"name\":\"Jazz\",\"counts\":\"5\"}]}";
		List<YanYi> rooms = CommonUtil.requestYanYiList(Constant.newRoomUrl, "page=1");
		assertEquals(1, rooms.size());
		assertEquals("3", rooms.get(0).getId());
		assertEquals("Jazz", rooms.get(0).getMucName());
		// The popularity is not the raw counts: 5 must come out as 105 or more.
		assertTrue(Integer.parseInt(rooms.get(0).getPopularity()) >= 105);

		answer = "{\"code\":\"1001\"}";
		// Code 1001 gives an empty list, not null.
		assertTrue(CommonUtil.requestYanYiList(Constant.newRoomUrl, "page=1").isEmpty());
	}

	@Test
	public void ageCountsOnlyBirthdaysAlreadyReached() {
		Calendar birthday = Calendar.getInstance();
		birthday.add(Calendar.YEAR, -20);
		birthday.add(Calendar.DAY_OF_MONTH, 1); // 二十岁生日是明天
		// Twenty years back plus one day is a birthday not yet reached, so 19; moving back to
		// today gives 20.
		assertEquals(19, CommonUtil.getYearsSince(birthday.getTime()));
		birthday.add(Calendar.DAY_OF_MONTH, -1); // 今天
		assertEquals(20, CommonUtil.getYearsSince(birthday.getTime()));
	}
}
