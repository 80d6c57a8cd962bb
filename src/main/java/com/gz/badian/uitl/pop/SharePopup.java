/*
 * Builds a share sheet that sends a titled link, with description and thumbnail, to WeChat chat,
 * WeChat Moments, Weibo or QQ. The constructor fills type-specific defaults and starts
 * FetchShareInfoTask, which may replace them with server values. The click listeners read these
 * package fields at the moment a button is pressed. Weibo goes through a saved or newly authorized
 * token, then a preview dialog, then postWeiboShare. QQ and Weibo results come back to
 * QqShareListener and WeiboRequestListener, which recycle and null the shared thumbnail, as does
 * cancelling the sheet.
 */
package com.gz.badian.uitl.pop;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gz.badian.R;
import com.gz.badian.activity.HomeTabActivity;
import com.gz.badian.common.Constant;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.wxapi.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 分享的弹框
 * 
 **/
public final class SharePopup {

	/**
	 * Defaults used until FetchShareInfoTask replaces them; the constructor overrides title,
	 * description and targetUrl for share types "2" to "6".
	 */
	String title = "这款App潮爆了!";
	String description = "吧点App，最好玩的夜生活互动社区。你可以看到在酒吧等夜生活场所所发布的文字，图片，语音，视频动态…";
	String targetUrl = Constant.webHostAlt;
	/**
	 * Empty means no server image; QqShareTask then sends a local icon in its place.
	 */
	String imageUrl = "";
	/**
	 * Loaded by FetchShareInfoTask and recycled then set to null by the sheet's cancel and by
	 * Weibo and QQ outcomes, so every reader must null-check it.
	 */
	Bitmap thumbnail = null;

	Activity activity;
	ImageLoader imageLoader;
	
	/**
	 * Set by QqClickListener just before QqShareTask reads it.
	 */
	Tencent tencent;
	/**
	 * Replaced by the WeChat click listeners on each click.
	 */
	IWXAPI wxApi;

	/**
	 * Read from AccessTokenKeeper or set by AuthListener; postWeiboShare posts with it.
	 */
	private Oauth2AccessToken weiboToken;
	/**
	 * A single listener instance is reused for every Weibo post from this popup.
	 */
	private RequestListener weiboRequestListener = new WeiboRequestListener(this);

	/**
	 * roomId also serves as the user id for type "4" and as the item id for types "5" and "6".
	 * Example: type "3" with roomId "9" gives targetUrl apiBase + "dyn!share.htm?roomid=9"; other
	 * types keep the field defaults.
	 */
	public SharePopup(final Activity activity, final String shareType, final String roomId, final String shareId) {
		this.activity = activity;
		imageLoader = HomeTabActivity.smallImageLoader;

		if ("2".equals(shareType)) {
			title = "一起去玩吧！";
			description = "信息来自吧点App，最好的夜生活互动社区。";
			targetUrl = Constant.apiBase + "dyn!share.htm?roomid=" + roomId + "&type=1";
		} else if ("3".equals(shareType)) {
			title = "现场很热闹哦~";
			description = "信息来自吧点App，最好的夜生活互动社区。";
			targetUrl = Constant.apiBase + "dyn!share.htm?roomid=" + roomId;
		} else if ("4".equals(shareType)) {
			title = "快来围观Ta";
			description = "信息来自吧点App，最好的夜生活互动社区。";
			targetUrl = Constant.apiBase + "dyn!share.htm?userid=" + roomId;
		} else if ("5".equals(shareType)) {
			title = "看看Ta发了啥？";
			description = "信息来自吧点App，最好的夜生活互动社区。";
			targetUrl = Constant.apiBase + "dyn!shareId.htm?id=" + roomId;
		} else if ("6".equals(shareType)) {
			title = "很赞哦~";
			description = "信息来自吧点App，最好的夜生活互动社区。";
			targetUrl = Constant.apiBase + "dyn!shareSpe.htm?id=" + roomId;
		}

		// Starts right away, so showShareDialog can run before the server values arrive and then
		// shows the defaults.
		new Thread(new FetchShareInfoTask(this, shareType, shareId, roomId)).start();
	}

	public final void showShareDialog() {
		final AlertDialog shareDialog = new AlertDialog.Builder(activity).create();
		shareDialog.setCancelable(true);
		// show() runs first so the dialog creates its own content; the setContentView call below
		// then replaces it with the custom layout.
		shareDialog.show();
		Window shareWindow = shareDialog.getWindow();
		android.view.WindowManager.LayoutParams shareParams = shareWindow.getAttributes();
		shareParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		shareParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		shareWindow.setAttributes(shareParams);
		shareWindow.setGravity(Gravity.BOTTOM);
		shareWindow.setContentView(R.layout.dialog_share_alert);
		shareWindow.findViewById(R.id.return_last).setOnClickListener(new CloseDialogListener(this, shareDialog));
		shareWindow.findViewById(R.id.share_weixin_btn).setOnClickListener(new WeixinSessionClickListener(this, shareDialog));
		shareWindow.findViewById(R.id.share_friend_btn).setOnClickListener(new WeixinTimelineClickListener(this, shareDialog));
		shareWindow.findViewById(R.id.share_weibo_btn).setOnClickListener(new WeiboClickListener(this, shareDialog));
		shareWindow.findViewById(R.id.share_qq_btn).setOnClickListener(new QqClickListener(this, shareDialog));
		// The share buttons close the sheet with dismiss(), which does not fire this listener, so
		// the thumbnail survives for the share.
		shareDialog.setOnCancelListener(new ShareCancelListener(this));
	}

	/**
	 * Receives the Weibo OAuth result. Only a valid token is saved and opens the preview; cancel
	 * and errors are ignored.
	 */
	final class AuthListener implements WeiboAuthListener {

		@Override
		public final void onComplete(Bundle bundle) {
			weiboToken = Oauth2AccessToken.parseAccessToken(bundle);
			if (weiboToken.isSessionValid()) {
				AccessTokenKeeper.writeToken(activity, weiboToken);
				showWeiboShareDialog();
			}
		}

		@Override
		public final void onCancel() {}

		@Override
		public final void onWeiboException(WeiboException exception) {}
	}

	/**
	 * Uses a saved token while it is still valid; otherwise it runs Weibo authorization, whose
	 * AuthListener opens the preview on success.
	 */
	public final void startWeiboShare() {
		weiboToken = AccessTokenKeeper.readToken(activity);
		if (weiboToken.isSessionValid()) {
			showWeiboShareDialog();
		} else {
			WeiboAuth authInfo = new WeiboAuth(activity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
			authInfo.anthorize(new AuthListener());
		}
	}

	/**
	 * Preview shown before posting to Weibo. no_btn recycles the thumbnail; yes_btn closes the
	 * dialog and posts the share.
	 */
	public final void showWeiboShareDialog() {
		final AlertDialog shareDialog = new AlertDialog.Builder(activity).create();
		shareDialog.setCancelable(true);
		shareDialog.show();
		Window shareWindow = shareDialog.getWindow();
		android.view.WindowManager.LayoutParams shareParams = shareWindow.getAttributes();
		shareParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		shareParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		shareWindow.setAttributes(shareParams);
		shareWindow.setGravity(Gravity.CENTER);
		shareWindow.setContentView(R.layout.dialog_share_weibo_alert);
		ImageView shareImageView = (ImageView) shareWindow.findViewById(R.id.share_img);
		// thumbnail is still null if FetchShareInfoTask has not finished or found no image; the
		// ImageView is then left unchanged.
		if (null != thumbnail) {
			shareImageView.setImageBitmap(thumbnail);
		}
		((TextView) shareWindow.findViewById(R.id.s_title_text)).setText(title);
		((TextView) shareWindow.findViewById(R.id.s_content_text)).setText(description);
		shareWindow.findViewById(R.id.no_btn).setOnClickListener(new CancelAndRecycleListener(this, shareDialog));
		shareWindow.findViewById(R.id.yes_btn).setOnClickListener(new CancelDialogListener2(this, shareDialog));
	}

	/** 发微博：用weiboToken发出分享，结果交给weiboRequestListener（分享成功，再领分享奖励） */
	final void postWeiboShare() {
		// The status text is title, description and link joined with no separators; the two null
		// arguments are left unset.
		new StatusesAPI(activity, "YOUR_WEIBO_APP_KEY", weiboToken).update(title + description + targetUrl, null, null, weiboRequestListener);
	}

	/**
	 * Result callback for shareToQQ. Every outcome recycles and clears the thumbnail. Success
	 * toasts and starts QqShareCompleteTask; an error toasts failure; cancel is silent.
	 */
	public final class QqShareListener implements IUiListener {

		@Override
		public final void onComplete(Object response) {
			if (null != thumbnail) {
				thumbnail.recycle();
				thumbnail = null;
			}
			Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
			new Thread(new QqShareCompleteTask(this)).start();
		}

		@Override
		public final void onCancel() {
			if (null != thumbnail) {
				thumbnail.recycle();
				thumbnail = null;
			}
		}

		@Override
		public final void onError(UiError uiError) {
			if (null != thumbnail) {
				thumbnail.recycle();
				thumbnail = null;
			}
			Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();

		}
	}
}
