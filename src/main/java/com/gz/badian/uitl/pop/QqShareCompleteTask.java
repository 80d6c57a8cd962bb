/*
 * Background task started when QqShareListener reports a completed QQ share; it runs
 * CommonUtil.checkUserStatus off the main thread.
 */
package com.gz.badian.uitl.pop;

import com.gz.badian.util.CommonUtil;

final class QqShareCompleteTask implements Runnable {
    final SharePopup.QqShareListener listener;
    
    QqShareCompleteTask(SharePopup.QqShareListener listener) {
	this.listener = listener;
    }

    public final void run() {
	CommonUtil.checkUserStatus();
    }
}
