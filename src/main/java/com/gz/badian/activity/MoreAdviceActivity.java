/*
 * Collects a feedback message and posts it from a background thread. onCreate schedules the soft
 * keyboard to open 200 ms later and opens the canSubmit gate. A submit click closes the gate, then
 * either rejects blank text with a toast and reopens it, or starts a SubmitAdviceTask thread with
 * the phone model, MAC address and text. finish hides the keyboard before the screen closes, and
 * onDestroy cancels the keyboard timer.
 */
package com.gz.badian.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.gz.badian.R;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.tencent.stat.StatService;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class MoreAdviceActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Cleared at the start of each accepted submit click and set again only on blank input or by
	 * enableSubmit, so taps made while it is false start no thread.
	 */
	boolean canSubmit;
	int stateIdle = 1;
	int stateLoading = 2;
	int stateDone = 3;
	int delayMillis = 500;

	EditText adviceEdit;
	InputMethodManager inputMethodManager;
	@SuppressLint("HandlerLeak")
	Handler handler = new AdviceHandler(this);
	private Timer keyboardTimer;

	// Allows the submit button to be used again once a request has finished
	static void enableSubmit(MoreAdviceActivity activity) {
		activity.canSubmit = true;
	}

	@Override
	public void finish() {
		// Uses adviceEdit's window token, so it relies on onCreate having bound both adviceEdit
		// and inputMethodManager.
		inputMethodManager.hideSoftInputFromWindow(adviceEdit.getWindowToken(),
				0);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_last:
			onBackPressed();
			break;
		case R.id.submit_btn:
			if (canSubmit) {
				canSubmit = false;
				// Trimmed before the length check, so text made only of spaces counts as empty.
				String content = adviceEdit.getText().toString().trim();
				if (content.length() == 0) {
					canSubmit = true;
					Toast.makeText(getApplicationContext(), "请输入意见内容", Toast.LENGTH_SHORT)
						.show();
					break;
				}
				String url = Constant.addFeedbackUrl;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("phonetype", Build.MODEL);
				params.put("phonecode", CommonUtil.getMacAddress(this));
				params.put("content", content);
				new Thread(new SubmitAdviceTask(this, url, params)).start();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_advice);
		adviceEdit = (EditText) findViewById(R.id.advice_edit);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboardTimer = new Timer();
		// ShowKeyboardTask runs once on the Timer's own thread, not the main thread; cancelling
		// the timer in onDestroy keeps it from running after the screen is gone if it has not
		// fired yet.
		keyboardTimer.schedule(new ShowKeyboardTask(this), 200);
		findViewById(R.id.return_last).setOnClickListener(this);
		findViewById(R.id.submit_btn).setOnClickListener(this);
		canSubmit = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.trackEndPage(this, "more_advice");
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(this, "more_advice");
	}

	@Override
	protected void onDestroy() {
		keyboardTimer.cancel();
		super.onDestroy();
	}

}
