package badian.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the app's back end (the HTTP API under Constant.apiBase), which can't be had: a small
 * working replacement on the JDK's com.sun.net.httpserver, bound to 127.0.0.1. It answers the form
 * POSTs and multipart uploads of the endpoints the app calls, in the JSON shapes that CommonUtil and
 * the tasks read ("code":"1000" for success), from an in-memory store seeded from stubs/server/seed.json
 * (system property badian.seed). Uploaded files are kept and served back (GET /files/...). On register,
 * user!connect and user!visitor it creates the user's XMPP account (name = userid, password =
 * encryptedPassword) in-band on the XMPP server: system properties badian.xmppHost (127.0.0.1),
 * badian.xmppPort (5222), badian.xmppDomain (default badian.serverIp, else "localhost").
 *
 * Constants that callers name but Constant lacks, and the endpoint each one is (twin -> existing):
 *   ADD_COLLECT_URL -> addCollectUrl (collect!addCollect)     REMOVE_COLLECT_URL -> deleteCollectUrl
 *   SEND_GIFT_URL -> sendGiftUrl                               USER_INFO_URL -> queryDataUrl
 *   GOLD_COIN_URL -> expandUrl (user!getexpand)                BUY_COIN_URL -> buyApplauseUrl (GiftDialog "购买掌声")
 *   SEND_ZAN_URL -> sendApplauseUrl                            ADD_DYNAMIC_URL -> sendDynUrl
 *   ROOM_MUSIC_LIST_URL -> roomMusicUrl                        BAR_INFO_URL -> queryRoomUrl (roomid, requestYanYi)
 *   UPLOAD_IMAGE_URL -> uploadImgsUrl                          ADD_PHOTO_URL -> loadUserImgUrl (userid,img_url,width,height)
 *   UPDATE_AVATAR_URL -> userPicUrl                            ADDRESS_LIST_URL -> cityUrl (expand!getCity: type, cityid)
 *   DASHAN_LIST_URL -> friendIdsUrl (ids to tell friends from strangers, as TabMsgLoadFriendsTask)
 *   deviceInfoUrl, macReportUrl -> visitorUrl (mac, phonetype; read by the twins LoginTask,
 *     LoginResultRunnable, LoginRunnable of DeviceInfoTask, ReportDeviceRunnable, DeviceInfoUploader)
 *   atPositionUrl -> dynAddressUrl (requestDynAddressList: address, barlist, addressList)
 */
public class BadianServer {

	private final HttpServer http;
	private final String base;
	private final JSONObject seed;
	private final Map<String, Call> routes = new HashMap<String, Call>();
	private final ThreadLocal<Map<String, String>> req = new ThreadLocal<Map<String, String>>();
	private final ThreadLocal<byte[]> upload = new ThreadLocal<byte[]>();

	private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> rooms = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> bars = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> gifts = new LinkedHashMap<String, JSONObject>();
	private final List<JSONObject> dyns = new ArrayList<JSONObject>();
	private final List<JSONObject> comments = new ArrayList<JSONObject>();
	private final List<JSONObject> zans = new ArrayList<JSONObject>();
	private final List<JSONObject> collects = new ArrayList<JSONObject>();
	private final List<JSONObject> giftLogs = new ArrayList<JSONObject>();
	private final List<JSONObject> coinLogs = new ArrayList<JSONObject>();
	private final Set<String> friends = new LinkedHashSet<String>();
	private final Set<String> requests = new LinkedHashSet<String>();
	private final Map<String, List<String>> history = new HashMap<String, List<String>>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** 反馈、举报、设备上报：只记录 */
	public final List<JSONObject> records = new ArrayList<JSONObject>();
	private int nextId = 1;
	private static int nextUserId = 1001; // 一个 JVM 内各实例不重复：聊天服务器上的账号还在

	private BadianServer(int port) throws Exception {
		seed = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("badian.seed",
				"stubs/server/seed.json"))), StandardCharsets.UTF_8));
		for (JSONObject o : list(seed.getJSONArray("rooms"))) rooms.put(o.getString("roomid"), o);
		for (JSONObject o : list(seed.getJSONArray("bars"))) bars.put(o.getString("id"), o);
		for (JSONObject o : list(seed.getJSONArray("gifts"))) gifts.put(o.getString("id"), o);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		routes();
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "badian-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
	}

	/** 在 127.0.0.1 的给定端口（0 为任意空闲端口）启动 */
	public static BadianServer start(int port) throws Exception {
		return new BadianServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** 服务地址，供 badian.appHost 使用 */
	public String url() {
		return base;
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		BadianServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(s.url());
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		byte[] out;
		String type = "application/json;charset=utf-8";
		int status = 200;
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			if (path.startsWith("files/")) {
				out = file(path.substring(6));
				type = path.endsWith(".png") ? "image/png" : path.endsWith(".wav") ? "audio/wav" : path.endsWith(".html") ? "text/html;charset=utf-8" : "application/octet-stream";
				if (out == null) status = 404;
			} else {
				Map<String, String> params = new HashMap<String, String>();
				parseForm(ex.getRequestURI().getRawQuery(), params);
				byte[] body = ex.getRequestBody().readAllBytes();
				String ct = ex.getRequestHeaders().getFirst("Content-Type");
				upload.set(null);
				if (ct != null && ct.startsWith("multipart/form-data")) {
					upload.set(multipart(body, ct.substring(ct.indexOf("boundary=") + 9)));
				} else {
					parseForm(new String(body, StandardCharsets.UTF_8), params);
				}
				req.set(params);
				Call route = routes.get(path);
				Object result;
				if (route == null) {
					status = 404;
					result = fail("404", "no such endpoint");
				} else {
					synchronized (this) {
						result = signOk() ? route.call() : fail("1001", "签名错误");
					}
				}
				out = result.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = new byte[0];
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out == null || out.length == 0 ? -1 : out.length);
		if (out != null && out.length > 0) {
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		}
		ex.close();
	}

	private static void parseForm(String s, Map<String, String> into) throws IOException {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i);
			into.put(URLDecoder.decode(k, "utf-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "utf-8"));
		}
	}

	/** 取 multipart 中第一个文件部分的内容 */
	private static byte[] multipart(byte[] body, String boundary) {
		String s = new String(body, StandardCharsets.ISO_8859_1);
		int start = s.indexOf("\r\n\r\n", s.indexOf("filename="));
		if (start < 0) return null;
		start += 4;
		int end = s.indexOf("\r\n--" + boundary, start);
		return s.substring(start, end < 0 ? s.length() : end).getBytes(StandardCharsets.ISO_8859_1);
	}

	/** 上传的文件，或按名字生成的种子文件：图片（纯色 PNG）、静音 WAV、其它 */
	private byte[] file(String name) throws IOException {
		byte[] b;
		synchronized (this) {
			b = files.get(name);
			if (b == null) b = files.get(name.replace("_org.", ".")); // 大图地址（CommonUtil.addOrgSuffix）：上传的即原图
		}
		if (b != null || !name.startsWith("seed-")) return b;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		if (name.endsWith(".png")) {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			int rgb = name.hashCode() & 0xffffff;
			for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
			ImageIO.write(img, "png", bos);
		} else if (name.endsWith(".wav")) {
			int n = 8000;
			java.nio.ByteBuffer h = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
			h.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
					.putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
					.put("data".getBytes()).putInt(n);
			for (int i = 0; i < n; i++) h.put((byte) 128);
			bos.write(h.array());
		} else if (name.endsWith(".html")) {
			// 广告页：页面里的脚本经 show 接口进入广告的房间
			for (JSONObject ad : list(seed.optJSONArray("ads"))) {
				if (name.equals("seed-ad" + ad.optString("id") + ".html")) return ("<html><body><h1>" + ad.optString("name")
						+ "</h1><button onclick=\"show.intoRoom('" + ad.optString("roomid") + "')\">进入房间</button></body></html>").getBytes(StandardCharsets.UTF_8);
			}
			return null;
		} else {
			// 其它种子文件（如新版本安装包）：内容为文件名
			bos.write(name.getBytes(StandardCharsets.UTF_8));
		}
		return bos.toByteArray();
	}

	// ---------------------------------------------------------------- helpers

	private String p(String key) {
		String v = req.get().get(key);
		return v == null ? "" : v;
	}

	private int pi(String key, int def) {
		try {
			return Integer.parseInt(p(key));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static JSONObject json(Object... kv) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return o;
	}

	private static JSONObject ok(Object info) {
		return info == null ? json("code", "1000") : json("code", "1000", "info", info);
	}

	private static JSONObject fail(String code, String msg) {
		return json("code", code, "msg", msg);
	}

	private static List<JSONObject> list(JSONArray a) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; a != null && i < a.length(); i++) l.add(a.optJSONObject(i));
		return l;
	}

	/** pageno 从 1 开始，pagesize 默认 20 */
	private JSONArray page(List<JSONObject> all) {
		int size = Math.max(1, pi("pagesize", 20)), from = (Math.max(1, pi("pageno", 1)) - 1) * size;
		JSONArray a = new JSONArray();
		for (int i = from; i < all.size() && i < from + size; i++) a.put(all.get(i));
		return a;
	}

	private String id() {
		return String.valueOf(nextId++);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String token() {
		return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
	}

	/** 种子里的 files/... 相对地址补成完整地址 */
	private String abs(String v) {
		return v != null && v.startsWith("files/") ? base + "/" + v : v;
	}

	/** 带 auserid 的请求：是已知用户时 appsign 须为 MD5(auserid+sessionKey) 的大写 */
	private boolean signOk() {
		JSONObject u = users.get(p("auserid"));
		return u == null || "".equals(p("appsign")) ? true : md5(p("auserid") + u.optString("sessionKey")).equalsIgnoreCase(p("appsign"));
	}

	/** 参数所指用户；不是已知用户时取签名的用户 */
	private JSONObject user(String key) {
		JSONObject u = users.get(p(key));
		return u != null ? u : users.get(p("auserid"));
	}

	private static double num(JSONObject o, String k) {
		try {
			return Double.parseDouble(o.optString(k, ""));
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/** 到请求坐标的距离（公里），无坐标时为 NaN */
	private double distance(JSONObject o) {
		double lon = Double.NaN, lat = Double.NaN;
		try {
			lon = Double.parseDouble(p("longitude"));
			lat = Double.parseDouble(p("latitude"));
		} catch (NumberFormatException e) {
		}
		double lon2 = num(o, "longitude"), lat2 = num(o, "latitude");
		double dLat = Math.toRadians(lat2 - lat), dLon = Math.toRadians(lon2 - lon);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private String distanceText(JSONObject o) {
		double d = distance(o);
		return Double.isNaN(d) ? "" : String.format("%.1fkm", d);
	}

	private void sortByDistance(List<JSONObject> l) {
		Collections.sort(l, (a, b) -> Double.compare(nz(distance(a)), nz(distance(b))));
	}

	private static double nz(double d) {
		return Double.isNaN(d) ? Double.MAX_VALUE : d;
	}

	private static JSONObject copy(JSONObject o, String... keys) {
		JSONObject c = new JSONObject();
		for (String k : keys) {
			try {
				c.put(k, o.has(k) ? o.get(k) : "");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return c;
	}

	// ---------------------------------------------------------------- views

	/** parseUser 读的字段；self 时带 encryptedPassword 与 sessionKey */
	private JSONObject userView(JSONObject u, boolean self) {
		JSONObject v = copy(u, "userid", "name", "sex", "birthday", "constellation", "username", "address", "sign", "interest", "frozen");
		try {
			v.put("userpic", abs(u.optString("userpic")));
			JSONArray imgs = new JSONArray();
			for (JSONObject i : list(u.optJSONArray("imgs"))) imgs.put(copy(i, "id", "img_url", "width", "height"));
			v.put("imglist", imgs);
			v.put("distance", distanceText(u));
			if (self) {
				v.put("encryptedPassword", u.getString("encryptedPassword"));
				v.put("sessionKey", u.getString("sessionKey"));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return v;
	}

	private JSONObject roomView(JSONObject r) {
		JSONObject v = copy(r, "id", "roomid", "roomname", "name", "subdomain", "address", "type", "mcid", "mcname", "mcplay", "city", "hezuo");
		try {
			v.put("cover_url", abs(r.optString("cover_url")));
			v.put("img_url", abs(r.optString("img_url")));
			v.put("mcuserpic", abs(r.optString("mcuserpic")));
			v.put("counts", r.optString("counts", "0"));
			v.put("userid", "0".equals(r.optString("mcid", "0")) ? r.optString("roomid") : r.optString("mcid")); // 无主播时礼物和掌声送给酒吧
			v.put("getapplause", String.valueOf(r.optInt("getapplause", 0)));
			int hua = 0, jiu = 0;
			for (JSONObject g : giftLogs) {
				if (!r.getString("roomid").equals(g.optString("roomid"))) continue;
				String kind = gifts.get(g.getString("giftid")).optString("kind");
				if ("hua".equals(kind)) hua += g.getInt("count");
				if ("jiu".equals(kind)) jiu += g.getInt("count");
			}
			v.put("gethua", String.valueOf(hua));
			v.put("getjiu", String.valueOf(jiu));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return v;
	}

	private JSONObject barView(JSONObject b) {
		JSONObject v = copy(b, "id", "roomid", "roomname", "avgPrice", "address", "type1", "phone", "hezuo");
		try {
			v.put("cover_url", abs(b.optString("cover_url")));
			v.put("distance", distanceText(b));
			JSONArray imgs = new JSONArray();
			int n = 1;
			for (JSONObject i : list(b.optJSONArray("imglist"))) {
				imgs.put(json("id", String.valueOf(n++), "img_url", abs(i.optString("img_url")), "width", i.optString("width"), "height", i.optString("height")));
			}
			v.put("imglist", imgs);
			JSONObject room = rooms.get(b.optString("roomid"));
			if (room != null) v.put("hezuo", room.optString("hezuo", "0"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return v;
	}

	/** parseDyn 读的字段；viewer 为看的人，用于 zantype */
	private JSONObject dynView(JSONObject d, String viewer) {
		JSONObject v = copy(d, "id", "userid", "content", "time", "source", "roomid", "state", "sound_length", "sound_size",
				"sound", "video_length", "video_size", "video", "video_img", "imgs");
		try {
			JSONObject u = users.get(d.getString("userid"));
			v.put("name", u == null ? "" : u.optString("name"));
			v.put("userpic", u == null ? "" : abs(u.optString("userpic")));
			v.put("sex", u == null ? "1" : u.optString("sex"));
			int zc = 0, pc = 0;
			String zt = "0";
			for (JSONObject z : zans) {
				if (z.getString("did").equals(d.getString("id"))) {
					zc++;
					if (z.getString("userid").equals(viewer)) zt = "1";
				}
			}
			for (JSONObject c : comments) if (c.getString("did").equals(d.getString("id"))) pc++;
			v.put("zancount", String.valueOf(zc));
			v.put("pcount", String.valueOf(pc));
			v.put("zantype", zt);
			v.put("isjoin", "".equals(d.optString("roomid")) ? "0" : "1");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return v;
	}

	private JSONArray dynList(List<JSONObject> l, String viewer) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject d : l) out.add(dynView(d, viewer));
		return page(out);
	}

	private List<JSONObject> newestDyns() {
		List<JSONObject> l = new ArrayList<JSONObject>(dyns);
		Collections.reverse(l);
		return l;
	}

	// ---------------------------------------------------------------- users

	private JSONObject newUser(String name, String sex, String mac) throws Exception {
		String uid = String.valueOf(nextUserId++);
		JSONObject u = json("userid", uid, "name", name, "sex", "".equals(sex) ? "1" : sex, "username", "", "birthday", "",
				"constellation", "", "address", "", "sign", "", "interest", "", "frozen", "0", "userpic", "",
				"encryptedPassword", token(), "sessionKey", token(), "mac", mac);
		u.put("goldcoin", seed.optInt("startCoins"));
		u.put("toapplause", 0);
		u.put("getapplause", 0);
		u.put("imgs", new JSONArray());
		users.put(uid, u);
		coinLog(uid, "注册赠送", seed.optInt("startCoins"));
		xmppAccount(uid, u.getString("encryptedPassword"));
		return u;
	}

	/** 在 XMPP 服务器上带内注册账号；连不上时记日志继续 */
	private static void xmppAccount(String user, String password) {
		String domain = System.getProperty("badian.xmppDomain", System.getProperty("badian.serverIp", "localhost"));
		try {
			ConnectionConfiguration cfg = new ConnectionConfiguration(System.getProperty("badian.xmppHost", "127.0.0.1"),
					Integer.getInteger("badian.xmppPort", 5222), domain);
			cfg.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
			cfg.setReconnectionAllowed(false);
			XMPPConnection c = new XMPPConnection(cfg);
			c.connect();
			try {
				new AccountManager(c).createAccount(user, password);
			} finally {
				c.disconnect();
			}
		} catch (Throwable e) {
			System.err.println("BadianServer: no XMPP account for " + user + " (" + e + ")");
		}
	}

	private void coinLog(String uid, String remarks, int coins) {
		coinLogs.add(json("id", id(), "userid", uid, "remarks", remarks, "goldcoin", String.valueOf(coins), "create_time", now()));
	}

	private Object register() throws Exception {
		for (JSONObject u : users.values()) {
			if (u.optString("username").equals(p("username"))) return fail("2003", "该账号已被注册");
		}
		if ("".equals(p("username")) || "".equals(p("password"))) return fail("2003", "账号和密码不能为空");
		JSONObject u = newUser(p("name"), p("sex"), p("phonecode"));
		u.put("username", p("username"));
		u.put("password", md5(p("password")));
		return ok(userView(u, true));
	}

	private Object login() {
		for (JSONObject u : users.values()) {
			if (!"".equals(p("username")) && u.optString("username").equals(p("username"))) {
				if (u.optString("password").equals(md5(p("password")))) return ok(userView(u, true));
				break;
			}
		}
		return fail("2022", "账号或密码错误");
	}

	/** 第三方账号：同一类型同一 openid（微信为 unionid）为同一用户 */
	private Object connect() throws Exception {
		if ("".equals(p("username")) || "".equals(p("access_token"))) return fail("2022", "授权失败");
		String key = p("type") + ":" + ("".equals(p("unionid")) ? p("username") : p("unionid"));
		for (JSONObject u : users.values()) {
			if (key.equals(u.optString("connect"))) return ok(userView(u, true));
		}
		JSONObject u = newUser("用户" + nextUserId, "1", p("phonecode"));
		u.put("connect", key);
		return ok(userView(u, true));
	}

	/** 微信的授权码换令牌（sns/oauth2/access_token，badian.wxHost）：授权码代表运行给定的身份，同一码同一 openid/unionid */
	private Object wxToken() {
		// Any non-empty code is accepted, and appid, secret and grant_type are ignored. WeChat's
		// endpoint checks those parameters, and it rejects a code that has expired or was already
		// used. Here the same code gives the same openid and unionid every time.
		if ("".equals(p("code"))) return json("errcode", 40029, "errmsg", "invalid code");
		String id = md5("wx:" + p("code"));
		// The reply has no refresh_token, unlike WeChat's, which returns one next to access_token.
		return json("access_token", token(), "expires_in", 7200, "openid", "o" + id.substring(0, 16), "unionid", "u" + id.substring(16),
				"scope", "snsapi_userinfo");
	}

	/** 游客：按设备 mac 分配 */
	private Object visitor() throws Exception {
		for (JSONObject u : users.values()) {
			if (u.optBoolean("visitor") && u.optString("mac").equals(p("mac"))) return ok(userView(u, true));
		}
		JSONObject u = newUser("游客" + nextUserId, "1", p("mac"));
		u.put("visitor", true);
		return ok(userView(u, true));
	}

	private Object queryData() {
		JSONObject u = users.get(p("quserid"));
		if (u == null) return fail("1002", "用户不存在");
		boolean self = p("quserid").equals(p("userid")) && p("userid").equals(p("auserid")) && !"".equals(p("appsign"));
		return ok(userView(u, self));
	}

	private Object updateUser() throws Exception {
		JSONObject u = user("userid");
		if (u == null) return fail("1002", "用户不存在");
		for (String k : new String[] { "name", "sex", "birthday", "address", "constellation", "interest", "sign" }) {
			if (req.get().containsKey(k)) u.put(k, p(k));
		}
		return ok(null);
	}

	private Object expand() {
		JSONObject u = user("userid");
		if (u == null) return fail("1002", "用户不存在");
		return ok(json("goldcoin", String.valueOf(u.optInt("goldcoin")), "toapplause", String.valueOf(u.optInt("toapplause")),
				"getapplause", String.valueOf(u.optInt("getapplause"))));
	}

	private Object setPosition() throws Exception {
		JSONObject u = user("userid");
		if (u == null) return fail("1002", "用户不存在");
		u.put("longitude", p("longitude"));
		u.put("latitude", p("latitude"));
		return ok(null);
	}

	private Object userPic() throws Exception {
		JSONObject u = user("userid");
		if (u == null || "".equals(p("img_url"))) return fail("1002", "用户不存在");
		u.put("userpic", p("img_url"));
		return ok(null);
	}

	private Object addUserImg() throws Exception {
		JSONObject u = user("userid");
		if (u == null || "".equals(p("img_url"))) return fail("1002", "用户不存在");
		u.getJSONArray("imgs").put(json("id", id(), "img_url", p("img_url"), "width", p("width"), "height", p("height")));
		return ok(null);
	}

	private Object deleteUserImg() throws Exception {
		JSONObject u = user("userid");
		if (u == null) return fail("1002", "用户不存在");
		JSONArray imgs = u.getJSONArray("imgs");
		for (int i = 0; i < imgs.length(); i++) {
			if (imgs.getJSONObject(i).getString("id").equals(p("id"))) {
				imgs.remove(i);
				return ok(null);
			}
		}
		return fail("1003", "图片不存在");
	}

	private Object moreUser() {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject u : users.values()) {
			if (!u.optBoolean("visitor") && ("".equals(p("sex")) || p("sex").equals(u.optString("sex")))) l.add(u);
		}
		return ok(usersPage(l, true));
	}

	private JSONArray usersPage(List<JSONObject> l, boolean sort) {
		if (sort) sortByDistance(l);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject u : l) out.add(userView(u, false));
		return page(out);
	}

	// ---------------------------------------------------------------- cities, bars, rooms

	private Object queryCity() throws Exception {
		JSONArray all = new JSONArray(), hot = new JSONArray();
		for (JSONObject c : list(seed.getJSONArray("cities"))) {
			(c.optBoolean("hot") ? hot : all).put(copy(c, "id", "name"));
		}
		return ok(json("allcity", all, "hotcity", hot));
	}

	private Object cityByLonlat() throws Exception {
		List<JSONObject> l = list(seed.getJSONArray("cities"));
		sortByDistance(l);
		return l.isEmpty() || Double.isNaN(distance(l.get(0))) ? fail("1002", "没有城市") : ok(copy(l.get(0), "id", "name"));
	}

	/** 地址选择：type 2 为省，type 3 为 cityid 下的市 */
	private Object regions() throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject r : list(seed.getJSONArray("regions"))) {
			if (r.getString("type").equals(p("type")) && r.getString("parent").equals(p("cityid"))) a.put(copy(r, "id", "name", "type"));
		}
		return ok(a);
	}

	private Object queryBar() {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject b : bars.values()) {
			if (!"".equals(p("cityid")) && !p("cityid").equals(b.optString("cityid"))) continue;
			if (!"".equals(p("avgPrice")) && !p("avgPrice").equals(b.optString("price"))) continue;
			if (!"".equals(p("type1")) && !p("type1").equals(b.optString("type1"))) continue;
			if (!"".equals(p("roomname")) && !b.optString("roomname").contains(p("roomname"))) continue;
			l.add(b);
		}
		sortByDistance(l);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject b : l) out.add(barView(b));
		return ok(page(out));
	}

	private Object getBar() {
		JSONObject b = bars.get(p("id"));
		for (JSONObject o : bars.values()) if (b == null && o.optString("roomid").equals(p("id"))) b = o;
		return b == null ? fail("1002", "酒吧不存在") : ok(barView(b));
	}

	private JSONObject room() {
		return rooms.get(roomKey(p("roomid")));
	}

	/** 酒吧与其房间互为别名：酒吧页和在酒吧发的动态用酒吧id，其余用房间id */
	private String roomKey(String id) {
		return bars.containsKey(id) && !rooms.containsKey(id) ? bars.get(id).optString("roomid") : id;
	}

	private Object newRooms() {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject r : rooms.values()) l.add(roomView(r));
		Collections.sort(l, (a, b) -> Integer.parseInt(b.optString("counts")) - Integer.parseInt(a.optString("counts")));
		return ok(page(l));
	}

	private Object queryRoom() {
		JSONObject r = room();
		return r == null ? fail("1002", "房间不存在") : ok(roomView(r));
	}

	private Object roomImgs() {
		JSONObject r = room();
		if (r == null) return fail("1002", "房间不存在");
		for (JSONObject b : bars.values()) {
			if (b.optString("roomid").equals(r.optString("roomid"))) return ok(barView(b).opt("imglist"));
		}
		return ok(new JSONArray());
	}

	/** 用户 u 看过房间 r：记在他所在设备的浏览记录里，最近的在前 */
	private void looked(JSONObject u, JSONObject r) throws Exception {
		if (u != null && !"".equals(u.optString("mac"))) {
			List<String> h = history.computeIfAbsent(u.getString("mac"), k -> new ArrayList<String>());
			h.remove(r.getString("roomid"));
			h.add(0, r.getString("roomid"));
		}
	}

	/** 播放地址；观看计入热度和该设备的浏览记录 */
	private Object video() throws Exception {
		JSONObject r = room();
		if (r == null) return fail("1002", "房间不存在");
		r.put("counts", String.valueOf(Integer.parseInt(r.optString("counts", "0")) + 1));
		looked(users.get(p("auserid")), r);
		JSONObject v = r.getJSONObject("video");
		return ok(json("zburl_rtmp", v.optString("zburl_rtmp"), "zburl_hls", v.optString("zburl_hls"), "img_url", abs(r.optString("img_url"))));
	}

	private Object music() throws Exception {
		JSONObject r = room();
		if (r == null) return fail("1002", "房间不存在");
		JSONArray a = new JSONArray();
		JSONArray m = r.optJSONArray("music");
		for (int i = 0; m != null && i < m.length(); i++) a.put(json("music_url", abs(m.getString(i))));
		return ok(a);
	}

	private Object feip() {
		JSONObject r = room();
		JSONObject f = r == null ? null : r.optJSONObject("feip");
		return f == null ? fail("1002", "没有公告") : ok(f);
	}

	/** 房间里的用户（userids 为聊天室里的 id） */
	private Object roomUsers() throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		int n = 0, w = 0;
		for (String id : p("userids").split(",")) {
			JSONObject u = users.get(id.trim());
			if (u == null || l.contains(u)) continue;
			l.add(u);
			if ("1".equals(u.optString("sex"))) n++;
			else w++;
		}
		JSONObject o = ok(usersPage(l, false));
		o.put("rmap", json("ncount", String.valueOf(n), "wcount", String.valueOf(w)));
		return o;
	}

	private Object adverts() throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject ad : list(seed.getJSONArray("ads"))) {
			JSONObject v = new JSONObject(ad.toString());
			v.put("imgurl", abs(ad.optString("imgurl")));
			v.put("adverturl", abs(ad.optString("adverturl")));
			a.put(v);
		}
		return ok(a);
	}

	// ---------------------------------------------------------------- gifts, coins, applause

	private Object giftList() throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject g : gifts.values()) {
			if (!"".equals(p("typeid")) && !Arrays.asList(p("typeid").split(",")).contains(g.optString("typeid"))) continue;
			JSONObject v = copy(g, "id", "name", "price", "unit", "typeid");
			v.put("pic_url", abs(g.optString("pic_url")));
			a.put(v);
		}
		return ok(a);
	}

	private Object sendGift() throws Exception {
		JSONObject from = user("fromuserid"), g = gifts.get(p("giftid"));
		JSONObject to = users.get(p("touserid")), r = room() != null ? room() : rooms.get(p("touserid"));
		int count = Math.max(1, pi("count", 1));
		if (from == null || g == null || (to == null && r == null)) return fail("1002", "参数错误");
		if (to == from) return fail("2002", "不能送给自己");
		int cost = count * Integer.parseInt(g.getString("price"));
		if (from.optInt("goldcoin") < cost) return fail("2001", "金币不足");
		from.put("goldcoin", from.optInt("goldcoin") - cost);
		coinLog(from.getString("userid"), "赠送" + g.getString("name"), -cost);
		giftLogs.add(json("id", id(), "from", from.getString("userid"), "to", p("touserid"), "roomid", r == null ? "" : r.getString("roomid"),
				"giftid", g.getString("id"), "count", count, "create_time", now()));
		return ok(null);
	}

	/** 收到的礼物按礼物汇总 */
	private Object myGift() throws Exception {
		JSONObject u = user("userid");
		if (u == null) return fail("1002", "用户不存在");
		Map<String, Integer> byGift = new LinkedHashMap<String, Integer>();
		int all = 0, coins = 0;
		for (JSONObject l : giftLogs) {
			if (!l.getString("to").equals(u.getString("userid"))) continue;
			byGift.merge(l.getString("giftid"), l.getInt("count"), Integer::sum);
			all += l.getInt("count");
			coins += l.getInt("count") * Integer.parseInt(gifts.get(l.getString("giftid")).getString("price"));
		}
		JSONArray a = new JSONArray();
		for (Map.Entry<String, Integer> e : byGift.entrySet()) {
			a.put(json("pic_url", abs(gifts.get(e.getKey()).optString("pic_url")), "count", String.valueOf(e.getValue())));
		}
		return ok(json("giftlist", a, "allcount", String.valueOf(all), "allcoin", String.valueOf(coins)));
	}

	/** 送出和收到的礼物记录，对方的名字头像 */
	private Object giftDetail() throws Exception {
		JSONObject u = user("userid");
		if (u == null) return fail("1002", "用户不存在");
		String me = u.getString("userid");
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = giftLogs.size() - 1; i >= 0; i--) {
			JSONObject g = giftLogs.get(i);
			if (!me.equals(g.getString("from")) && !me.equals(g.getString("to"))) continue;
			JSONObject other = users.get(me.equals(g.getString("from")) ? g.getString("to") : g.getString("from"));
			JSONObject gift = gifts.get(g.getString("giftid"));
			l.add(json("userid", other == null ? "0" : other.getString("userid"), "username", other == null ? "" : other.optString("name"),
					"userpic", other == null ? "" : abs(other.optString("userpic")), "sex", other == null ? "1" : other.optString("sex"),
					"unit", gift.optString("unit"), "giftname", gift.optString("name"), "pic_url", abs(gift.optString("pic_url")),
					"count", String.valueOf(g.getInt("count")), "create_time", g.getString("create_time")));
		}
		return ok(page(l));
	}

	private Object coinDetails() {
		JSONObject u = user("userid");
		if (u == null) return fail("1002", "用户不存在");
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = coinLogs.size() - 1; i >= 0; i--) {
			if (coinLogs.get(i).optString("userid").equals(u.optString("userid"))) {
				l.add(copy(coinLogs.get(i), "id", "remarks", "goldcoin", "create_time"));
			}
		}
		return ok(page(l));
	}

	private Object goldProducts() {
		return ok(seed.optJSONArray("coinPrices"));
	}

	/** 支付成功后：加上买到的金币，记入金币明细，回答新的金币数 */
	private Object retPay() throws Exception {
		JSONObject u = user("userid");
		int coins = pi("goldcount", 0);
		if (u == null || coins <= 0) return fail("1002", "参数错误");
		u.put("goldcoin", u.optInt("goldcoin") + coins);
		coinLog(u.getString("userid"), "充值" + p("price") + "元", coins);
		return ok(json("goldcoin", String.valueOf(u.optInt("goldcoin"))));
	}

	/** 用金币买掌声 */
	private Object buyApplause() throws Exception {
		JSONObject u = user("userid");
		int count = pi("count", 0), cost = count * seed.optInt("applausePrice", 1);
		if (u == null || count <= 0) return fail("1002", "参数错误");
		if (u.optInt("goldcoin") < cost) return fail("2001", "金币不足");
		u.put("goldcoin", u.optInt("goldcoin") - cost);
		u.put("toapplause", u.optInt("toapplause") + count);
		coinLog(u.getString("userid"), "购买掌声" + count, -cost);
		return ok(null);
	}

	/** 领取一个掌声 */
	private Object addApplause() throws Exception {
		JSONObject u = user("userid");
		if (u == null) return fail("1002", "用户不存在");
		u.put("toapplause", u.optInt("toapplause") + 1);
		return ok(null);
	}

	/** 送掌声给用户或房间 */
	private Object sendApplause() throws Exception {
		JSONObject from = user("fromuserid");
		JSONObject to = users.containsKey(p("touserid")) ? users.get(p("touserid")) : rooms.get(p("touserid"));
		if (from == null || to == null) return fail("1002", "参数错误");
		if (from.optInt("toapplause") <= 0) return fail("2001", "掌声不足");
		from.put("toapplause", from.optInt("toapplause") - 1);
		to.put("getapplause", to.optInt("getapplause") + 1);
		return ok(null);
	}

	/** 分享奖励：状态正常的用户每天一次 */
	private Object shareToCoin() throws Exception {
		JSONObject u = user("userid");
		if (u == null || "1".equals(u.optString("frozen"))) return fail("1002", "用户状态异常");
		String today = now().substring(0, 10);
		if (!today.equals(u.optString("shareDay"))) {
			u.put("shareDay", today);
			u.put("goldcoin", u.optInt("goldcoin") + seed.optInt("shareCoins"));
			coinLog(u.getString("userid"), "分享奖励", seed.optInt("shareCoins"));
		}
		return ok(null);
	}

	private Object shareContent() throws Exception {
		JSONObject s = new JSONObject(seed.getJSONObject("share").toString());
		s.put("url", base + "/" + s.optString("url"));
		s.put("img_url", abs(s.optString("img_url")));
		return ok(s);
	}

	// ---------------------------------------------------------------- collect, history

	private Object addCollect() {
		JSONObject u = user("userid"), r = room();
		if (u == null || r == null) return fail("1002", "参数错误");
		for (JSONObject c : collects) {
			if (c.optString("userid").equals(u.optString("userid")) && c.optString("roomid").equals(p("roomid"))) return fail("3001", "已收藏");
		}
		collects.add(json("id", id(), "userid", u.optString("userid"), "roomid", p("roomid")));
		return ok(null);
	}

	private JSONObject findCollect() {
		JSONObject u = user("userid");
		for (JSONObject c : collects) {
			if (c.optString("id").equals(p("id")) || u != null && c.optString("userid").equals(u.optString("userid"))
					&& c.optString("roomid").equals(p("roomid"))) return c;
		}
		return null;
	}

	private Object getCollect() {
		return findCollect() == null ? fail("3002", "未收藏") : ok(null);
	}

	private Object deleteCollect() {
		JSONObject c = findCollect();
		if (c == null) return fail("3002", "未收藏");
		collects.remove(c);
		return ok(null);
	}

	/** 收藏的房间，id 为收藏 id（删除用），roomid 为收藏时给的 id（酒吧页给酒吧 id） */
	private Object queryCollect() throws Exception {
		JSONObject u = user("userid");
		if (u == null) return fail("1002", "用户不存在");
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject c : collects) {
			if (!c.optString("userid").equals(u.optString("userid"))) continue;
			JSONObject r = rooms.get(roomKey(c.getString("roomid"))), v = roomView(r);
			for (JSONObject b : bars.values()) if (b.optString("roomid").equals(r.getString("roomid"))) v = barView(b);
			v.put("id", c.getString("id"));
			v.put("roomid", c.getString("roomid"));
			v.put("roomname", r.optString("roomname"));
			l.add(v);
		}
		return ok(page(l));
	}

	private Object getHistory() {
		JSONArray a = new JSONArray();
		for (String rid : history.getOrDefault(p("userid"), new ArrayList<String>())) {
			JSONObject v = roomView(rooms.get(rid));
			try {
				v.put("state", "1");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			a.put(v);
		}
		return ok(a);
	}

	private Object cleanHistory() {
		history.remove(p("userid"));
		return ok(null);
	}

	// ---------------------------------------------------------------- friends

	private Object addFriend() {
		String a = p("requserid"), b = p("accuserid");
		if (!users.containsKey(a) || !users.containsKey(b) || a.equals(b)) return fail("1002", "参数错误");
		if (friends.contains(a + ">" + b)) return fail("2001", "已经是好友");
		requests.add(a + ">" + b);
		return ok(null);
	}

	/** type 0 同意，1 拒绝 */
	private Object accFriend() {
		String a = p("requserid"), b = p("accuserid");
		if (!requests.remove(a + ">" + b)) return fail("1002", "没有该请求");
		if ("0".equals(p("type"))) {
			friends.add(a + ">" + b);
			friends.add(b + ">" + a);
			requests.remove(b + ">" + a);
		}
		return ok(null);
	}

	private Object relation() {
		return friends.contains(p("userid") + ">" + p("otheruserid")) ? ok(null) : fail("2002", "不是好友");
	}

	private List<JSONObject> related(Set<String> pairs, boolean asReceiver) {
		JSONObject u = user("userid");
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (String pair : pairs) {
			String[] ab = pair.split(">");
			if (u != null && u.optString("userid").equals(ab[asReceiver ? 1 : 0])) l.add(users.get(ab[asReceiver ? 0 : 1]));
		}
		return l;
	}

	private Object getFriends() {
		return ok(usersPage(related(friends, false), false));
	}

	private Object friendIds() {
		JSONArray a = new JSONArray();
		for (JSONObject u : related(friends, false)) a.put(u.optString("userid"));
		return ok(a);
	}

	/** 加我为好友的请求 */
	private Object myActive() {
		return ok(usersPage(related(requests, true), false));
	}

	private Object activeCount() {
		return ok(String.valueOf(related(requests, true).size()));
	}

	// ---------------------------------------------------------------- posts

	private JSONObject dyn(String id) {
		for (JSONObject d : dyns) if (d.optString("id").equals(id)) return d;
		return null;
	}

	/** 发动态；带 reid 时为评论 */
	private Object sendDyn() throws Exception {
		JSONObject u = user("userid");
		if (u == null) return fail("1002", "用户不存在");
		if (!"".equals(p("reid"))) {
			if (dyn(p("reid")) == null) return fail("1003", "动态不存在");
			comments.add(json("id", id(), "did", p("reid"), "userid", u.getString("userid"), "content", p("content"),
					"ruserid", p("ruserid"), "rname", p("rname"), "time", now()));
			return ok(null);
		}
		JSONObject d = json("id", id(), "userid", u.getString("userid"), "time", now());
		for (String k : new String[] { "content", "state", "imgs", "sound", "sound_size", "sound_length", "video", "video_img",
				"video_size", "video_length", "sid", "roomid", "longitude", "latitude" }) {
			d.put(k, p(k));
		}
		d.put("source", p("address"));
		dyns.add(d);
		return ok(null);
	}

	/** 删除自己的动态及其评论 */
	private Object deleteDyn() throws Exception {
		JSONObject u = user("userid");
		JSONObject d = dyn(p("id"));
		if (u == null || d == null) return fail("1003", "动态不存在");
		if (!d.getString("userid").equals(u.getString("userid"))) return fail("1004", "只能删除自己的动态");
		dyns.remove(d);
		comments.removeIf(c -> c.optString("did").equals(d.optString("id")));
		return ok(null);
	}

	private Object queryDyn() {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject d : newestDyns()) if ("".equals(p("roomid")) || roomKey(p("roomid")).equals(roomKey(d.optString("roomid")))) l.add(d);
		return ok(dynList(l, p("userid")));
	}

	/** 一条动态及其评论 */
	private Object queryDynById() throws Exception {
		JSONObject d = dyn(p("id"));
		if (d == null) return fail("1003", "动态不存在");
		JSONObject v = dynView(d, p("userid"));
		JSONArray a = new JSONArray();
		for (JSONObject c : comments) {
			if (!c.getString("did").equals(d.getString("id"))) continue;
			JSONObject u = users.get(c.getString("userid"));
			JSONObject cv = copy(c, "id", "ruserid", "rname", "userid", "time", "content");
			cv.put("name", u.optString("name"));
			cv.put("userpic", abs(u.optString("userpic")));
			a.put(cv);
		}
		v.put("dynlist", a);
		return ok(v);
	}

	private List<JSONObject> dynsOf(String uid) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject d : newestDyns()) if (d.optString("userid").equals(uid)) l.add(d);
		return l;
	}

	private Object dynByUser() {
		List<JSONObject> l = dynsOf(p("userid"));
		return l.isEmpty() ? fail("1003", "没有动态") : ok(dynView(l.get(0), p("tuserid")));
	}

	private Object moreDynByUser() {
		return ok(dynList(dynsOf(p("userid")), p("tuserid")));
	}

	/** 赞（type 0）或取消赞（type 1）；动态 id 在 did、id 或空键下 */
	private Object zan() {
		String did = !"".equals(p("did")) ? p("did") : !"".equals(p("id")) ? p("id") : p("");
		JSONObject u = user("userid");
		if (u == null || dyn(did) == null) return fail("1003", "动态不存在");
		JSONObject mine = null;
		for (JSONObject z : zans) if (z.optString("did").equals(did) && z.optString("userid").equals(u.optString("userid"))) mine = z;
		if ("1".equals(p("type"))) {
			if (mine == null) return fail("1004", "没有赞过");
			zans.remove(mine);
		} else {
			if (mine != null) return fail("1004", "已经赞过");
			zans.add(json("id", id(), "did", did, "userid", u.optString("userid"), "time", now()));
		}
		return ok(null);
	}

	/** 别人对我的动态的赞（type 1）和评论（type 0），如 UserZanAdapter 所读 */
	private Object zanAndDyn() throws Exception {
		JSONObject me = user("userid");
		if (me == null) return fail("1002", "用户不存在");
		List<JSONObject> events = new ArrayList<JSONObject>();
		for (JSONObject z : zans) events.add(json("t", "1", "o", z));
		for (JSONObject c : comments) events.add(json("t", "0", "o", c));
		Collections.sort(events, (a, b) -> b.optJSONObject("o").optString("time").compareTo(a.optJSONObject("o").optString("time")));
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject e : events) {
			JSONObject o = e.getJSONObject("o"), d = dyn(o.getString("did")), u = users.get(o.getString("userid"));
			if (d == null || !d.getString("userid").equals(me.getString("userid")) || u == me) continue;
			String imgs = d.optString("imgs");
			l.add(json("name", u.optString("name"), "time", o.getString("time"), "sex", u.optString("sex"), "userid", u.getString("userid"),
					"userpic", abs(u.optString("userpic")), "did", d.getString("id"), "duserid", me.getString("userid"),
					"dname", me.optString("name"), "dcontent", d.optString("content"), "content", o.optString("content"),
					"type", e.getString("t"), "state", d.optString("state"), "imgs", imgs, "video_img", d.optString("video_img")));
		}
		return ok(page(l));
	}

	/** 房间最新动态、在房间发过动态的人、房间 */
	private Object roomDyns() throws Exception {
		JSONObject r = room();
		if (r == null) return fail("1002", "房间不存在");
		looked(users.get(p("userid")), r); // 打开酒吧页（userid 为看的人）计入浏览记录
		JSONObject info = json("room", roomView(r));
		JSONArray joined = new JSONArray();
		Set<String> seen = new LinkedHashSet<String>();
		for (JSONObject d : newestDyns()) {
			if (!r.getString("roomid").equals(roomKey(d.optString("roomid")))) continue;
			if (!info.has("roomNewdyn")) info.put("roomNewdyn", dynView(d, p("userid")));
			if (seen.add(d.getString("userid"))) joined.put(copy(userView(users.get(d.getString("userid")), false), "userid", "name", "userpic", "sex"));
		}
		info.put("joinUser", joined);
		return ok(info);
	}

	/** 在房间（无 roomid 时全部）发过动态的人，按距离 */
	private Object nearDyn() {
		Set<JSONObject> l = new LinkedHashSet<JSONObject>();
		for (JSONObject d : newestDyns()) {
			JSONObject u = users.get(d.optString("userid"));
			if (("".equals(p("roomid")) || roomKey(p("roomid")).equals(roomKey(d.optString("roomid")))) && ("".equals(p("sex")) || p("sex").equals(u.optString("sex")))) l.add(u);
		}
		return ok(usersPage(new ArrayList<JSONObject>(l), true));
	}

	private Object special() throws Exception {
		for (JSONObject t : list(seed.getJSONArray("themes"))) {
			if (!t.getString("id").equals(p("id"))) continue;
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject d : newestDyns()) if (t.getString("id").equals(d.optString("sid"))) l.add(d);
			return ok(json("id", t.getString("id"), "name", t.optString("name"), "pic_url", abs(t.optString("pic_url")), "dynList", dynList(l, p("userid"))));
		}
		return fail("1003", "主题不存在");
	}

	/** 发动态时可选的位置：用户所在城市、附近酒吧、附近地点 */
	private Object dynAddress() throws Exception {
		JSONObject u = user("userid");
		if (u != null && "".equals(p("longitude"))) {
			req.get().put("longitude", u.optString("longitude"));
			req.get().put("latitude", u.optString("latitude"));
		}
		List<JSONObject> cities = list(seed.getJSONArray("cities")), bl = new ArrayList<JSONObject>(bars.values()),
				places = list(seed.getJSONArray("places"));
		sortByDistance(cities);
		sortByDistance(bl);
		sortByDistance(places);
		JSONArray barlist = new JSONArray(), addressList = new JSONArray();
		for (JSONObject b : bl) barlist.put(copy(barView(b), "id", "roomname", "hezuo"));
		for (JSONObject pl : places) addressList.put(copy(pl, "name", "address"));
		String address = Double.isNaN(distance(cities.get(0))) ? "附近" : cities.get(0).getString("name");
		return ok(json("address", address, "barlist", barlist, "addressList", addressList));
	}

	// ---------------------------------------------------------------- uploads, misc

	private String store(String ext) {
		byte[] b = upload.get();
		if (b == null) return null;
		String name = token() + ext;
		files.put(name, b);
		return base + "/files/" + name;
	}

	private Object uploadImg() throws Exception {
		String url = store(".png");
		if (url == null) return fail("1002", "没有文件");
		BufferedImage img = null;
		try {
			img = ImageIO.read(new ByteArrayInputStream(upload.get()));
		} catch (Exception e) {
		}
		return ok(json("img_url", url, "width", img == null ? "0" : String.valueOf(img.getWidth()),
				"height", img == null ? "0" : String.valueOf(img.getHeight())));
	}

	/** type 0 语音，1 视频 */
	private Object uploadFiles() {
		String url = store("0".equals(p("type")) ? ".amr" : ".mp4");
		return url == null ? fail("1002", "没有文件") : ok(json("web_url", url));
	}

	private Object record(String kind) {
		Map<String, String> m = new HashMap<String, String>(req.get());
		m.remove("appsign");
		records.add(json("kind", kind, "params", new JSONObject(m), "time", now()));
		return ok(null);
	}

	private Object logout() {
		JSONObject u = users.get(p("userid"));
		if (u != null) u.remove("longitude");
		return ok(null);
	}

	private void routes() {
		Map<String, Call> m = routes;
		m.put("user!register.htm", this::register);
		m.put("user!login.htm", this::login);
		m.put("user!connect.htm", this::connect);
		m.put("user!visitor.htm", this::visitor);
		m.put("sns/oauth2/access_token", this::wxToken);
		m.put("user!queryData.htm", this::queryData);
		m.put("user!updateUser.htm", this::updateUser);
		m.put("user!getexpand.htm", this::expand);
		m.put("user!setPosition.htm", this::setPosition);
		m.put("user!logout.htm", this::logout);
		m.put("user!userpic.htm", this::userPic);
		m.put("expand!loadUserimg.htm", this::addUserImg);
		m.put("expand!deleteUserimg.htm", this::deleteUserImg);
		m.put("expand!getCity.htm", this::regions);
		m.put("expand!addApplause.htm", this::addApplause);
		m.put("expand!sendApplause.htm", this::sendApplause);
		m.put("expand!shareToCoin.htm", this::shareToCoin);
		m.put("expand!getcheckStr.htm", () -> ok(seed.optString("checkStr")));
		m.put("home!moreUser.htm", this::moreUser);
		m.put("home!moreBar.htm", this::queryBar);
		m.put("home!queryWords.htm", () -> ok(json("words", seed.optString("words"))));
		m.put("bar!queryCity.htm", this::queryCity);
		m.put("bar!getCityBylonlat.htm", this::cityByLonlat);
		m.put("bar!queryBar.htm", this::queryBar);
		m.put("bar!getBar.htm", this::getBar);
		m.put("chat!getNewroom.htm", this::newRooms);
		m.put("chat!queryRoom.htm", this::queryRoom);
		m.put("chat!getRoomImg.htm", this::roomImgs);
		m.put("chat!getVideo.htm", this::video);
		m.put("chat!getRoomMusic.htm", this::music);
		m.put("chat!getFeip.htm", this::feip);
		m.put("chat!queryRUserListByIds.htm", this::roomUsers);
		m.put("chat!getAdvert.htm", this::adverts);
		m.put("gift!getGift.htm", this::giftList);
		m.put("gift!sendGift.htm", this::sendGift);
		m.put("gift!goldproduct.htm", this::goldProducts);
		m.put("gift!mygift.htm", this::myGift);
		m.put("gift!senDetail.htm", this::giftDetail);
		m.put("gift!buyApplause.htm", this::buyApplause);
		m.put("pay!getCoinDetails.htm", this::coinDetails);
		m.put("pay!retpay.htm", this::retPay);
		m.put("pay!paylog.htm", () -> record("paylog"));
		m.put("collect!addCollect.htm", this::addCollect);
		m.put("collect!getCollect.htm", this::getCollect);
		m.put("collect!deleteCollect.htm", this::deleteCollect);
		m.put("collect!queryCollect.htm", this::queryCollect);
		m.put("view!getHistroy.htm", this::getHistory);
		m.put("view!cleanHistory.htm", this::cleanHistory);
		m.put("view!getVersion.htm", () -> {
			JSONObject v = new JSONObject(seed.optJSONObject("version").toString());
			v.put("download", abs(v.optString("download")));
			return ok(v);
		});
		m.put("friend!addFriend.htm", this::addFriend);
		m.put("friend!accFriend.htm", this::accFriend);
		m.put("friend!getRelation.htm", this::relation);
		m.put("friend!getFriends.htm", this::getFriends);
		m.put("friend!getFriendAllids.htm", this::friendIds);
		m.put("friend!getMyacctive.htm", this::myActive);
		m.put("friend!getMacctiveCount.htm", this::activeCount);
		m.put("dyn!sendDyn.htm", this::sendDyn);
		m.put("dyn!queryDyn.htm", this::queryDyn);
		m.put("dyn!queryDynById.htm", this::queryDynById);
		m.put("dyn!getDynByUserid.htm", this::dynByUser);
		m.put("dyn!getMoreDynByUserid.htm", this::moreDynByUser);
		m.put("dyn!zan.htm", this::zan);
		m.put("dyn!deleteDyn.htm", this::deleteDyn);
		m.put("dyn!getZanAndDyn.htm", this::zanAndDyn);
		m.put("dyn!queryRoomDyns.htm", this::roomDyns);
		m.put("dyn!near.htm", this::nearDyn);
		m.put("dyn!getSpecial.htm", this::special);
		m.put("dyn!dynAddress.htm", this::dynAddress);
		m.put("dyn!report.htm", () -> record("report"));
		m.put("upload!getImgsUrl.htm", this::uploadImg);
		m.put("upload!getFilesUrl.htm", this::uploadFiles);
		m.put("feedback!addfeedback.htm", () -> record("feedback"));
		m.put("feedback!getSharecontent.htm", this::shareContent);
		m.put("feedback!getStatic.htm", () -> ok(seed.optJSONObject("static")));
		m.put("actions!addAction.htm", () -> record("action"));
		// 域名配置（FetchDomainConfigTask，badian.configHost）：本机的网页、接口和聊天服务器
		m.put("actions!getConstant.htm", () -> ok(json("home", base, "app", base, "openfire",
				System.getProperty("badian.xmppDomain", System.getProperty("badian.serverIp", "localhost")))));
	}

	private interface Call {
		Object call() throws Exception;
	}
}
