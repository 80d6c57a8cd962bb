/*
 * Removes one photo of the current user through a signed POST to Constant.deleteUserImgUrl. It
 * then sends 1 to MorePhotoActivity's handler when the code is "1000" and 2 otherwise.
 * PhotoHandler turns these into a reload or a toast.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class DeletePhotoTask implements Runnable {
    final MorePhotoActivity activity;
    private final String photoId;

    DeletePhotoTask(MorePhotoActivity activity2, String photoId) {
        activity = activity2;
        this.photoId = photoId;
    }

    @Override
    public final void run() {
        String host = Constant.deleteUserImgUrl;
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // UserUtil.currentUser must be non-null here, or getUserId throws before any message is
        // sent.
        paramsMap.put("userid", UserUtil.currentUser.getUserId());
        paramsMap.put("id", photoId);
        String resp = CommonUtil.postWithSign(host, paramsMap);
        if (resp != null && !"".equals(resp)) {
            try {
                JSONObject jObj = new JSONObject(resp);
                if ("1000".equals(jObj.getString("code"))) {
                    activity.handler.sendEmptyMessage(1);
                    // Returning here keeps success from falling through to the 2 below. JSON
                    // errors and other codes both end there.
                    return;
                }
            } catch (JSONException e) {
            }
        }
        activity.handler.sendEmptyMessage(2);
    }
}
