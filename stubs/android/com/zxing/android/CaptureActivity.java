// Stand-in for the QR scanner activity (com.zxing.android.CaptureActivity), which no registry
// serves; the camera is a device. It scans nothing: it finishes at once with the text the run or
// the test gives it (system property badian.qr.result) as the result extra "codedContent", or
// cancelled when none is given.
package com.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String result = System.getProperty("badian.qr.result");
		if (result == null) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, new Intent().putExtra("codedContent", result));
		}
		finish();
	}
}
