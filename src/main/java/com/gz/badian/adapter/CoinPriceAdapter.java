/*
 * Adapter for gold-coin packages. Each row shows a coin count and price, and a tap starts the
 * payment SDK with a ware string built from both. On result code 1001 the callback calls paid; any
 * other code only shows a toast. paid posts the same signed parameters to payLogUrl and then
 * retPayUrl on a new thread, reads the new coin total from the second reply, and writes it into
 * coinText on the UI thread.
 */
package com.gz.badian.adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.mpay.ifmgr.SDKApi;
import com.gz.badian.R;
import com.gz.badian.bean.CoinPrice;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

/**
 * 金币价格列表：每格显示金币数和价格，点一格用支付SDK购买
 */
public class CoinPriceAdapter extends BaseAdapter {
	private List<CoinPrice> list = new ArrayList<CoinPrice>();
	/**
	 * This must be an Activity, because the click handler casts it for SDKApi.startPay.
	 */
	private Context context;
	private LayoutInflater inflater;
	/** 用户金币文字 */
	TextView coinText;

	public CoinPriceAdapter(Context context, TextView coinText) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.coinText = coinText;
	}

	public final void setList(List<CoinPrice> list) {
		// The caller's list is kept as is, not copied, and null becomes an empty list. No notify
		// is made here.
		this.list = list == null ? new ArrayList<CoinPrice>() : list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.more_coinprice_item, null);
		}
		final CoinPrice price = list.get(position);
		((TextView) convertView.findViewById(R.id.goldcount_text)).setText(price.getGoldCount() + "金币");
		((TextView) convertView.findViewById(R.id.goldprice_text)).setText("￥" + price.getPrice());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The ware string looks like "waresname=100金币&price=10" for 100 coins at price 10.
				SDKApi.startPay((Activity) context, "waresname=" + price.getGoldCount() + "金币&price=" + price.getPrice(), new IPayResultCallback() {
					@Override
					public void onPayResult(int resultCode, String signValue, String resultInfo) {
						// 1001 支付成功；失败、取消时金币不变
						if (resultCode == 1001) {
							paid(price, signValue);
						} else {
							Toast.makeText(context, "支付未成功", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
		return convertView;
	}

	/** 支付成功：记录这次支付，服务器加上金币，显示新的金币数 */
	void paid(final CoinPrice price, final String signValue) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Any exception from here on is swallowed, including a failed request or a missing
				// field, so coinText keeps its old value.
				try {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("userid", UserUtil.getCurrentUser().getUserId());
					params.put("goldcount", price.getGoldCount());
					params.put("price", price.getPrice());
					params.put("signvalue", signValue);
					// The log call's reply is not read; only the retPayUrl reply is parsed.
					CommonUtil.postWithSign(Constant.payLogUrl, params);
					String json = CommonUtil.postWithSign(Constant.retPayUrl, params);
					// "info" holds a JSON string, not an object, so it is parsed twice:
					// {"info":"{\"goldcoin\":\"120\"}"} gives 120.
					final String coins = new JSONObject(new JSONObject(json).getString("info")).getString("goldcoin");
					// The update is posted to the view's thread because this code runs on a worker
					// thread. With "100金币" and coins "120" the text becomes "120金币". Text without
					// leading digits matches ^\d* as empty, so the number is put in front.
					coinText.post(new Runnable() {
						@Override
						public void run() {
							// 只换数字，保留调用者的格式（"100金币" 或 "100"）
							coinText.setText(coinText.getText().toString().replaceFirst("^\\d*", coins));
						}
					});
				} catch (Exception e) {
				}
			}
		}).start();
	}
}
