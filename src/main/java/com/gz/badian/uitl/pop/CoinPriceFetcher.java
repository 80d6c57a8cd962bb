/*
 * Runs off the main thread. It fetches the coin price list from the gold product address and posts
 * it to the handler as message code 60, with the list as obj.
 */
package com.gz.badian.uitl.pop;

import android.os.Handler;

import com.gz.badian.bean.CoinPrice;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.List;

final class CoinPriceFetcher implements Runnable {

	private final Handler handler;
	
	CoinPriceFetcher(Handler handler2) {
		handler = handler2;
	}
	public final void run() {
		// 查询币的价格列表
		List<CoinPrice> coinList = CommonUtil.getCoinPriceList(Constant.goldProductUrl);
		handler.sendMessage(handler.obtainMessage(60, coinList));
	}
}
