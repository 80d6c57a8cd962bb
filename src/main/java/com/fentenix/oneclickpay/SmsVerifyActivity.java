/*
 * Runs the SMS verification screen of the one-click payment flow: it shows a masked phone number,
 * takes the code the user types and counts down before a new code can be requested. onCreate reads
 * a VerifyInfo from the Intent extra "verify_info". It registers an SMS broadcast receiver only
 * when the app's manifest requests RECEIVE_SMS, binds the views to listener classes that each hold
 * this activity, and starts the countdown by posting a tick to the handler. A second countdown
 * path runs countdownTask on its own thread, stopped through the volatile running flag. onDestroy
 * unregisters the receiver and stops that thread. Page views and back or escape actions are
 * reported as statistics events tagged with PayConfig.payChannelType.
 */
package com.fentenix.oneclickpay;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.fentenix.fastpay.config.PayConfig;
import com.fentenix.fastpay.config.PayData;
import com.fentenix.fastpay.log.FastPayLog;
import com.fentenix.fastpay.model.verify.VerifyInfo;
import com.fentenix.fastpay.res.ResUtils;
import com.fentenix.fastpay.task.pay.sms.SmsCodeTask;

import java.util.HashMap;
import java.util.Map;

public class SmsVerifyActivity extends BaseEndSessionActivity {

	static final String TAG = SmsVerifyActivity.class.getSimpleName();
	
	/**  短信验证信息 */
	VerifyInfo verifyInfo;
	
	EditText smsCodeInput;
	private TextView tipsView;
	TextView countdownView;
	TextView confirmButton;
	/** 倒计时线程    */
	Thread countdownThread = null;
	/** 控制倒数线程结束用  */
	volatile boolean running = true;
	/** 倒数的秒数    */
	int countdown = 0;
	boolean waitingForSms = false;
	Handler handler = new SmsVerifyHandler(this);
	Runnable countdownTask = new CountdownLoop(this);
	
	private SmsReceiver smsReceiver = null;
	
	/**
	 * Needs verifyInfo and countdownView set, which is why onCreate calls it last. The first tick
	 * is posted 1000 ms later, so the starting value stays on screen for a full second.
	 */
	final void startCountdown(){
		countdown = verifyInfo.countdownSeconds;
		countdownView.setText(getString(ResUtils.getStringId(this, "get_verify_code"), countdown));
		countdownView.setEnabled(false);
		handler.postDelayed(new CountdownTick(this), 1000);
	}
	/**
	 *	停止倒数 
	 */
	final void stopCountdown(){
		// Re-enables the resend view even when no thread is alive, so it also ends the
		// handler-driven countdown.
		countdownView.setEnabled(true);
		if(countdownThread != null && countdownThread.isAlive()){
			// Clearing the flag covers a thread that is between checks. The interrupt wakes one
			// that is blocked in sleep or wait.
			running = false;
			countdownThread.interrupt();
		}
	}
	
	/**
	 * 重新获取短信验证码
	 */
	static void requestSmsCode(SmsVerifyActivity activity){
		// The handler is messaged before the SmsCodeTask is started with the shared
		// PayData.payInfo. The task's result comes back through SmsCodeCallback, which holds this
		// activity.
		activity.handler.sendMessage(activity.handler.obtainMessage(2, 2, 0));
		new SmsCodeTask(activity, PayData.payInfo).execute(new SmsCodeCallback(activity));
	}
	
	/**
	 * 注册接收短信的广播
	 */
	final void registerSmsReceiver(){
		// The null check stops a second registration. unregisterSmsReceiver resets the field, so
		// the receiver can be registered again later.
		if(hasReceiveSmsPermission() && smsReceiver==null){
			smsReceiver = new SmsReceiver(this);
			IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
			// SMS_RECEIVED is an ordered broadcast, and a higher priority puts this receiver ahead
			// of lower-priority ones.
			filter.setPriority(1000);
			registerReceiver(smsReceiver, filter);
			FastPayLog.log(SmsVerifyActivity.TAG, "registerReceive");
		}
	}
	
	final void unregisterSmsReceiver(){
		if(smsReceiver != null){
			FastPayLog.log(SmsVerifyActivity.TAG, "unRegisterReceive");
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
	}
	
	/**
	 * 启动倒计时线程
	 */
	static void startCountdownThread(SmsVerifyActivity activity){
		activity.running = true;
		activity.countdownThread = new Thread(activity.countdownTask);
		activity.countdownThread.start();
	}
	
	/**
	 * 判断是否有接收短信的权限
	 */
	private boolean hasReceiveSmsPermission(){
		// Only checks whether RECEIVE_SMS is declared in the package's requested permissions. It
		// does not check whether the permission has been granted at runtime.
		boolean isOwnPermisson=false;
		PackageManager pm=getPackageManager();
		try {
			String getpackeManage=pm.getPackageInfo(getPackageName(),0).packageName;
			PackageInfo pi = pm.getPackageInfo(
					getpackeManage, 
					PackageManager.GET_PERMISSIONS);
			String[] premisionStrings=pi.requestedPermissions;
			for(int i=0;i<premisionStrings.length;i++){
			   if(Manifest.permission.RECEIVE_SMS.equals(premisionStrings[i])){
				   isOwnPermisson=true;
				   break;
			   }
			}   
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		FastPayLog.log(SmsVerifyActivity.TAG, "isOwnPesmisson:"+isOwnPermisson);
		return isOwnPermisson;
	}
	
	@Override
	public final void trackBack(){
		super.trackBack();
		Map<String, String> map = new HashMap<String, String>();
		map.put("payChannelType", PayConfig.payChannelType+"");
		OneClickPayStatistics.onEvent("22522", map);
		FastPayLog.log("statistics", "onclickpay -------------> ["+PayConfig.payChannelType+"] backFromOCP3");
	}
	
	@Override
	public final void trackSureToEsc(){
		super.trackSureToEsc();
		Map<String, String> map = new HashMap<String, String>();
		map.put("payChannelType", PayConfig.payChannelType+"");
		OneClickPayStatistics.onEvent("22524", map);
		FastPayLog.log("statistics", "onclickpay -------------> ["+PayConfig.payChannelType+"] sureToEscOCP3");
	}
	
	@Override
	public final void trackCancelToEsc(){
		super.trackCancelToEsc();
		Map<String, String> map = new HashMap<String, String>();
		map.put("payChannelType", PayConfig.payChannelType+"");
		OneClickPayStatistics.onEvent("22523", map);
		FastPayLog.log("statistics", "onclickpay -------------> ["+PayConfig.payChannelType+"] cancelToEscOCP3");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // verifyInfo must be present, because the phone masking and startCountdown read it
        // straight away.
        verifyInfo = (VerifyInfo) getIntent().getSerializableExtra("verify_info");
        registerSmsReceiver();
        
        setContentView(ResUtils.getLayoutId(this, "fentenix_oneclickpay_layout_smsverify"));
        tipsView = (TextView)findViewById(ResUtils.getId(this, "oneclickpay_verify_tips"));
        // Keeps characters 0–2 and 7–10, for example 13800001234 becomes 138****1234. A number
        // shorter than 11 characters throws here.
        String phone = verifyInfo.phoneNumber.substring(0, 3) + "****" + verifyInfo.phoneNumber.substring(7, 11);
        tipsView.setText(getString(ResUtils.getStringId(this, "sms_verify_tips"), 
        		phone));
        
        countdownView = (TextView)findViewById(ResUtils.getId(this, "oneclickpay_timecounter"));
        countdownView.setOnClickListener(new ResendClickListener(this));
        
        confirmButton = (TextView)findViewById(ResUtils.getId(this, "onclickpay_confirm"));
        // Starts disabled, and nothing in this class enables it, so that is left to the listeners
        // that hold this activity.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

		smsCodeInput = (EditText)findViewById(ResUtils.getId(this, "oneclickpay_smscode"));
		smsCodeInput.addTextChangedListener(new SmsCodeWatcher(this));
		smsCodeInput.setKeyListener(new SmsKeyListener(this));

        startCountdown();
        Map<String, String> map = new HashMap<String, String>();
        map.put("payChannelType", PayConfig.payChannelType+"");
		OneClickPayStatistics.onEvent("22520", map);
		FastPayLog.log("statistics", "onclickpay -------------> ["+PayConfig.payChannelType+"] pv_OCP3Pay");
        
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Every id gets a ProgressDialog. Only id 1000 is made non-cancelable and given the paying
		// message.
		ProgressDialog dialog = new ProgressDialog(this);
		switch(id){
		case 1000:
			dialog.setCancelable(false);
			dialog.setMessage("正在支付...");
			break;
		}
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here keeps the receiver from outliving the activity. stopCountdown then
		// ends any countdown thread still running.
		unregisterSmsReceiver();
		stopCountdown();
	}
	
}
