/*
 * Background job that posts the signed add-collect request for the activity's user and room, then
 * turns the reply into one mainHandler code: 25 when the reply's code is "1000", 27 when it is
 * "3001", and 26 otherwise.
 */
package com.gz.badian.activity;

import android.util.Log;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class AddCollectTask3 implements Runnable {

    AddCollectTask3(YanYiBaDianActivity parent) {
        activity = parent;
    }

    @Override
    public final void run() {
        String url = Constant.addCollectUrl;
        Map args = new HashMap();
        args.put("userid", activity.myUserId);
        args.put("roomid", activity.roomId);
        Object jsonResult = CommonUtil.postWithSign(url, args);
        // A null or empty reply ends at 26, and so does JSON that will not parse. So does a reply
        // with no code field, because getString then throws JSONException. The UI therefore gets
        // one of 25, 26 or 27 for every reply that comes back.
        if (jsonResult != null && !"".equals(jsonResult)) {
            Log.i("CommonUtil", "addCollect:" + ((String) (jsonResult)));
            try {
                JSONObject jsonObj = new JSONObject(((String) (jsonResult)));
                if ("1000".equals(jsonObj.getString("code")))
                    activity.mainHandler.sendEmptyMessage(25);
                else
                if ("3001".equals(jsonObj.getString("code")))
                    activity.mainHandler.sendEmptyMessage(27);
                else
                    activity.mainHandler.sendEmptyMessage(26);
            }
            catch (JSONException e) {
                activity.mainHandler.sendEmptyMessage(26);
            }
        } else {
            activity.mainHandler.sendEmptyMessage(26);
        }
    }

    final YanYiBaDianActivity activity;
}
