/*
 * Click handler for the sheet's WeChat chat button. It dismisses the sheet, registers a new WeChat
 * API instance on the popup, and sends the popup's current link, title and description as a
 * webpage message to a chat.
 */
package com.gz.badian.uitl.pop;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.view.View;

import com.gz.badian.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

final class WeixinSessionClickListener implements View.OnClickListener {
	final SharePopup popup;
	private final AlertDialog shareDialog;

	WeixinSessionClickListener(SharePopup popup, AlertDialog shareDialog) {
		this.popup = popup;
		this.shareDialog = shareDialog;
	}

	@Override
	public final void onClick(View v) {
		// dismiss(), not cancel(), so ShareCancelListener does not recycle the thumbnail before it
		// is attached below.
		shareDialog.dismiss();
		popup.wxApi = WXAPIFactory.createWXAPI(popup.activity, "YOUR_WECHAT_APP_ID");
		popup.wxApi.registerApp("YOUR_WECHAT_APP_ID");

		WXWebpageObject webPageObject = new WXWebpageObject();
		webPageObject.webpageUrl = popup.targetUrl;
		WXMediaMessage wxMsg = new WXMediaMessage(webPageObject);
		wxMsg.title = popup.title;
		wxMsg.description = popup.description;
		// Uses the fetched thumbnail when present, else the bundled icon_share drawable; this path
		// leaves the thumbnail unrecycled.
		if (null != popup.thumbnail) {
			wxMsg.setThumbImage(popup.thumbnail);
		} else {
			wxMsg.setThumbImage(BitmapFactory.decodeResource(popup.activity.getResources(), R.drawable.icon_share));
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = wxMsg;
		// WXSceneSession sends to a single chat; WeixinTimelineClickListener differs only by using
		// WXSceneTimeline.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		popup.wxApi.sendReq(req);
	}
}
