/*
 * Runs off the UI thread to fetch the address entries for one region. It hands them to the given
 * Handler as message 10, which MoreUserInfoHandler loads into the address adapter.
 */
package com.gz.badian.activity;

import android.os.Handler;

import com.gz.badian.bean.Address;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  获取地址列表
 */
final class AddressListLoader implements Runnable {
	final MoreUserInfoActivity activity;
	private final String type;
	private final String cityId;
	private final Handler handler;
	
	AddressListLoader(MoreUserInfoActivity activity, String type, String cityId,
			Handler handler) {
		this.activity = activity;
		this.type = type;
		this.cityId = cityId;
		this.handler = handler;
	}
	
	public final void run() {
		String queryUrl = Constant.cityUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		params.put("cityid", cityId);
		// Whatever requestAddressList returns, including null, becomes msg.obj unchanged.
		List<Address> addressList = CommonUtil.requestAddressList(queryUrl, params);
		handler.sendMessage(handler.obtainMessage(10, addressList));
	}
}
