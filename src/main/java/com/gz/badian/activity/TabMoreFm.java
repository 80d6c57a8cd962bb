/*
 * Personal tab that shows the signed-in user's head image, name and signature and opens account
 * screens from a list of entries. onResume refreshes the tab: it registers this fragment's handler
 * with MsgChatManagerListener, updates the gift and friend badges, starts an unread-count thread
 * for a signed-in user, and redraws the header through showUser. Tapping any entry other than
 * settings while signed out shows a LoginPopup instead of navigating. UserUtil.lastCity holds the
 * last head image URL drawn, so the same image is not reloaded on every resume.
 */
package com.gz.badian.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.bean.User;
import com.gz.badian.chat.MsgChatManagerListener;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.uitl.pop.LoginPopup;
import com.gz.badian.util.UserUtil;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.stat.StatService;
import com.zxing.android.CaptureActivity;

public class TabMoreFm extends Fragment implements View.OnClickListener {

	private ImageView headImage;
	private TextView nameText;
	private TextView moodText;
	ImageView giftAlert;
	ImageView friendAlert;
	private TextView bottomText;
	private SsoHandler ssoHandler;
	public ImageLoader imageLoader;
	/**
	 * Passed to LoginPopup.setupHandler together with the handler and the Weibo SSO handler.
	 */
	int popupType = 1;
	/**
	 * When true, opening gifts leaves HomeTabActivity.alertImage2 as it is.
	 */
	boolean suppressBadge = false;
	private HomeTabActivity activity;
	@SuppressLint("HandlerLeak")
	Handler handler = new TabMoreHandler(this);

	private void showUser(User currentUser, ImageLoader smallImageLoader) {
		// Signed-out state: shows the default head, clears the cached URL so the next user's head
		// is loaded, and puts a tap-to-log-in prompt in place of the name.
		if (currentUser == null) {
			headImage.setImageResource(R.drawable.user_head);
			UserUtil.lastCity = null;
			nameText.setText("点击登录");
			moodText.setVisibility(View.GONE);
		} else {
			// A non-empty URL is loaded only when it differs from the one last drawn. An empty URL
			// falls back to a bundled head chosen by sex: "1" gets user_head and any other value
			// gets user_head1.
			if (!"".equals(currentUser.getHeadUrl())) {
				if (!currentUser.getHeadUrl().equals(UserUtil.lastCity)) {
					UserUtil.lastCity = currentUser.getHeadUrl();
					smallImageLoader.displayImage(currentUser.getHeadUrl(), headImage);
				}
			} else if ("1".equals(currentUser.getSex())) {
				headImage.setImageResource(R.drawable.user_head);
			} else {
				headImage.setImageResource(R.drawable.user_head1);
			}
			nameText.setText(currentUser.getNickname());
			// The mood line is shown only for a non-empty signature; otherwise its visibility
			// stays as it was.
			if (currentUser.getSignature() != null
					&& !"".equals(currentUser.getSignature())) {
				moodText.setVisibility(View.VISIBLE);
				moodText.setText(currentUser.getSignature());
			}
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (HomeTabActivity) getActivity();
		bottomText = (TextView) getView().findViewById(R.id.bottom_text);
		headImage = (ImageView) getView().findViewById(R.id.head_img);
		// Reset so the first showUser after the view is created loads the head image even if its
		// URL matches the last one drawn.
		UserUtil.lastCity = null;
		nameText = (TextView) getView().findViewById(R.id.head_name_text);
		moodText = (TextView) getView().findViewById(R.id.head_xinqing_text);
		giftAlert = (ImageView) getView().findViewById(R.id.giftalert_img);
		friendAlert = (ImageView) getView().findViewById(R.id.friendalert_img);
		imageLoader = HomeTabActivity.smallImageLoader;
		ssoHandler = activity.getWeiboHandler();

		headImage.setOnClickListener(this);
		getView().findViewById(R.id.head_img).setOnClickListener(this);
		getView().findViewById(R.id.more_myinfo).setOnClickListener(this);
		getView().findViewById(R.id.more_money).setOnClickListener(this);
		getView().findViewById(R.id.more_gift).setOnClickListener(this);
		getView().findViewById(R.id.more_photo).setOnClickListener(this);
		getView().findViewById(R.id.more_collect).setOnClickListener(this);
		getView().findViewById(R.id.more_looklog).setOnClickListener(this);
		getView().findViewById(R.id.more_sao).setOnClickListener(this);
		getView().findViewById(R.id.more_friend).setOnClickListener(this);
		getView().findViewById(R.id.more_setting).setOnClickListener(this);
		getView().findViewById(R.id.more_dyn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Settings opens without login; every other entry needs a signed-in user.
		if (v.getId() != R.id.more_setting && UserUtil.getCurrentUser() == null) {

			LoginPopup popup = new LoginPopup(activity, bottomText);
			popup.setupHandler(handler, popupType, ssoHandler);
			// Profile taps get the login popup anchored at the bottom, and the other entries get a
			// dialog.
			if (v.getId() == R.id.more_myinfo || v.getId() == R.id.head_img) {
				PopupWindow loginPopup = popup.createLoginPopup();
				loginPopup.showAtLocation(bottomText, Gravity.BOTTOM, 0, 0);
			} else {
				popup.showAlertDialog();
			}
		} else {
			switch (v.getId()) {
			case R.id.more_myinfo:
			case R.id.head_img:
				Intent intent = new Intent(activity, MoreUserInfoActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			case R.id.more_money:
				Intent pay = new Intent(activity, MoreCoinPriceActivity.class);
				pay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(pay);
				break;
			case R.id.more_gift:
				// Opening gifts clears every gift indicator: the tab badge unless suppressBadge is
				// set, the shared hasGift flag, this screen's icon, and the stored value under
				// "gift" plus the user id, which is set to "0".
				if (HomeTabActivity.alertImage2 != null && !suppressBadge) {
					HomeTabActivity.alertImage2.setVisibility(View.INVISIBLE);
				}
				MsgChatManagerListener.hasGift = false;
				giftAlert.setVisibility(View.INVISIBLE);
				SharedPreferences sp = activity.getSharedPreferences("user",
						Context.MODE_PRIVATE);
				String key = "gift" + UserUtil.currentUser.getUserId();
				SharedPreferences.Editor edit = sp.edit();
				edit.putString(key, "0");
				edit.commit();
				Intent gift = new Intent(activity, MoreGiftActivity.class);
				gift.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(gift);
				break;
			case R.id.more_photo:
				Intent photo = new Intent(activity, MorePhotoActivity.class);
				photo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(photo);
				break;
			case R.id.more_friend:
				Intent friend = new Intent(activity, MsgFriendActivity.class);
				friend.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(friend);
				break;
			case R.id.more_dyn:
				Intent infodyn = new Intent(activity, UserInfoDynActivity.class);
				infodyn.putExtra("queryid", UserUtil.currentUser.getUserId());
				infodyn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(infodyn);
				break;
			case R.id.more_collect:
				Intent collect = new Intent(activity, MoreCollectActivity.class);
				collect.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(collect);
				break;
			case R.id.more_looklog:
				Intent looklog = new Intent(activity, MoreLookLogActivity.class);
				looklog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(looklog);
				break;
			case R.id.more_sao:
				Intent sao = new Intent(activity, CaptureActivity.class);
				sao.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(sao);
				break;
			case R.id.more_setting:
				Intent setting = new Intent(activity, MoreSetActivity.class);
				setting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(setting);
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fm_more, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.trackEndPage(activity, "fm_more");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set on each resume so the static field points at this fragment's handler.
		MsgChatManagerListener.socialHandler = handler;
		// The gift icon is only made visible here; when hasGift is false it keeps its state unless
		// the signed-out branch below hides it.
		if (MsgChatManagerListener.hasGift) {
			giftAlert.setVisibility(View.VISIBLE);
		} 
		
		if (UserUtil.currentUser != null) {
			if (UserUtil.currentUser != null) {
				// Unread counts are fetched on a separate thread, while a signed-out user gets
				// both badges hidden instead.
				Thread t = new Thread(new TabMoreUnreadRunnable(this));
				t.start();
			}
		} else {
			friendAlert.setVisibility(View.INVISIBLE);
			giftAlert.setVisibility(View.INVISIBLE);
		}

		if (UserUtil.getCurrentUser() == null) {
			showUser(null, null);
		} else {
			showUser(UserUtil.getCurrentUser(), imageLoader);
		}
		// Pairs with trackEndPage in onPause under the same "fm_more" page name.
		StatService.trackBeginPage(activity, "fm_more");
	}
}
