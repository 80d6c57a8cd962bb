/*
 * Bar listing tab: a fragment that queries bars page by page and lets the user narrow the results
 * by city, style and average price. Filter state lives in cityId, styleIndex, priceIndex and the
 * location map. loadPage turns that state into query parameters and hands them to a ListLoadTask
 * that fills the BarAdapter. A changed style or price, or a returned non-empty city, reloads from
 * page 1. Style and price popups are rebuilt on each open, and their radio buttons report back to
 * this fragment's onClick; the city comes back through onActivityResult. onActivityCreated must
 * run first, because it creates the list, adapter and views that loadPage and onClick use.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.activity.search.ActivityAddFriends;
import com.gz.badian.activity.search.BarNameSearchActivity;
import com.gz.badian.adapter.BarAdapter;
import com.gz.badian.common.Constant;
import com.gz.badian.img.CacheDirUtil;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.task.ListLoadTask;
import com.gz.badian.util.CommonUtil;
import com.tencent.stat.StatService;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class TabBarFm extends Fragment implements View.OnClickListener,
		XListView.IXListViewListener {

	/**
	 * Request code that matches the city picker's answer in onActivityResult.
	 */
	private static final int ACTIVITY_REQUEST_SELECT_CITY = 100;

	private BarAdapter adapter;

	private ListLoadTask queryTask;

	private ImageView queryButton;

	private ImageLoader imageLoader;

	private int screenWidth;

	HomeTabActivity activity;

	TextView cityText;
	TextView barStyleText;
	TextView barPriceText;

	private TextView bottomText;

	private TextView noResultText;
	private XListView moreList;

	// 风格
	SparseArray<RadioButton> styleButtons;
	/**
	 * Index into styleIds and styleNames. 0 is the unrestricted first option and is not sent; 1 to
	 * 3 are sent to the server as type1.
	 */
	private int styleIndex;
	private PopupWindow stylePopup;
	private int[] styleIds = { R.id.style_a, R.id.style_b, R.id.style_c,
			R.id.style_d };
	String[] styleNames = { "风格不限", "劲爆酒吧", "演艺酒吧", "清吧" };

	// 价格
	private PopupWindow pricePopup;
	SparseArray<RadioButton> priceButtons;
	/**
	 * Same scheme as styleIndex: 0 means no price filter, and 1 to 3 are sent as avgPrice.
	 */
	private int priceIndex;
	private int[] priceIds = { R.id.price_a, R.id.price_b, R.id.price_c,
			R.id.price_d };
	String[] priceNames = { "人均不限", "人均200以下", "人均200~500", "人均500以上" };

	String cityId;
	String cityName = "";
	/**
	 * Holds "longitude" and "latitude"; loadPage sends 0 for a missing entry or when the map is
	 * null.
	 */
	Map<String, Double> location;

	Handler handler = new TabBarHandler(this);
	/**
	 * Last page requested; loadPage sets it to 1 for a reload and increments it for the next page.
	 */
	private int pageNo = 0;
	private int paddingPx;

	// mode 1 reloads from the first page, any other value loads the next page
	private void loadPage(int mode) {
		double longitude = 0;
		double latitude = 0;
		if (location != null) {
			Double lon = location.get("longitude");
			Double lat = location.get("latitude");
			longitude = lon == null ? 0 : lon;
			latitude = lat == null ? 0 : lat;
		}

		// Only one query runs at a time; a call made while one is running changes neither pageNo
		// nor the list.
		if (queryTask == null || queryTask.getStatus() != AsyncTask.Status.RUNNING) {
			if (mode == 1) {
				pageNo = 1;
			} else {
				pageNo++;
			}
			String mURL = Constant.queryBarUrl;
			Map<String, Object> paramMap = new HashMap<String, Object>();
			if (cityId != null && !"".equals(cityId)) {
				paramMap.put("cityid", cityId);
			}
			// For example, priceIndex 2 sends avgPrice=2, while index 0 leaves the key out.
			if (priceIndex != 0) {
				paramMap.put("avgPrice", priceIndex);
			}
			if (styleIndex != 0) {
				paramMap.put("type1", styleIndex);
			}
			paramMap.put("longitude", longitude);
			paramMap.put("latitude", latitude);
			paramMap.put("pageno", pageNo);
			paramMap.put("pagesize", 20);

			String mData = CommonUtil.buildQueryString(paramMap);
			queryTask = new ListLoadTask(activity, mode, moreList, adapter,
					null, noResultText);
			queryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mURL,
					mData);
		}
	}

	// load the next page
	@Override
	public final void onLoadMore() {
		loadPage(2);
	}

	// reload from the first page
	@Override
	public final void onRefresh() {
		loadPage(1);
	}

	public final void updateLocation(Map<String, Double> map) {
		// A null map or a longitude below 0.1 counts as no fix and is reported through the handler
		// as message 0. Otherwise the map goes to a TabBarLocationRunnable on a new thread. For
		// example, 113.3 starts the thread and 0.0 sends the message.
		if (map != null && !(map.get("longitude") < 0.1)) {
			new Thread(new TabBarLocationRunnable(this, map)).start();
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	final static int WrapParams = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
	final static int FillParams = android.view.ViewGroup.LayoutParams.MATCH_PARENT;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (HomeTabActivity) getActivity();
		bottomText = (TextView) getView().findViewById(R.id.botton_text);
		paddingPx = CommonUtil.dpToPx(activity, 10.0F);
		moreList = (XListView) getView().findViewById(R.id.moreList);
		// Both pull gestures start disabled, while this fragment is still registered as their
		// listener.
		moreList.setPullLoadEnable(false);
		moreList.setPullRefreshEnable(false);
		moreList.setXListViewListener(this);
		moreList.g();
		screenWidth = CommonUtil.getScreenWidth(activity);
		// The image size given to the loader is a fifth of the screen width, e.g. 216 px on a 1080
		// px screen.
		int size = screenWidth / 5;
		imageLoader = new ImageLoader(activity, size);
		imageLoader.setCacheDir(CacheDirUtil.getCacheDir(activity, "cache"));
		imageLoader.setLoadingImage(R.drawable.loading_def);
		adapter = new BarAdapter(activity, imageLoader, screenWidth);
		moreList.setAdapter(adapter);
		moreList.setOnItemClickListener(new TabBarItemClickListener(this));

		cityText = (TextView) getView().findViewById(R.id.city_search_text);
		barStyleText = (TextView) getView().findViewById(R.id.barstyle_text);
		barPriceText = (TextView) getView().findViewById(R.id.barprice_text);

		cityText.setOnClickListener(this);
		barStyleText.setOnClickListener(this);
		barPriceText.setOnClickListener(this);
		queryButton = (ImageView) getView().findViewById(R.id.queryBar_btn);
		queryButton.setOnClickListener(this);
		noResultText = (TextView) getView().findViewById(R.id.noresult_text);
		// Location is requested with this fragment's handler passed in; onActivityCreated itself
		// starts no query.
		CommonUtil
				.requestLocation((HomeTabActivity) getActivity(), handler, false);

	}

	/**
	 * Checks the button at index and unchecks the rest. The checked one gets double left padding:
	 * with paddingPx 30 it is padded 60 left and 30 right, and the others 30 on both sides.
	 */
	private void selectRadio(SparseArray<RadioButton> buttons, int index) {
		for (int i = 0; i < buttons.size(); i++) {
			if (index == i) {
				buttons.get(i).setChecked(true);
				buttons.get(i).setPadding(paddingPx * 2, 0, paddingPx, 0);
			} else {
				buttons.get(i).setChecked(false);
				buttons.get(i).setPadding(paddingPx, 0, paddingPx, 0);
			}
		}
	}

	/**
	 * Builds a new style popup on every open and replaces styleButtons, restoring the checked
	 * button from styleIndex so the popup shows the current filter. Each radio button sends its
	 * click to onClick.
	 */
	private PopupWindow createStylePopup() {
		View inflate = LayoutInflater.from(activity).inflate(
				R.layout.bar_pop_style, null);
		PopupWindow popupWindow = new PopupWindow(inflate, FillParams,
				WrapParams, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);

		popupWindow
				.setOnDismissListener(new TabBarTopDismissListener(TabBarFm.this));
		inflate.findViewById(R.id.bottom_text).setOnClickListener(
				new TabBarTopCancelListener(TabBarFm.this, popupWindow));
		styleButtons = new SparseArray<RadioButton>(styleIds.length);
		for (int i = 0; i < styleIds.length; i++) {
			RadioButton textView = (RadioButton) inflate
					.findViewById(styleIds[i]);
			styleButtons.append(i, textView);
			textView.setOnClickListener(this);
		}
		selectRadio(styleButtons, styleIndex);
		return popupWindow;
	}

	/**
	 * Same construction as the style popup, over priceIds and priceIndex.
	 */
	private PopupWindow createPricePopup() {
		View inflate = LayoutInflater.from(activity).inflate(
				R.layout.bar_pop_price, null);
		PopupWindow popupWindow = new PopupWindow(inflate, FillParams,
				WrapParams, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new TabBarBottomDismissListener(
				TabBarFm.this));

		inflate.findViewById(R.id.bottom_text).setOnClickListener(
				new TabBarBottomCancelListener(TabBarFm.this, popupWindow));
		priceButtons = new SparseArray<RadioButton>(priceIds.length);
		for (int i = 0; i < priceIds.length; i++) {
			RadioButton textView = (RadioButton) inflate
					.findViewById(priceIds[i]);
			priceButtons.append(i, textView);
			textView.setOnClickListener(this);
		}
		selectRadio(priceButtons, priceIndex);
		return popupWindow;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the city picker's result is handled, and only when data is present. The list
		// reloads only when a non-empty city id came back, though both fields are assigned either
		// way.
		if (ACTIVITY_REQUEST_SELECT_CITY == requestCode && data != null) {
			cityId = data.getStringExtra("cityid");
			cityName = data.getStringExtra("cityname");
			if (cityId != null && !"".equals(cityId)) {
				cityText.setText(cityName);
				loadPage(1);
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.price_a:
			// These buttons exist only inside popups, and each popup is stored in pricePopup or
			// stylePopup before it is shown, so the field is set when these cases run. Picking the
			// option already selected only closes the popup; picking a different one updates the
			// index and radio state and reloads page 1.
			pricePopup.dismiss();
			if (priceIndex != 0) {
				priceIndex = 0;
				selectRadio(priceButtons, priceIndex);
				loadPage(1);
			}
			break;
		case R.id.price_b:
			pricePopup.dismiss();
			if (priceIndex != 1) {
				priceIndex = 1;
				selectRadio(priceButtons, priceIndex);
				loadPage(1);
			}
			break;
		case R.id.price_c:
			pricePopup.dismiss();
			if (priceIndex != 2) {
				priceIndex = 2;
				selectRadio(priceButtons, priceIndex);
				loadPage(1);
			}
			break;
		case R.id.price_d:
			pricePopup.dismiss();
			if (priceIndex != 3) {
				priceIndex = 3;
				selectRadio(priceButtons, priceIndex);
				loadPage(1);
			}
			break;
		// Style options follow the same rule as the price options above.
		case R.id.style_a:
			stylePopup.dismiss();
			if (styleIndex != 0) {
				styleIndex = 0;
				selectRadio(styleButtons, styleIndex);
				loadPage(1);
			}
			break;
		case R.id.style_b:
			stylePopup.dismiss();
			if (styleIndex != 1) {
				styleIndex = 1;
				selectRadio(styleButtons, styleIndex);
				loadPage(1);
			}
			break;

		case R.id.style_c:
			stylePopup.dismiss();
			if (styleIndex != 2) {
				styleIndex = 2;
				selectRadio(styleButtons, styleIndex);
				loadPage(1);
			}
			break;
		case R.id.style_d:
			stylePopup.dismiss();
			if (styleIndex != 3) {
				styleIndex = 3;
				selectRadio(styleButtons, styleIndex);
				loadPage(1);
			}
			break;
		case R.id.city_search_text:
			// The picker's answer comes back through onActivityResult with request code 100.
			startActivityForResult(new Intent(activity,
					ActivityAddFriends.class), ACTIVITY_REQUEST_SELECT_CITY);
			break;
		case R.id.queryBar_btn:
			Intent intent = new Intent(activity, BarNameSearchActivity.class);

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			startActivity(intent);

			break;
		case R.id.barstyle_text:
			// Opening a popup switches its label to the raised color and the upward arrow icon.
			stylePopup = createStylePopup();
			stylePopup.showAsDropDown(arg0, 0, 1);
			barStyleText.setTextColor(getResources().getColor(
					R.color.bar_style_up));
			barStyleText.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.bar_search_up), null);
			break;
		case R.id.barprice_text:
			pricePopup = createPricePopup();
			pricePopup.showAsDropDown(arg0, 0, 1);
			barPriceText.setTextColor(getResources().getColor(
					R.color.bar_style_up));
			barPriceText.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.bar_search_up), null);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fm_bar, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with trackBeginPage in onResume under the same "fm_bar" page name.
		StatService.trackEndPage(activity, "fm_bar");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.trackBeginPage(activity, "fm_bar");

	}

}
