/*
 * Static account helper: holds the logged-in user and the login and UI flags shared across the
 * app, sends register and login requests, and stores credentials in the "user" preferences file.
 * Location upload chains into a city lookup: uploadLocation starts LocationUploadTask, which calls
 * fetchCityInfo, which starts CityLookupTask, each on its own thread.
 */
package com.gz.badian.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.PopupWindow;

import com.gz.badian.bean.User;
import com.gz.badian.chat.XmppService;
import com.gz.badian.common.Constant;

import java.util.HashMap;
import java.util.Map;

public class UserUtil {
	/**
	 * WXEntryActivity.loginWithWeixin sets this and LoginHandler clears it for frozen accounts.
	 * Background tasks read it without locking.
	 */
	public static User currentUser;

	public static boolean loginInProgress = false;
	public static boolean locating = false;
	public static String lastCity;
	public static String loginType = "0";
	public static PopupWindow loginPopup;
	public static PopupWindow tipPopup;
	public static boolean frozen = false;
	public static boolean xmppLoggedIn = false;

	public static User getCurrentUser() {
		return currentUser;
	}

	/**
	 * 用户注册
	 * 
	 */

	public static User register(User user, Context context) throws Exception {
		String url = Constant.registerUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		// The user's company goes in the "connect" field.
		params.put("connect", user.getCompany());
		// 用户名
		params.put("username", user.getLoginName());
		params.put("password", user.getPassword());
		params.put("name", user.getNickname());

		params.put("sex", user.getSex());
		params.put("phonetype", user.getPhoneModel());
		params.put("phonecode", user.getDeviceId());

		params.put("channel", CommonUtil.getChannelId(context));

		return CommonUtil.requestUser(url, params);
	}

	public static User login(String username, String password) throws Exception {
		String url = Constant.loginUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", username);
		params.put("password", password);

		return CommonUtil.requestUser(url, params);
	}

	// 上传位置
	public static void uploadLocation(final Context context,
			final double longitude, final double latitude) {

		// A null XmppService.userId also passes, since "".equals(null) is false.
		if (currentUser != null || !"".equals(XmppService.userId)) {
			final Thread thread = new Thread(new LocationUploadTask(longitude,
					latitude, context));
			thread.start();
		}

	}

	// 保存登录信息
	public static void saveLoginInfo(Context context, String username,
			String password, String type) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"user", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Username "-1" keeps the previously stored email.
		if (!"-1".equals(username)) {
			editor.putString("email", username);
		}
		editor.putString("password", password);
		editor.putString("type", type);
		editor.commit();
	}

	// 保存第三方返回的记录
	public static void saveThirdPartyToken(Context context, String openid,
			String access_token, String expires_in, String unionid) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"user", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("unionid", unionid);
		editor.putString("openid", openid);
		editor.putString("access_token", access_token);
		// Stores an absolute expiry in milliseconds: expires_in "7200" gives now + 7,200,000. A
		// non-numeric value throws NumberFormatException.
		editor.putLong("expires_in",
				System.currentTimeMillis() + 1000 * Long.parseLong(expires_in));
		editor.commit();
	}

	public static void logout(Context context, String phone,
			boolean isLogicalOut) {
		CommonUtil.requestLocation(context, null, true);
		// Only a non-logical logout notifies the server, on a separate thread.
		if (!isLogicalOut) {
			Thread thread = new Thread(new LogoutTask(phone));
			thread.start();
		}
	}

	// 根据经纬度查找城市信息
	public static void fetchCityInfo(Map<String, Double> cityLocation, SharedPreferences prefs) {
		// Longitude below 0.1, such as an unset 0.0, skips the lookup. The map must hold a
		// longitude entry, or unboxing throws NullPointerException.
		if (cityLocation == null
				|| cityLocation.get("longitude").doubleValue() < 0.1d) {
			return;
		}

		Thread thread = new Thread(new CityLookupTask(cityLocation, prefs));
		thread.start();
	}
}
