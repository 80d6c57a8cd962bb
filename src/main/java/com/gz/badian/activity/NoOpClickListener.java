/*
 * Click listener with an empty onClick; a view that uses it takes clicks without any action.
 */
package com.gz.badian.activity;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final YanYiBarActivity2 activity;

    NoOpClickListener(YanYiBarActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
    }
}
