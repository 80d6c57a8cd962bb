// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves; WeChat is
// another app. sendReq keeps the request in lastReq (for a test to read) and answers the way
// WeChat does: it opens the app's <package>.wxapi.WXEntryActivity with the answer in the intent,
// which handleIntent hands to onResp. Sign-in (SendAuth.Req) answers with the authorization code
// the run or the test gives (system property badian.wx.code), else with the user's cancel;
// a share answers done.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

	/** The last request sent to WeChat. */
	public static volatile BaseReq lastReq;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context);
	}

	private static final class Api implements IWXAPI {
		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			lastReq = req;
			Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("_wxapi_baseresp_transaction", req.transaction);
			if (req instanceof SendAuth.Req) {
				String code = System.getProperty("badian.wx.code");
				intent.putExtra("_wxapi_command_type", 1);
				intent.putExtra("_wxapi_baseresp_errcode", code == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK);
				intent.putExtra("_wxapi_sendauth_resp_token", code);
			} else {
				intent.putExtra("_wxapi_command_type", 2);
				intent.putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK);
			}
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			int type = intent == null ? 0 : intent.getIntExtra("_wxapi_command_type", 0);
			if (type == 0) {
				return false;
			}
			BaseResp resp;
			if (type == 1) {
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
				resp = auth;
			} else {
				resp = new BaseResp();
			}
			resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK);
			resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
			handler.onResp(resp);
			return true;
		}
	}
}
