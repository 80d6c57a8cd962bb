/*
 * Shows the about screen: a back button that calls onBackPressed and a label holding the app
 * version, with StatService told when the page starts and stops being visible.
 */
package com.gz.badian.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.uitl.pop.UpdateChecker;
import com.tencent.stat.StatService;

public class MoreAboutUsActivity extends FragmentActivity implements
		View.OnClickListener {

	private TextView versionText;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_last:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_aboutus);
		findViewById(R.id.return_last).setOnClickListener(this);
		
		versionText = (TextView) findViewById(R.id.version_text);
		String version = new UpdateChecker(MoreAboutUsActivity.this, false).getVersionName();
		// The version name is shown with a "V" prefix, so a name of 2.1 appears as V2.1.
		versionText.setText("V" + version);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.trackEndPage(this, "more_about");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Uses the same page name as trackEndPage in onPause, so the two calls bracket each period
		// the screen is in the foreground.
		StatService.trackBeginPage(this, "more_about");
	}

}
