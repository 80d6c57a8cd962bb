// Stand-in for Tencent's push SDK (XG, com.tencent.android.tpush), which no registry serves.
// Push is a plain stand-in: no push server is reached and no message arrives. A notification
// click is handed in by the run or the test the way a click opens the app: the activity's intent
// carries the push's custom content in the extra "custom_content"; onActivityStarted returns it
// once as a click result (and null when there is none).
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class XGPushManager {

	public static void registerPush(Context context) {
	}

	public static XGPushClickedResult onActivityStarted(Activity activity) {
		Intent intent = activity.getIntent();
		if (intent == null || !intent.hasExtra("custom_content")) {
			return null;
		}
		String content = intent.getStringExtra("custom_content");
		intent.removeExtra("custom_content");
		return new XGPushClickedResult(content);
	}

	public static void onActivityStoped(Activity activity) {
	}
}
