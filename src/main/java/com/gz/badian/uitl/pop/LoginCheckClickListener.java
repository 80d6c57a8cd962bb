/*
 * Click handler for BarInfoPopup. When a user is logged in, it starts AddCollectTask for userId on
 * a new thread; with no current user the click does nothing.
 */
package com.gz.badian.uitl.pop;

import android.view.View;

import com.gz.badian.util.UserUtil;

final class LoginCheckClickListener implements View.OnClickListener {
    final BarInfoPopup owner;
    private final String userId;
    
    LoginCheckClickListener(BarInfoPopup owner, String userId) {
	this.owner = owner;
	this.userId = userId;
    }

    @Override
    public final void onClick(View v) {
	if (null != UserUtil.currentUser) {
	    new Thread(new AddCollectTask(owner, userId)).start();
	}
    }
}
