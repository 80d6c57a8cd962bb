/*
 * A shared singleton that runs the login or registration handshake as a chain of asynchronous
 * requests through SessionManager. start and startRegister call loginUser when a session already
 * exists and initSdk otherwise. initSdk sends an InitRequest only when the key sequence is not
 * legal, and otherwise goes straight to beginSession. beginSession creates a fresh random rc and
 * sends it encrypted. handleBeginSession then records the user id and either fetches
 * configuration, when the server's config version differs from the stored one, or logs in.
 * loginUser sends loginType 3 and 4 to registerUser and builds a LoginRequest for the other types.
 * Later steps continue in callback classes that receive this task and the caller's
 * SessionCallback. The public fields loginType, userName, password and certificateDc are read when
 * each request is built, so they must be set before start.
 */
package com.fentenix.openid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.fentenix.openid.session.SessionManager;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceLoader;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeySeqUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.RandomUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SecretConfig;
import com.fentenix.pay.mobile.iapppaysecservice.utils.StatisticsUtils;
import com.fentenix.pay.mobile.protocol.bean.AppInfo;
import com.fentenix.pay.mobile.protocol.bean.RegisterInfo;
import com.fentenix.pay.mobile.protocol.request.BeginSessionRequest;
import com.fentenix.pay.mobile.protocol.request.EndSessionRequest;
import com.fentenix.pay.mobile.protocol.request.GetConfigRequest;
import com.fentenix.pay.mobile.protocol.request.InitRequest;
import com.fentenix.pay.mobile.protocol.request.LoginRequest;
import com.fentenix.pay.mobile.protocol.request.RegisterRequest;
import com.fentenix.pay.mobile.protocol.response.BeginSessionResponse;

import java.util.HashMap;

public class OpenIdSTask {
	public interface ResultCallback{
		public void onResult(int result);
	}
	static final String TAG = OpenIdSTask.class.getSimpleName();
	
	/**
	 * Lazily created in the synchronized getInstance, so every caller shares the same loginType
	 * and credential fields.
	 */
	private static OpenIdSTask instance;
	
	/**
	 * The config version sent with GetConfigRequest. It is set in handleBeginSession.
	 */
	String cfgVersion;
	
	public int loginType =0;  //1-->用户名登陆 2--->证书登陆 3-->用户注册 4-->静默注册 5-->用户名登陆不需要密码
	//证书参数
	public String certificateDc = "";
	public String userName = "";
	public String password = "";
	public boolean initialized = false;
	
	public int errorCode = 0;
	
	static interface SessionCallback{
		/**
		 * 会话或相应步骤返回值
		 * @param result    结果 负数失败
		 */
		void onSessionResult(int result, String data, String error);
	}
	
	/**
	 * For callers that show no progress UI; every result is ignored.
	 */
	public static class NoDialogOnBegSessionListener implements SessionCallback{
		
		@Override
		public void onSessionResult(int result, String data, String error) {
		}
		
	}
	
	/**  会话过程中显示ProgressDialog */
	public static class ProgressDialogListener implements SessionCallback {
		private Activity activity;
		private ProgressDialog progressDialog;
		
		public ProgressDialogListener(Activity id, final String message){
			// With a null activity no dialog is created, so dismissDialog and onSessionResult then
			// do nothing.
			if(id == null){
				return;
			}
			this.activity = id;
			progressDialog = new ProgressDialog(activity);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(message);
			// The dialog shows as soon as the listener is built, unless the activity is already
			// finishing.
			if(!activity.isFinishing()) progressDialog.show();
		}
		
		public final void dismissDialog(){
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
		}

		@Override
		public void onSessionResult(int result, String data, String error) {
			// The dialog is dismissed only while the activity is alive.
			if(activity != null && !activity.isFinishing()){
				dismissDialog();
			}
		}
	}
	
	
	private OpenIdSTask(){
		
	}

	public static synchronized OpenIdSTask getInstance() {
		if(instance == null){
			instance = new OpenIdSTask();
		}
		return instance;
	}
	
	/**
	 * Uses whatever loginType is currently set on the shared instance.
	 */
	public final void start(Activity context, SessionCallback resultListener){
		if(SessionManager.getInstance().hasSession()){
			loginUser(context, resultListener);
		}else{
			initSdk(context, resultListener);
		}
	}
	
	/**
	 *	开始注册用户
	 *	@param context Activity上下文
	 *	@param resultListener 会话用户的结果回调接口
	 */
	public final void startRegister(Activity context,SessionCallback resultListener){
		// The value stays on the singleton, so a later start call also takes the registration
		// branch unless loginType is reset.
		loginType = 3;
		if(SessionManager.getInstance().hasSession()){
			loginUser(context, resultListener);
		}else{
			initSdk(context, resultListener);
		}
	}
	
	/**
	 * 结束会话
	 */
	public static void endSession2(Activity context){
		Logger.trace("StartTask", "endSession()",
				"endSession...");
		EndSessionRequest endReq = new EndSessionRequest();
		// Sent with send rather than sendRequest, and no callback is passed.
		SessionManager.getInstance().send(context, endReq);	
	}
	
	/**
	 * 会话建立后，配置版本有变化时先获取配置，否则直接登录
	 */
	static void handleBeginSession(OpenIdSTask task, Activity context, BeginSessionResponse response, SessionCallback resultListener){
		PreferenceUtils prefs = new PreferenceUtils(context);
		String userId = response.getUserId();
		SessionManager.getInstance().setUserId(userId);
		Logger.debug("建立会话成功  userid " + userId);
		String serverCfgVersion = response.getCfgVersion();
		// Without a stored value the default is "1.0", and a stored empty string becomes "0.0".
		// For example, stored "1.0" and server "1.2" fetches config for 1.2, while an empty server
		// version goes straight to login.
		String localCfgVersion = prefs.getString("CfgVersion", "1.0");
		task.cfgVersion = TextUtils.isEmpty(localCfgVersion) ? "0.0" : localCfgVersion;
		if(!task.cfgVersion.equals(serverCfgVersion) && !TextUtils.isEmpty(serverCfgVersion)){
			// Assigned before the request is built, so GetConfigRequest carries the server's
			// version rather than the local one.
			task.cfgVersion = serverCfgVersion;
			ConfigDoneListener configListener = new ConfigDoneListener(task, context, resultListener);
			PreferenceUtils configPrefs = new PreferenceUtils(context);
			Logger.trace("StartTask", "getConfig()", "getConfig start");
			GetConfigRequest configReq = new GetConfigRequest();
			configReq.setCfgVersion(task.cfgVersion);
			SessionManager.getInstance().sendRequest(context, configReq, new GetConfigCallback(task, configPrefs, configListener, context));
		}else{
			task.loginUser(context, resultListener);
		}
	}
	
	final void loginUser(final Activity context, final SessionCallback resultListener){
		Logger.trace(TAG, "_userLogin", "userAuth start");
		// Built before the branch but only sent for the non-registration types. With the default
		// loginType 0 it is sent without an auth type or account.
		LoginRequest request = new LoginRequest();
		if(loginType == 3){
			Logger.debug("用户注册");
			registerUser(context, resultListener);
		}else if(loginType == 4){
			Logger.debug("静默注册 ");
			registerUser(context, resultListener);
		}else{
			if(loginType == 2){//证书
				request.setAuthType(4);
				// Encrypted with the session rc, so beginSession must have set rc earlier. When a
				// session already exists, the rc from that earlier session is used.
				request.setAccount(DesProxy.encrypt(this.certificateDc, SessionManager.getInstance().getRc()));
				Logger.debug("证书登陆");
			}else if(loginType == 1){//用户名密码
				request.setAuthType(3);
				request.setAccount(this.userName);
				request.setPassword(DesProxy.encrypt(this.password, SessionManager.getInstance().getRc()));
				Logger.debug("用户名密码登陆userName: "+this.userName);
			}else if(loginType == 5){
				// Type 5 sends the account name with no password.
				request.setAuthType(1);
				request.setAccount(this.userName);
				Logger.debug("用户名登陆userName: "+this.userName);
			}else {
				Logger.debug("不支持的登录方式");
			}
			SessionManager.getInstance().sendRequest(context, request, new LoginCallback(this, resultListener, context));
		}
	}
	
	final void initSdk(final Activity context, final SessionCallback resultListener){
		Logger.debug("init start");
		// A legal key sequence skips the init request entirely and goes to beginSession.
		boolean key_seq_islelegal = KeySeqUtils.isLegal();
		Logger.debug("key seq is lelagal = "+key_seq_islelegal);
		Logger.debug("init start key seq is lelagal = "+key_seq_islelegal);
		if(!key_seq_islelegal){//不合法
			int sdk_type = DesProxy.getSdkType();
			String user_dc = NetworkUtils.getUserDc(context);
			DesProxy.AccRsaKeyPair accRsaKeyPair = DesProxy.getAccRsaKeyPair();
			int cons_id = accRsaKeyPair.getConsId();
			int cipher_id = accRsaKeyPair.getCipherId();
			DesProxy.SdkRsaKeyPair sdkRsaKeyPair = DesProxy.getSdkRsaKeyPair();
			String sdk_key = sdkRsaKeyPair.getSdkKey();
			String key_seq = sdkRsaKeyPair.getKeySeq();
			try {
				InitRequest request = new InitRequest(user_dc, sdk_type,
						cons_id, cipher_id, sdk_key, key_seq,
						"AndroidPlug_3.2.75");
				SessionManager.getInstance().sendRequest(context, request, new InitCallback(this, context, sdkRsaKeyPair, resultListener));
				Logger.trace("StartTask", "init()", "init end");
			} catch (Exception e) {
				if(OpenIdState.getInstance().entryType == OpenIdState.EntryType.START_PAY){
					HashMap<String, String> umHashMap = new HashMap<String, String>();
					umHashMap.put("init ex", String.valueOf(e.getMessage()));
					StatisticsUtils.onEvent("14000", umHashMap);
				}
				ResourceLoader.init(context);
				Toast.makeText(context,
						ResourceLoader.getString("pay_network_unconnent"),
						Toast.LENGTH_LONG).show();
				resultListener.onSessionResult(-1, null, null);
				Logger.trace("StartTask", "init()",
						"NameNotFoundException" + this.toString());
			}
		}else{//合法
			Logger.trace("StartTask", "init()", "init end");
			beginSession(context, resultListener);
		}
	}
	
	final void beginSession(final Activity context, final SessionCallback resultListener){
		Logger.trace("StartTask", "begSession()", "begSession start");
		//初始化随机数rc
		SessionManager.getInstance().setRc(RandomUtils.generate());
		BeginSessionRequest bReq = new BeginSessionRequest();
		String user_dc = NetworkUtils.getUserDc(context);
		bReq.setUserDc(user_dc);
		String sty_key = SecretConfig.getInstance().getStyKey();
	    String sty_iv = SecretConfig.getInstance().getStyIv();
	    byte[] rc_byte = SessionManager.getInstance().getRc();
	    // The rc bytes are sent encrypted with the key and IV taken from SecretConfig.
	    String rc = DesProxy.encryptRc(rc_byte, sty_key, sty_iv);
		bReq.setRc(rc);
		AppInfo appInfo = new AppInfo();
		String softId = "2"; 
		bReq.initHeader();
		appInfo.setSoftId(softId);
		appInfo.setPkg("0");
		appInfo.setVersion("AndroidPlug_3.2.75");
		bReq.setAppInfo(appInfo);
		SessionManager.getInstance().sendRequest(context, bReq, new BeginSessionCallback(this, context, resultListener));
	}
	
	
	/**
	 * 用户注册
	 *@param activity  Activity上下文
	 *@param resultListener 会话用户的结果回调接口
	 */
	private void registerUser(final Activity activity,final SessionCallback resultListener){
		Logger.trace("StartTask", "userRegisterByAcme()", "userRegister start");
		RegisterRequest registerReq = new RegisterRequest();
		Logger.debug("Acme注册："+registerReq);
		registerReq.initHeader();
		// Type 3 sends the user name and encrypted password with register type 1. Type 4 sends
		// register type 0 with no RegisterInfo.
		if(loginType == 3){//用户注册
			RegisterInfo reginfo = new RegisterInfo();
			reginfo.userName = this.userName;
			reginfo.password = DesProxy.encrypt(this.password, SessionManager.getInstance().getRc());
			registerReq.setRegisterInfo(reginfo);
			registerReq.setRegisterType(1);
		}else if(loginType ==4 ){//静默注册
			registerReq.setRegisterType(0);
		}
		SessionManager.getInstance().sendRequest(activity, registerReq, new RegisterCallback(this, resultListener, activity));
	}
}
