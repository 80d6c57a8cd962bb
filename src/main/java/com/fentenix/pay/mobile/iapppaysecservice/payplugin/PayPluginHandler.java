/*
 * Starts payments and turns their outcomes into PayResultListener calls. startPay checks its
 * arguments, stores the pay type on MyApplication and works out the amount. Card payments (schema
 * payType 2 or 8) go straight to dispatchPayType. Other payments are wrapped in a PayTask, with a
 * charge-rate notice first when needed. dispatchPayType builds the handler for each pay type, and
 * the card types go through requestCharge to PayConstants.sendOrder. dispatchResult wraps the
 * caller's listener and then reports the status, reopens the payment dialog, or asks the user to
 * choose.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import android.app.Activity;
import android.os.Handler;

import com.fentenix.openid.OpenIdManager;
import com.fentenix.openid.account.AccountSession;
import com.fentenix.pay.mobile.iapppaysecservice.core.PayConstants;
import com.fentenix.pay.mobile.iapppaysecservice.core.PayDialogLauncher;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayInfo;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.bank.BankPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.channel.ChannelPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay.TenpayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.StatisticsUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.StringUtils;
import com.fentenix.pay.mobile.protocol.model.Gateway;
import com.fentenix.pay.mobile.protocol.model.OrderInfo;
import com.fentenix.pay.mobile.protocol.model.PaytypeSchema;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.plat.MyApplication;
import com.fentenix.ui.dialog.builder.AlertBuilder;

import java.util.ArrayList;

public class PayPluginHandler {

	static final String TAG = PayPluginHandler.class.getSimpleName();

	/**
	 * Every branch ends in a listener call, a payment-dialog launch or a dialog shown to the user.
	 */
	public static void dispatchResult(Activity activity, int paytype,
			boolean virtualFlag, int status, String orderDesc,
			int balancePayAmount, boolean alldiscount,
			PayResultListener resultlistener) {
		// Wrapping first means every result reported from here, including those from the dialog
		// buttons, updates PayConstants.errorMessage and the shared balance before the caller sees
		// it.
		PayResultListener listener = new ResultListenerWrapper(virtualFlag,
				resultlistener);

		switch (status) {
		case 1001:
			// With alldiscount set, nothing is reported yet: a per-paytype event is logged and the
			// payment dialog reopens. Unlisted pay types log no event but still reopen the dialog.
			if (alldiscount) {
				switch (paytype) {
				case 1:
				case 20:
					StatisticsUtils
							.onEvent("22347", null);
					break;
				case 2:
					StatisticsUtils
							.onEvent("22647", null);
					break;
				case 8:
					StatisticsUtils
							.onEvent("22747", null);
					break;
				case 9:
				case 21:
					StatisticsUtils
							.onEvent("22447", null);
					break;
				case 15:
					StatisticsUtils
							.onEvent("22547", null);
					break;
				case 22:
					StatisticsUtils
							.onEvent("22147", null);
					break;
				}

				PayDialogLauncher launcher = new PayDialogLauncher(activity);
				launcher.launch(virtualFlag, orderDesc, listener);
			} else {
				// The reported balance is the account balance plus balancePayAmount, for example
				// 500 + 300 = 800. Because 800 is non-zero, the wrapper writes it back to
				// OpenIdManager.
				listener.onResult(1001, orderDesc,
						OpenIdManager.getInstance().balance + balancePayAmount);
			}
			break;
		case 10031:
			String title;
			String leftText;
			String rightText;
			if (virtualFlag) {
				title = "亲，您已取消充值！";
				leftText = "取消充值";
				rightText = "已完成充值";
			} else {
				title = "亲，您已取消支付！";
				leftText = "取消支付";
				rightText = "已完成支付";
			}
			// An empty description falls back to the last stored error message, which both buttons
			// then carry.
			if (StringUtils.isEmpty(orderDesc)) {
				orderDesc = PayConstants.errorMessage;
			}
			AlertBuilder builder = new AlertBuilder(activity);
			// The dialog can't be dismissed without a choice: the left button reports 1002 through
			// CancelListener, and the right one reopens the payment dialog through
			// ChargeConfirmListener.
			builder.setTitle("提示").setMessage(title).setCancelable(false)
					.setLeftButton(leftText, new CancelListener(listener, orderDesc))
					.setRightButton(rightText, new ChargeConfirmListener(activity, virtualFlag, orderDesc, listener)).show();
			break;

		default:
			// Balance 0 makes the wrapper keep the stored balance.
			listener.onResult(
					status,
					StringUtils.isEmpty(orderDesc) ? PayConstants.errorMessage
							: orderDesc, 0);
			break;
		}
	}

	/**
	 * For pay types 2 and 8, other must hold card id, password, type and denomination in that
	 * order. Bad arguments only log and return, so the listener is never called.
	 */
	public static void startPay(Activity activity, boolean virtualFlag,
			int paytype, OrderInfo orderInfo, PaytypeSchema paytypeSchema,
			int balancePayAmount, PayResultListener listener, String... other) {
		if (paytypeSchema == null) {
			Logger.log("pluginHandler's param paytypeSchema is null,"
					+ " pls check it");
			return;
		}
		if (paytype == 8) {
			if (other == null || other.length != 4) {
				Logger.log("pluginHandler's param other is null,"
						+ paytype
						+ " it must four params"
						+ "(String cardID, String cardPwd, String cardType, String cardDeno)");
				return;
			}
		}
		if (paytype == 2) {
			if (other == null || other.length != 4) {
				Logger.log("pluginHandler's param other is null,"
						+ paytype
						+ " it must four params"
						+ "(String cardID, String cardPwd, String cardType, String cardDeno)");
				return;
			}
		}
		MyApplication.getInstance().payType = paytype;
		// Virtual top-ups charge balancePayAmount as given; other payments charge the schema's
		// total for the order.
		int amount = virtualFlag ? balancePayAmount : PayConstants
				.getTotalAmount(paytypeSchema, orderInfo);

		final ResultCallback callback = new ResultCallback(activity, amount,
				listener);

		if (paytypeSchema.payType == 2
				|| paytypeSchema.payType == 8) {
			dispatchPayType(activity, virtualFlag, paytype, paytypeSchema,
					orderInfo, amount, callback, other);
		} else {
			final PayTask task = new PayTask(paytypeSchema, activity,
					virtualFlag, paytype, orderInfo, amount, callback, other);
			// delta is the total minus the discounted amount, for example 1200 - 1000 = 200.
			int x = PayConstants.getTotalAmount(paytypeSchema, orderInfo);
			int y = PayConstants.getDiscountedAmount(orderInfo);
			int delta = x - y;
			// A notice is shown only when chargeRate exceeds 100 and delta is non-zero. The task
			// then goes to ChargeRateConfirmListener instead of being executed here. The message
			// fills pay_charge_rate_msg with the total, the discounted amount, an empty string and
			// the difference.
			if (paytypeSchema.chargeRate > 100 && delta != 0) {
				String ri = AmountFormatter.format(x, "元");
				String sf = AmountFormatter.format(y, "元");
				String xf = AmountFormatter.format(delta, "元");
				ResourceHelper.init(activity);
				String content = ResourceHelper.getString("pay_charge_rate_msg",
						ri, sf, "", xf);
				switch (paytypeSchema.payType) {
				case 1:
				case 20:
					StatisticsUtils
							.onEvent("22320", null);
					break;
				case 9:
				case 21:
					StatisticsUtils
							.onEvent("22420", null);
					break;
				case 15:
					StatisticsUtils
							.onEvent("22520", null);
					break;
				case 22:
					StatisticsUtils
							.onEvent("22120", null);
					break;
				}
				AlertBuilder builder = new AlertBuilder(activity);
				builder.setTitle("提示")
						.setMessage(content)
						.setLeftButton("确定", new ChargeRateConfirmListener(paytypeSchema, task))
						.show();
			} else {
				task.execute();
			}
		}
	}

	/**
	 * Builds a ChargeRequest from the card data and the app's payParams and sends it.
	 * ChargeCallback gets the request and the handler so the outcome reaches callback.
	 */
	private static void requestCharge(final boolean virtualFlag,
			final Activity activity, final int paytype, final String orderID,
			final int charge_amount, final String cardID,
			final String cardPwd, final String cardType,
			final int cardDeno, final Handler callback) {

		ChargeRequest order = new ChargeRequest();
		order.payParams = MyApplication.getInstance().payParams;
		order.payType = paytype;
		order.cardId = cardID;
		// The password goes through DesProxy.encrypt with the session's DES key; the other fields
		// are copied as given.
		order.cardPwd = DesProxy.encrypt(cardPwd, AccountSession.getInstance()
				.getDesKey());
		order.cardType = cardType;
		order.cardDeno = cardDeno;
		order.amount = charge_amount;
		order.orderId = orderID;
		
		PayConstants.sendOrder(activity, virtualFlag, order,
				new ChargeCallback(virtualFlag, paytype, order, callback,
						activity));
	}

	/**
	 * Virtual top-ups use an empty order id and a fixed product name. Other payments read
	 * orderInfo.orderId, so orderInfo must then be non-null.
	 */
	static void dispatchPayType(final Activity activity,
			final boolean virtualFlag, final int paytype,
			PaytypeSchema paytypeSchema,
			OrderInfo orderInfo, final int charge_amount,
			final Handler callback, String... other) {
		String productName;
		String orderID;
		if (virtualFlag) {
			orderID = "";
			productName = "虚拟币充值";
		} else {
			orderID = orderInfo.orderId;
			productName = MyApplication.getInstance().productInfo.appName + "-"
					+ MyApplication.getInstance().productInfo.getProductName();
		}

		// Pay types not listed here start nothing and send nothing to callback.
		switch (paytype) {
		case 1:
		case 20:
			AlipayInfo info = new AlipayInfo();
			info.subject = productName;
			info.body = MyApplication.getInstance().productInfo.getProductName();
			// The amount is in hundredths: 1234 becomes "12.34" and 5 becomes "0.05".
			info.price = String.format("%2.2f", charge_amount / 100.0);
			AlipayHandler alipay = new AlipayHandler(activity, info, virtualFlag, charge_amount,
					MyApplication.getInstance().payParams, orderID, paytype, callback);
			alipay.pay();
			break;
		case 2:
			// Integer.parseInt throws NumberFormatException when the fourth entry is not a whole
			// number.
			requestCharge(virtualFlag, activity, paytype, orderID,
					charge_amount, other[0], other[1], other[2],
					Integer.parseInt(other[3]), callback);
			break;
		case 8:
			String cardID = other[0];
			String cardPwd = other[1];
			String cardType = other[2];
			int cardDeno = Integer.parseInt(other[3]);
			requestCharge(virtualFlag, activity, paytype, orderID,
					charge_amount, cardID, cardPwd, cardType, cardDeno, callback);
			break;
		case 9:
		case 21:
			TenpayHandler tenpayHandler = new TenpayHandler(activity, productName, virtualFlag,
					charge_amount, MyApplication.getInstance().payParams, orderID, paytype, callback);
			tenpayHandler.pay();
			break;
		case 15:
			ArrayList<Gateway> gwlist = paytypeSchema.gateways;
			// Uses the first gateway's id; with a null or empty list, bankid stays empty.
			String bankid = "";
			if (gwlist != null && !gwlist.isEmpty()) {
				bankid = gwlist.get(0).gatewayId;
			}
			BankPayHandler bankPay = new BankPayHandler(
					activity, virtualFlag, productName, charge_amount,
					MyApplication.getInstance().payParams, orderID, paytype, bankid, callback);
			bankPay.pay();
			break;
		case 22:
			ChannelPayHandler channelPay = new ChannelPayHandler(
					activity, productName, virtualFlag, charge_amount,
					MyApplication.getInstance().payParams, orderID, paytype, callback);
			channelPay.pay();
			break;
		}

	}

}
