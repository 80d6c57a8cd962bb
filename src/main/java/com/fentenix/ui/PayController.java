/*
 * Drives one payment session on an Activity. startPay builds the root container and resolves the
 * channel id, then acts on the shared preread status: it requests pricing at once, logs in first,
 * or polls with PreReadPoller until preread settles. Payment plugin results come back through
 * handleActivityResult, which dispatches them to a PayResultListener that may call
 * checkRegistration, cancelPay or showPayFailure. Each exit path ends in finishWithResult, which
 * finishes the activity and reports to the callback given to startPay. startPay must run first,
 * because it sets payCallback, uiHandler, container and prefs; further state is shared through
 * MyApplication, PreDataConstants and PayPluginState.
 */
package com.fentenix.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fentenix.channel.ChannelHelper;
import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.openid.AccountService;
import com.fentenix.openid.OpenIdSTask;
import com.fentenix.openid.store.SessionStore;
import com.fentenix.pay.mobile.iapppaysecservice.PricingClient;
import com.fentenix.pay.mobile.iapppaysecservice.config.PayConstants;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayPluginHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayPluginState;
import com.fentenix.pay.mobile.iapppaysecservice.predata.PreDataConstants;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResStrings;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AppContextHolder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.StatisticsUtils;
import com.fentenix.pay.mobile.protocol.request.PricingRequest;
import com.fentenix.plat.MyApplication;
import com.fentenix.ui.res.ResUtils;
import com.fentenix.ui.widget.dialog.AlertBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付页面的流程控制.
 */
public class PayController {
	static final String TAG = PayController.class.getSimpleName();

	/**
	 * Starts at -1 and becomes 0 in showPayFlow; handleBackKey shows the exit prompt only when
	 * this is 0 and the flow declines the back press, or when it is 1.
	 */
	private int exitState = -1;

	/**
	 * Sent unchanged as the pay mode of every pricing request.
	 */
	public int mode = 0;

	/**
	 * Matched in checkRegistration against the "reg_fee_type" list; the values 0, 1, 7 and 9 skip
	 * that list entirely.
	 */
	public int payType;

	/**
	 * Null until startPay creates it, so checkRegistration must not run before startPay.
	 */
	public PreferenceHelper prefs;

	boolean initial = true;

	public Activity activity;

	public PayController(final Activity activity) {
		this.activity = activity;
	}

	/** 根据业务类型生成无需再支付的提示文字 **/
	static String getUsageNotice(int type, String expireTime, int remainCount) {
		String notice = "";
		switch (type) {
		case 3:
			notice = "您已经订购了包时长业务，本次消费无需再支付。\n\n您可以使用到"
					+ expireTime;
			break;
		case 4:
			notice = "您已经订购了包帐期业务，本次消费无需再支付。";
			break;
		case 5:
			notice = "您已经买断该业务，本次消费无需再支付！";
			break;
		case 6:
			notice = "您已经订购了包次数业务，本次消费无需再支付。\n\n您还可以使用"
					+ remainCount + "次。";
			break;
		case 8:
			notice = "您已经订购了包时长业务，本次消费无需再支付！";
			break;
		case 100:
			notice = "您正在使用免费试用业务，本次消费无需支付。\n\n您还可以免费试用"
					+ remainCount + "次。";
			break;
		case 101:
			notice = "您正在使用免费试用业务，本次消费无需支付。\n\n您可以免费试用到"
					+ expireTime;
			break;
		default:
			break;
		}
		return notice;
	}

	/**
	 * Replaces whatever the container shows with a new PayFlow, and sets exitState to 0 so that
	 * handleBackKey first lets the flow handle back presses.
	 */
	static void showPayFlow(PayController controller) {
		controller.container.removeAllViews();
		controller.exitState = 0;
		controller.flow = new PayFlow(controller.activity, controller.container);
		controller.flow.start(controller);
	}

	public static void onConfigurationChanged() {
		Logger.trace("PayActivity", "onConfigurationChanged()", "");
	}

	/**
	 * Always returns false after clearing the flag.
	 */
	static boolean clearInitial(PayController controller) {
		controller.initial = false;
		return false;
	}

	public static void onPause() {
		Logger.trace("PayActivity", "onPause()", "");
		System.out.println("PayActivity onPause()");
	}

	/**
	 * Runs showPayFlow through message 1 on uiHandler, so the flow is built on the looper of the
	 * thread that called startPay; uiHandler is null until startPay has run.
	 */
	static void postShowPayFlow(PayController controller) {
		Message message = Message.obtain();
		message.what = 1;
		controller.uiHandler.sendMessage(message);
	}

	public static void onResume() {
		Logger.trace("PayActivity", "onResume()", "");
		System.out.println("PayActivity onResume()");
	}

	public static void onRestart() {
		Logger.trace("PayActivity", "onRestart()", "");
		System.out.println("PayActivity onRestart()");
	}

	public static void onSaveInstanceState() {
		Logger.trace("PayActivity", "onSaveInstanceState()", "");
	}

	public static void onStart() {
		Logger.trace("PayActivity", "onStart()", "");
		System.out.println("PayActivity onStart()");
	}

	public static void onStop() {
		Logger.trace("PPayActivity", "onStop()", "");
		System.out.println("PayActivity onStop()");
	}

	/**
	 * Drops the cached pay info and params and the session user, then flushes pending statistics.
	 */
	public static void release() {

		MyApplication.getInstance().cachedPayInfo = null;
		MyApplication.getInstance().cachedPayParams = null;
		SessionStore.getInstance().setUser(null);
		StatisticsUtils.flush();

	}

	public static Dialog onCreateDialog() {
		return null;
	}

	/**
	 * First, when "is_push_pay_result" is "true" (its default), posts a notification with the
	 * formatted price. It then finishes with 1001 unless registration is needed, in which case it
	 * starts the account guide. For example, with "reg_fee_type" set to "3#6" and payType 6, the
	 * match sets flag2, so registration is required unless the user is already registered.
	 */
	public final void checkRegistration() {
		boolean needAccount = false;
		if ("true".equalsIgnoreCase(prefs.getString("is_push_pay_result", "true"))) {
			ResStrings.init(activity);
			String content = ResStrings.getString("pay_push",
					AmountFormatter.format(MyApplication.getInstance().price, ""));
			NetworkUtils.showNotification(activity, content);
		}

		// 当前支付类型是否在需要注册的计费类型之中
		String[] arr = prefs.getString("reg_fee_type", "").split("#");
		// An empty preference splits into a single empty string, so length is 1; the length check
		// inside the loop skips that entry.
		int length = arr.length;
		boolean flag2 = false;
		if (length > 0 && payType != 0 && 1 != payType && 7 != payType
				&& 9 != payType) {
			for (int k = 0; k < length; k++) {
				// Integer.parseInt throws NumberFormatException on any non-numeric entry.
				if (arr[k].length() > 0 && Integer.parseInt(arr[k]) == payType) {
					flag2 = true;
					break;
				}
			}
		}
		// The && operators bind tighter than ||, so being registered alone is enough to finish.
		// Otherwise the payment finishes only when forceRegister is 0 or less, no fee type
		// matched, and login is not required.
		if ((AccountService.getInstance().forceRegister <= 0) && !flag2
				&& !MyApplication.getInstance().requireLogin || AccountService.getInstance().registered) {
			finishWithResult(1001);
		} else {
			// "is_must_lead_reg" defaults to "true"; the resulting flag is passed as both booleans
			// to guideRegister, and AccountLoginCallback finishes the payment once the guide
			// returns code 0 or 2.
			String str = new PreferenceHelper(activity).getString("is_must_lead_reg", "true");
			if (str.equalsIgnoreCase("true"))
				needAccount = true;

			String tag = TAG;
			Logger.debug("cancabel:" + needAccount);
			AccountService.getInstance().guideRegister(activity,
					new AccountLoginCallback(this),
					needAccount, needAccount);
		}

	}

	/**
	 * Result 1001 also clears payResultInfo. The third callback argument joins appId, waresId and
	 * orderNo with "&", for example "A&W1&O1". If either key is empty, the callback gets "" as its
	 * second argument. Otherwise it gets the DES-proxied "orderNo&result", for example "O1&1001",
	 * and the OpenId session is ended first. In both branches the activity is finished before the
	 * callback runs, and the callback is skipped when it is null.
	 */
	public final void finishWithResult(int result) {

		if (result == 1001) {
			PayConstants.payResultInfo = "";
		}

		String resultString = MyApplication.getInstance().appId + "&"
				+ MyApplication.getInstance().waresId + "&"
				+ MyApplication.getInstance().orderNo;
		if (TextUtils.isEmpty(privateKey) || TextUtils.isEmpty(moduleKey)) {
			activity.finish();
			if (payCallback != null) {
				payCallback.onPayResult(result, "", resultString);
			}
		} else {
			String temp = MyApplication.getInstance().orderNo + "&" + result;
			String tag = TAG;
			Logger.debug("privateKey: ***");
			String logTag = TAG;
			Logger.debug("moduleKey:***");

			String encryptedResult = DesProxy.encryptResult(temp,
					privateKey, moduleKey);

			OpenIdSTask.getInstance();
			OpenIdSTask.endSession(activity);
			activity.finish();

			if (payCallback != null) {
				payCallback.onPayResult(result, encryptedResult,
						resultString);
			}
		}
	}

	/**
	 * Only request code 10 is read as a plugin result; any other code dispatches 1003. With code
	 * 10 and no intent, result stays 1002 and msg stays "".
	 */
	public final void handleActivityResult(int requestCode, Intent intent) {
		String msg = "";
		boolean recharge = false;
		Logger.trace("PayActivity", "onActivityResult()", "");
		int payMode = 0;
		int result = 1002;
		if (requestCode == 10) {

			if (intent != null) {
				// Maps the "pay_result" extra: "success" gives 1001, "fail" keeps 1002, and any
				// other value gives 1003 (both comparisons ignore case).
				String payResult = intent.getExtras().getString("pay_result");

				msg = PayPluginState.resultMessage;

				// When the plugin state carries no result message, nothing is dispatched and the
				// result is dropped.
				if (AmountFormatter.isEmpty(msg))
					return;

				recharge = PayPluginState.recharge;

				payMode = PayPluginState.payMode;

				if (payResult.equalsIgnoreCase("success")) {
					result = 1001;
				} else if (!payResult.equalsIgnoreCase("fail")) {
					result = 1003;
				}
				// Result 1003 is logged as event 22107; 1001 and 1002 are logged as 22106 with the
				// raw retcode.
				if (result == 1003) {
					StatisticsUtils.onEvent("22107", null);
				} else {
					Map localHashMap = new HashMap();
					localHashMap.put("retcode", payResult);
					StatisticsUtils.onEvent("22106",
							localHashMap);
				}
			} else {
				recharge = PayPluginState.recharge;
				payMode = PayPluginState.payMode;
				HashMap<String, String> localHashMap = new HashMap<String, String>();
				localHashMap.put("retcode", "null");
				StatisticsUtils.onEvent("22106", localHashMap);
			}
		} else {
			result = 1003;
		}

		// The same recharge flag goes to both the dispatcher and the listener, so the listener can
		// tell recharge results from payment results.
		PayPluginHandler.dispatchResult(activity, 22, recharge, result, msg,
				payMode, true, new PayResultListener(this, recharge));
	}

	/**
	 * Must be the first call on a controller: it sets the callback, the main-looper handler, the
	 * content container and prefs, which later methods rely on.
	 */
	public final void startPay(final IPayResultCallback callback) {

		payCallback = callback;

		uiHandler = new ResultHandler(Looper.myLooper());
		container = new RelativeLayout(activity);
		container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Fully transparent background, so the root container itself draws nothing.
		container.setBackgroundColor(Color.parseColor("#00000000"));
		activity.setContentView(container);
		PayConstants.payResultInfo = "";
		prefs = new PreferenceHelper(activity);
		AppContextHolder.getInstance().init(activity);
		MyApplication.getInstance().channelId = ChannelHelper.getInstance()
				.readChannelId(activity);
		// A null channel id is normalised to "", so later isEmpty checks treat it as absent.
		if (MyApplication.getInstance().channelId == null) {
			MyApplication.getInstance().channelId = "";
		}
		MyApplication.getInstance().applyChannelId(MyApplication.getInstance().channelId);
		// With no network, it records event 14000 with enter=-1, shows a toast, and finishes at
		// once with 1002.
		if (!NetworkUtils.isNetworkAvailable(activity)) {

			HashMap<String, String> statisticsParams = new HashMap<String, String>();
			statisticsParams.put("enter", "-1");
			StatisticsUtils.onEvent("14000", statisticsParams);

			Toast.makeText(activity, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
			showPayFailure();
		} else {
			PreDataConstants.PreDataStatus preGettingDataStatus = PreDataConstants.preGettingDataStatus;
			String tag = TAG;
			Logger.debug("PreDataConstants.preGettingDataStatus = "
					+ preGettingDataStatus);
			if (preGettingDataStatus == PreDataConstants.PreDataStatus.SUCCESS) {
				String branchTag = TAG;
				Logger.debug("预读成功,则直接进入收银台实现批价!");
				// The status is reset to OFF, so a later startPay does not reuse the same preread
				// result and instead goes through login.
				PreDataConstants.preGettingDataStatus = PreDataConstants.PreDataStatus.OFF;
				requestPricing();
			} else if (preGettingDataStatus == PreDataConstants.PreDataStatus.OFF
					|| preGettingDataStatus == PreDataConstants.PreDataStatus.FAIL) {
				String branchTag = TAG;
				Logger.debug("关闭预读操作或者预读失败则走原始流程!");
				// The token is cleared before login, so login starts without an old session token.
				SessionStore.getInstance().setToken("");
				AccountService.getInstance().login(activity,
						new PricingCallback(this));
			} else {
				String branchTag = TAG;
				Logger.debug("预读中...");

				// A non-cancelable progress dialog blocks the screen while PreReadPoller checks
				// the preread status once a second, starting 1000 ms from now, on this thread's
				// looper.
				ProgressDialog dialog = new ProgressDialog(activity);
				dialog.setCancelable(false);
				dialog.setMessage("加载中，请稍候...");
				dialog.show();

				Handler handler = new Handler();
				handler.postDelayed(new PreReadPoller(this, dialog, handler), 1000);

			}
		}
	}

	public final void showNotice(String text) {

		// The dialog is passed to NoticeConfirmListener, which can read the "don't remind again"
		// checkbox state from it.
		AlertBuilder dialog = new AlertBuilder(activity);
		AlertBuilder builder = dialog.setTitle("提示")
				.setMessage(text).setCheckboxText("知道了，不再提示").setCancelable(false);
		builder.setNeutralButton("确定", new NoticeConfirmListener(this, dialog))
				.show();

	}

	/**
	 * Key code 4 is KeyEvent.KEYCODE_BACK, and only the first, non-repeated press is handled. It
	 * returns true for every such press, even when no prompt appears, and false for all other
	 * keys.
	 */
	public final boolean handleBackKey(int keyCode, KeyEvent event) {
		boolean bool = false;
		if ((keyCode == 4) && (event.getRepeatCount() == 0)) {

			if (flow != null) {
				View contentView = flow.getCurrentView();
				if ((contentView != null) && ((contentView instanceof PayHomeView))) {
					StatisticsUtils.onEvent("20010",
							null);
				}
				if ((contentView != null)
						&& ((contentView instanceof RechargeView))) {
					((RechargeView) contentView).onBackKey();
				}
				if ((contentView != null)
						&& ((contentView instanceof StepPayView))
						&& (((StepPayView) contentView).getStep() == 0)) {
					StatisticsUtils.onEvent("24202",
							null);
				}
				// At step 1 of a StepPayView, back steps back within the view and returns
				// immediately, skipping the exit prompt.
				if ((contentView != null)
						&& ((contentView instanceof StepPayView))
						&& (1 == ((StepPayView) contentView).getStep())) {
					((StepPayView) contentView).stepBack();
					StatisticsUtils.onEvent("24303",
							null);
					return true;
				}
				if ((contentView != null)
						&& ((contentView instanceof AccountView))) {
					((AccountView) contentView).onBackKey();
				}
			}
			// This reads as (exitState 0 and the flow declines back) or exitState 1, so
			// flow.onBackPressed is called only when exitState is 0. With exitState -1, no prompt
			// ever appears.
			if ((exitState == 0) && !flow.onBackPressed() || exitState == 1) {
				String str = ResUtils.getString(activity, "aipay_exit");

				AlertBuilder builder = new AlertBuilder(
						activity).setTitle("提示")
						.setMessage(str).setPositiveButton("确定", new ExitDialogListener(this))
						.setNegativeButton("取消", new ExitCancelListener(this));

				builder.show();
			}
			bool = true;
		}
		return bool;
	}

	/**
	 * Result 1004 is reported through the normal finish path.
	 */
	public final void cancelPay() {
		finishWithResult(1004);
	}

	/**
	 * Builds the pricing request from the MyApplication fields and the pay mode; the response goes
	 * to PricingResultCallback. The wares name and channel id are sent only when non-empty.
	 */
	public final void requestPricing() {
		String tag = TAG;
		Logger.debug("批价开始");
		Logger.trace(TAG, "remotePricing()", "pricing start");
		PricingRequest pricingRequest = new PricingRequest();
		pricingRequest.setAppId(MyApplication.getInstance().appId);
		pricingRequest.setWaresId(MyApplication.getInstance().waresId);
		pricingRequest.setUserId(MyApplication.getInstance().userId);
		pricingRequest.setQuantity(MyApplication.getInstance().quantity);
		pricingRequest.setCpPrivateInfo(MyApplication.getInstance().cpPrivateInfo);
		pricingRequest.setOrderNo(MyApplication.getInstance().orderNo);
		pricingRequest.setNotifyUrl(MyApplication.getInstance().notifyUrl);
		pricingRequest.setPayMode(mode);
		pricingRequest.setSdkVersion(MyApplication.getInstance().sdkVersion);
		if (!TextUtils.isEmpty(MyApplication.getInstance().waresName)) {
			pricingRequest.setWaresName(MyApplication.getInstance().waresName);
		}
		if (!TextUtils.isEmpty(MyApplication.getInstance().channelId)) {
			pricingRequest.setChannelId(MyApplication.getInstance().channelId);
		}
		// Device info prefers the subscriber id and falls back to the device id, each encrypted
		// with the session key; if both are empty, no device info is sent.
		if (!TextUtils.isEmpty(NetworkUtils.getSubscriberId(activity))) {
			pricingRequest.setDeviceInfo(DesProxy.encrypt(NetworkUtils.getSubscriberId(activity),
					SessionStore.getInstance().getEncryptKey()));
		} else if (!TextUtils.isEmpty(NetworkUtils.getDeviceId(activity))) {
			pricingRequest.setDeviceInfo(DesProxy.encrypt(NetworkUtils.getDeviceId(activity),
					SessionStore.getInstance().getEncryptKey()));
		}
		PricingClient.getInstance().requestPricing(activity, pricingRequest,
				new PricingResultCallback(this));

	}

	public final void recheck() {
		checkRegistration();
	}

	/**
	 * Shows a toast and finishes with result 1002.
	 */
	public final void showPayFailure() {
		Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
		finishWithResult(1002);
	}

	/**
	 * Null until showPayFlow runs; PayResultListener and handleBackKey use it.
	 */
	PayFlow flow;

	/**
	 * finishWithResult encrypts the result only when this and privateKey are both non-empty.
	 */
	String moduleKey;

	String privateKey;

	/**
	 * Root content view of the activity; showPayFlow clears it before each new PayFlow.
	 */
	private RelativeLayout container;

	Handler uiHandler;

	private IPayResultCallback payCallback;

	/**
	 * Message 1 rebuilds the pay flow; any other message is ignored.
	 */
	final class ResultHandler extends Handler {
		public ResultHandler(Looper looper) {
			super(looper);
		}

		@Override
		public final void handleMessage(Message message) {
			switch (message.what) {
			case 1:
				showPayFlow(PayController.this);
				break;
			}
		}
	}
}
