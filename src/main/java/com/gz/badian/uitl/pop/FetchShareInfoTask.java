/*
 * Background task started by the SharePopup constructor. It posts a signed request for share
 * content. On a "1000" reply it overwrites the popup's title, description, link and image URL with
 * the server's values, then loads the thumbnail. An empty reply, any other code or any parse
 * exception leaves the constructor's defaults in place.
 */
package com.gz.badian.uitl.pop;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class FetchShareInfoTask implements Runnable {

	final SharePopup popup;
	private final String shareType;
	private final String shareId;
	private final String roomId;

	FetchShareInfoTask(SharePopup popup, String shareType, String shareId, String roomId) {
		this.popup = popup;
		this.shareType = shareType;
		this.shareId = shareId;
		this.roomId = roomId;
	}

	@Override
	public final void run() {
		String postUrl = Constant.shareContentUrl;
		Map<String, Object> signData = new HashMap<String, Object>();
		signData.put("type", shareType);
		// An empty shareId falls back to roomId as the id that is sent.
		if (!"".equals(shareId)) {
			signData.put("id", shareId);
		} else {
			signData.put("id", roomId);
		}
		String jsonString = CommonUtil.postWithSign(postUrl, signData);
		if (null == jsonString || "".equals(jsonString)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			if ("1000".equals(jsonObject.getString("code"))) {
				JSONObject shareJsonObject = new JSONObject(jsonObject.getString("info"));
				popup.title = CommonUtil.getJsonString(shareJsonObject, "title", "");
				popup.description = CommonUtil.getJsonString(shareJsonObject, "content", "");
				popup.targetUrl = getShareUrl(shareType, CommonUtil.getJsonString(shareJsonObject, "url", ""), roomId);
				popup.imageUrl = CommonUtil.getJsonString(shareJsonObject, "img_url", "");
				// A bitmap is loaded only for a non-empty img_url; otherwise thumbnail keeps its
				// current value, which is null by default.
				if (!"".equals(popup.imageUrl)) {
					popup.thumbnail = popup.imageLoader.loadBitmap(popup.imageUrl);
				}
			}
		} catch (Exception e) {}
	}

	/**
	 * Appends a query carrying roomId to the server's url for types "2" to "6"; any other type
	 * returns url unchanged. Example: type "4", url "u", roomId "7" gives "u?userid=7".
	 */
	private String getShareUrl(String type, String url, String roomId) {
		String shareUrl = url;
		if ("2".equals(type)) {
			shareUrl = url + "?roomid=" + roomId + "&type=1";
		} else if ("3".equals(type)) {
			shareUrl = url + "?roomid=" + roomId;
		} else if ("4".equals(type)) {
			shareUrl = url + "?userid=" + roomId;
		} else if ("5".equals(type)) {
			shareUrl = url + "?id=" + roomId;
		} else if ("6".equals(type)) {
			shareUrl = url + "?id=" + roomId;
		}
		return shareUrl;
	}
}
