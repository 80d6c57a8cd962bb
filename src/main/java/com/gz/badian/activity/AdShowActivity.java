/*
 * Shows a titled web page, with a back button and a share button. The page comes from the
 * launching intent or from the custom content of a tapped XG push notification. onCreate reads the
 * intent extras and wires the buttons. onResume may then replace those values from the push, sets
 * up and loads the WebView, and sets the title. fromPush decides whether back goes to
 * HomeTabActivity.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.common.Constant;
import com.gz.badian.uitl.pop.SharePopup;
import com.gz.badian.util.AdJavaScriptInterface;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

import org.json.JSONException;
import org.json.JSONObject;

public class AdShowActivity extends FragmentActivity implements View.OnClickListener {
	
	private Handler handler = new Handler();
	
	private WebView webView;
	/**
	 * Becomes true once onResume sees a push click with non-empty custom content, and stays true
	 * for this instance.
	 */
	private boolean fromPush;
	private String title;
	private String showUrl;
	private String openId;
	ProgressBar progressBar;
	
	/**
	 * 返回
	 */
	@Override
	public void onBackPressed() {
        // When the page was opened from a push and UserUtil.locating is false, back starts
        // HomeTabActivity with a fade and closes this page instead of using the default back
        // behaviour.
        if(fromPush && !UserUtil.locating) {
        	startActivity(new Intent(
                    AdShowActivity.this, 
                    HomeTabActivity.class));
        	this.overridePendingTransition(
        			android.R.anim.fade_in, 
        			android.R.anim.fade_out);
        	finish();
        } else {
        	super.onBackPressed();
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_show);
		fromPush = false;
		title = getIntent().getStringExtra("title");
		showUrl = getIntent().getStringExtra("showurl");
		openId = getIntent().getStringExtra("openid");
		progressBar = (ProgressBar)findViewById(R.id.progress_all);
		
		findViewById(R.id.return_last).setOnClickListener(this);
		findViewById(R.id.share_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_last:
			onBackPressed();
			break;
		case R.id.share_btn:
			SharePopup sharePopup = 
					new SharePopup(AdShowActivity.this, "1", openId, "");
			sharePopup.showShareDialog();
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with XGPushManager.onActivityStarted in onResume.
		XGPushManager.onActivityStoped(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if(click != null) {//判断是否从信鸽推送的通知打开activity
			String customContent = click.getCustomContent();
			if(customContent != null && !"".equals(customContent)) {
				try {
					// fromPush is set before parsing, so malformed JSON still changes what back
					// does, while title, URL and open id keep their intent values.
					fromPush = true;
					JSONObject jsonObject = new JSONObject(customContent);
	            	String pushTitle = CommonUtil.getJsonString(jsonObject, "title", "活动界面");
	            	String pushShowUrl = CommonUtil.getJsonString(jsonObject, "showurl", Constant.webHostAlt);
	            	String openId = CommonUtil.getJsonString(jsonObject, "openid", "");
	            	title = pushTitle;
	            	showUrl = pushShowUrl;
	            	this.openId = openId;
	            	// Face init and MTA crash and stat reporting start here only when
	            	// UserUtil.locating is false; face init runs on its own thread so onResume
	            	// does not wait for it.
	            	if(!UserUtil.locating){
		            	Thread initThread = new Thread(new FaceInitTask(this));
		            	initThread.start();
		        		
		        		StatConfig.setDebugEnable(false);
		        		StatConfig.setAutoExceptionCaught(true);
		        		StatConfig.setStatSendStrategy(StatReportStrategy.INSTANT);//每条消息实时发送
		        		StatConfig.initNativeCrashReport(AdShowActivity.this, null);
		        		// 初始化并启动MTA
		        		try {
		        			StatService.startStatService(AdShowActivity.this, 
		        					"YOUR_MTA_APP_KEY", "2.0.0");
		        		} catch (Exception e) {
		        			Log.e( "MTA" , e.getMessage());
		        			// MTA初始化失败
		        		}
	            	}
				} catch (JSONException e) {}
			}
		}
		// This runs on every resume, so the WebView is set up again and the page reloaded each
		// time; with no URL the view is left unloaded and only the title is set.
		if(showUrl != null && !"".equals(showUrl)) {
			webView = (WebView)findViewById(R.id.ad_webview);
			webView.setWebViewClient(new AdWebViewClient(AdShowActivity.this));
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setCacheMode(
					WebSettings.LOAD_NO_CACHE);
			//添加js借口：只给应用自己网站的页面
			String showHost = Uri.parse(showUrl).getHost();
			// The "show" JavaScript bridge is added only when the page host equals the host of
			// Constant.webHostAlt or Constant.webHost; other pages run JavaScript without the
			// bridge.
			if (showHost != null && (showHost.equals(Uri.parse(Constant.webHostAlt).getHost())
					|| showHost.equals(Uri.parse(Constant.webHost).getHost()))) {
				webView.addJavascriptInterface(
						new AdJavaScriptInterface(this), "show");
			}
			
			webView.loadUrl(showUrl);
		}
		TextView titleText = (TextView)findViewById(R.id.title_text);
		titleText.setText(title);
	}
	
}
