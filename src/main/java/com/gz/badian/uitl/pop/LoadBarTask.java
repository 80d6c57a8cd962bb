/*
 * Fetches a Bar by id through CommonUtil.requestBar and posts it to BarInfoPopup's handler as
 * message 0, with the Bar in obj.
 */
package com.gz.badian.uitl.pop;

import com.gz.badian.bean.Bar;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

final class LoadBarTask implements Runnable {
    final BarInfoPopup controller;
    private final String id;

    LoadBarTask(BarInfoPopup barInfoPopup, String string) {
        this.controller = barInfoPopup;
        this.id = string;
    }

    public final void run() {
        String url = Constant.getBarUrl;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        Bar bar = CommonUtil.requestBar(url, params);
        // Sent without any check, so the handler's message-0 branch receives whatever requestBar
        // returned.
        controller.handler.sendMessage(controller.handler.obtainMessage(0, bar));
    }
}
