/*
 * On click, calls BarInfoPopup.showCallDialog only when the given TextView holds text; empty text
 * makes the click do nothing.
 */
package com.gz.badian.uitl.pop;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

final class SearchClickListener implements View.OnClickListener {
    final BarInfoPopup controller;
    private final TextView textView;

    SearchClickListener(BarInfoPopup barInfoPopup, TextView textView) {
        this.controller = barInfoPopup;
        this.textView = textView;
    }
    public final void onClick(View view) {
        // TextUtils.isEmpty rejects only "", so text made only of spaces still passes.
        if (!TextUtils.isEmpty(this.textView.getText().toString())) {
            this.controller.showCallDialog();
        }
    }
}
