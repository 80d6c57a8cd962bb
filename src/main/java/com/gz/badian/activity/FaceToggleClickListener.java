/*
 * Click handler for the face button: when checkWeiboLogin returns false it hides the input and
 * gift panels; when it returns true it hides the face chooser and resets the button image to
 * chat_face_bg.
 */
package com.gz.badian.activity;

import android.view.View;

import com.gz.badian.R;

final class FaceToggleClickListener implements View.OnClickListener {

    FaceToggleClickListener(YanYiBaDianActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick(View v) {
        if(!activity.checkWeiboLogin()) {
            activity.hideInputPanels();
            activity.hideGiftPanel();
        } else {
            activity.faceChooser.setVisibility(View.GONE);
            activity.faceBtn.setImageResource(R.drawable.chat_face_bg);
        }
    }

    final YanYiBaDianActivity activity;
}
