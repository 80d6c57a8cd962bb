/*
 * Text watcher that sets AddDynActivity's hasImageAttachment to whether the watched text is
 * non-empty, then asks the activity to refresh its submit state.
 */
package com.gz.badian.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class DynTextWatcher implements TextWatcher {

    DynTextWatcher(AddDynActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if(this.text.length() > 0)
            activity.hasImageAttachment = true;
        else
            activity.hasImageAttachment = false;
        activity.updateSubmitState();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence cs, int i, int j, int k) {
        // For each edit, onTextChanged runs before afterTextChanged, so text already holds the new
        // content by the time afterTextChanged reads its length.
        this.text = cs;
    }

    final AddDynActivity activity;
    CharSequence text;
}
