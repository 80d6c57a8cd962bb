/*
 * Runs on a background thread to fetch the latest version info and decide between offering an
 * update and reporting the app as current. Only a reply with code "1000" is examined further. For
 * such a reply, its "info" string is parsed as a second JSON object, "playstate" is copied into
 * UserUtil.loginType, and the versions are compared with compareVersions. An update message
 * carries the info JSON to the dialog, and every other outcome except a null or empty reply sends
 * msgLatest.
 */
package com.gz.badian.uitl.pop;

import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.Map;

import org.json.JSONObject;

final class VersionCheckTask implements Runnable {
    final UpdateChecker checker;
    private final String url;
    private final Map params;
    private final String currentVersion;

    VersionCheckTask(UpdateChecker updateChecker, String url, Map params, String version) {
        this.checker = updateChecker;
        this.url = url;
        this.params = params;
        this.currentVersion = version;
    }
    public final void run() {
        try {
            String result = CommonUtil.postWithSign(this.url, this.params);
            // A null or empty reply sends no message at all, so the user sees nothing.
            if (result != null && !"".equals(result)) {
                JSONObject resultJson = new JSONObject(result);
                String code = CommonUtil.getJsonString(resultJson, "code", "0");
                if ("1000".equals(code)) {
                    // "info" is read as a string and parsed again as JSON. When the key is
                    // missing, the "0" default fails to parse and ends in msgLatest through the
                    // catch.
                    String os = CommonUtil.getJsonString(resultJson, "info", "0");
                    JSONObject infoJson = new JSONObject(os);
                    String newVersion = CommonUtil.getJsonString(infoJson, "version", "0");
                    // Set on every "1000" reply, before the version comparison and regardless of
                    // its result.
                    UserUtil.loginType = CommonUtil.getJsonString(infoJson, "playstate", "0");
                    if (!currentVersion.equals(newVersion)) {
                        // Different strings that compare equal, such as "1.0" and "1.0.0", give 0
                        // and also lead to msgLatest; only a strictly newer server version shows
                        // the dialog.
                        if (compareVersions(newVersion, currentVersion) > 0) {
                            // 显示升级对话框
                            this.checker.handler.sendMessage(this.checker.handler.obtainMessage(this.checker.msgUpdate, infoJson));
                        } else {
                            this.checker.handler.sendEmptyMessage(this.checker.msgLatest);
                        }
                    } else {
                        this.checker.handler.sendEmptyMessage(this.checker.msgLatest);
                    }
                } else {
                    this.checker.handler.sendEmptyMessage(this.checker.msgLatest);
                }
            }
        } catch (Exception e) {
            // Any exception, including a failed parse of either JSON text, is reported as
            // msgLatest.
            this.checker.handler.sendEmptyMessage(this.checker.msgLatest);
        }
    }

    /**
     * Splits both versions on dots and compares them segment by segment, padding the shorter one
     * with "0", and the first difference decides the sign. Numeric segments compare as longs, so
     * "1.2" vs "1.10" compares 2 with 10 and returns a negative value. When a segment is not a
     * number, the two segments are compared as strings instead.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
            } catch (NumberFormatException e) {
                // Also covers segments that are empty after trimming, as in "1..2", because
                // Long.valueOf("") throws NumberFormatException.
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
