/*
 * Click listener whose onClick does nothing; it holds the activity reference but never uses it.
 */
package com.gz.badian.activity;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
	
	final YanYiBarActivity activity;

	NoopClickListener(YanYiBarActivity activity) {
		this.activity = activity;
	}

@Override
public final void onClick(View v) {
}

}
