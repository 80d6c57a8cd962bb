/*
 * Posts a new dynamic from AddDynActivity on a background thread. It builds the request from the
 * activity's media flags, location, optional place and the typed content, then reports message 2
 * on success or 3 on any failure.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  发表动态
 */
final class PublishDynamicTask implements Runnable {
	final AddDynActivity activity;
	private final String content;
	
	PublishDynamicTask(AddDynActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}
	
	public final void run() {
		String url = Constant.sendDynUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		// state is the media kind: images "0", audio "1", video "2", plain text "3". The checks
		// run in that order, so with images and audio both set only the image fields are sent.
		String type = "3";
		if (activity.hasGridImages) {
			type = "0";
			params.put("imgs", activity.fileName);
			
		} else if (activity.hasAudio) {
			type = "1";
			params.put("sound", activity.text);
			params.put("sound_size", activity.delay);
			params.put("sound_length", activity.audioLength);
			
		} else if (activity.hasVideo) {
			type = "2";
			params.put("video_img", activity.path);
			params.put("video", activity.description);
			params.put("video_size", activity.timestamp);
			params.put("video_length", activity.videoLength);
		}
		if (activity.queryId != null && !"".equals(activity.queryId)) {
			params.put("sid", activity.queryId);
		}
		// Location comes from saved preferences and is sent as empty strings when none was stored.
		String sLongitude = activity.userPrefs.getString("longitude", "");
		String sLatitude = activity.userPrefs.getString("latitude", "");

		params.put("longitude", sLongitude);
		params.put("latitude", sLatitude);
		params.put("state", type);
		params.put("userid", UserUtil.currentUser.getUserId());
		params.put("content", content);
		// type is a fixed integer 0, separate from the state string above.
		params.put("type", 0);
		if (!"".equals(activity.currAddress)) {
			params.put("address", activity.currAddress);
			params.put("hezuo", activity.addressType);
			// roomid is added only for a place whose addressType is not "0".
			if (!"0".equals(activity.addressType)) {
				params.put("roomid", activity.addressRoomId);
			}
		}
		String response = CommonUtil.postWithSign(url, params);
		if (response != null && !"".equals(response)) {
			try {
				JSONObject json = new JSONObject(response);
				if ("1000".equals(json.getString("code"))) {
					activity.handler.sendEmptyMessage(2);
					
				} else {
					activity.handler.sendEmptyMessage(3);
				}

			} catch (JSONException e) {
				activity.handler.sendEmptyMessage(3);
			}
			
		} else {
			activity.handler.sendEmptyMessage(3);
		}
	}
}
