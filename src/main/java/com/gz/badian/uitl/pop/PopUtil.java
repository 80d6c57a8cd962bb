package com.gz.badian.uitl.pop;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.adapter.CoinPriceAdapter;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers that build the app's small dialogs and popups. Most open an AlertDialog, stretch
 * its window to full width, center it and set one layout. Some also wire their buttons, while
 * others return the dialog so the caller can. The price list popup starts two fetch threads that
 * report to the caller's handler, and the logout request goes out on its own thread.
 */
public class PopUtil {

	/**
	 * 清理缓存
	 */
	public static AlertDialog showClearCacheDialog(Activity activity) {
		// Same order as the other dialogs here: show, then size and gravity, then the content
		// view, so the layout goes into the window of the dialog already showing.
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setCancelable(true);
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		window.setContentView(R.layout.dialog_clearcache_alert);
		// No button listeners are set here; the caller gets the dialog back to wire them.
		return dialog;
	}

	/**
	 * 汇率设置
	 */
	public static PopupWindow showPriceListPopup(Activity activity, CoinPriceAdapter priceAdapter, Handler handler) {
		View contentView = LayoutInflater.from(activity).inflate(R.layout.yanyi_bar_coinprice, null);
		// Height is the screen height minus the status bar height, so the popup fills the area
		// below the status bar.
		PopupWindow window = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, CommonUtil.getScreenHeight(activity) - CommonUtil.getStatusBarHeight(activity), false);
		// A background drawable is set so that, together with outside-touchable, a touch outside
		// can dismiss the popup.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		contentView.findViewById(R.id.return_last).setOnClickListener(new DismissPopupListenerB(window));
		GridView priceList = (GridView) contentView.findViewById(R.id.priceList);
		priceList.setAdapter(priceAdapter);

		// Both fetches run in parallel and post to the same handler, so their replies may arrive
		// in either order.
		new Thread(new GoldCoinFetcher(handler)).start();;
		new Thread(new CoinPriceFetcher(handler)).start();

		return window;
	}

	/**
	 * 无权限提示
	 */
	public static void showPermissionDialog(Activity activity, String str) {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setCancelable(true);
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		window.setContentView(R.layout.dialog_permission_alert);
		((TextView)window.findViewById(R.id.content_text)).setText(str);
		// The message text is set before the yes button is wired, and that button is the only
		// listener set here.
		window.findViewById(R.id.yes_btn).setOnClickListener(new CancelDialogListenerB(dialog));
	}

	/**
	 * 显示用户货币
	 */
	public static void setUserCoinText(View view, String usercoin) {
		((TextView)view.findViewById(R.id.usercoin_text)).setText(usercoin);
	}

	/**
	 * Same full-width, centered dialog as the clear-cache one, but with the upload-image layout;
	 * the caller wires its buttons.
	 */
	public static AlertDialog showUploadImgDialog(Activity activity){
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setCancelable(true);
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		window.setContentView(R.layout.dialog_uploadimg_alert);
		return dialog;
	}

	/**
	 * Same pattern again with the upload-dynamic layout, returned unwired.
	 */
	public static AlertDialog showUploadDynDialog(Activity activity){
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setCancelable(true);
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		window.setContentView(R.layout.dialog_uploaddyn_alert);
		return dialog;
	}

	public static void showLogoutDialog(Activity activity) {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setCancelable(true);
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		window.setContentView(R.layout.dialog_logout_alert);
		// Yes hands the dialog and activity to LogoutListener; no is handled by
		// CancelDialogListener.
		window.findViewById(R.id.yes_btn).setOnClickListener(new LogoutListener(dialog, activity));
		window.findViewById(R.id.no_btn).setOnClickListener(new CancelDialogListener(dialog));
	}

	/**
	 * 向服务器提交退出登录请求（设备 mac 与机型）
	 */
	static void sendLogoutRequest(Activity activity) {
		String url = Constant.logoutUrl;
		// Sends the device MAC address and model name; the request runs on a new thread so the
		// caller is not blocked.
		Map params = new HashMap<>();
		params.put("mac", CommonUtil.getMacAddress(activity));
		params.put("phonetype", Build.MODEL);
		new Thread(new LoginInfoFetcher(url, params)).start();
	}
}
