/*
 * Uploads a cover image and then a video for a new dynamic, storing the returned URLs and the
 * video size on AddDynActivity before signalling its handler. The two uploads run one after the
 * other, and the video upload is signed with the current user's credentials. Any exception in
 * either upload, including a missing key in a JSON response, skips the remaining steps and sends
 * message -1 instead of 0.
 */
package com.gz.badian.activity;

import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.MD5;
import com.gz.badian.util.UserUtil;

import java.io.File;

import org.json.JSONObject;

final class AddDynUploadTask implements Runnable {
    final AddDynActivity activity;

    AddDynUploadTask(AddDynActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            String path = Constant.formatsDirectory + File.separator
                    + "8video.JPEG";
            File file = new File(path);
            String url = Constant.uploadImgsUrl;
            String imgJson = CommonUtil.uploadFile(file, url, "filename");
            JSONObject obj = new JSONObject(imgJson);
            this.activity.path = obj.getString("img_url");

            File videoFile = new File(Constant.photoDirectory + File.separator
                    + "8video.mp4");
            // Size in kilobytes by integer division: for example, 5,000 bytes gives 4. A missing
            // file has length 0, so the size is 0.
            this.activity.timestamp = videoFile.length() / 1024;
            String uid = UserUtil.getCurrentUser().getUserId();
            String psw = UserUtil.getCurrentUser().getToken();
            // The appsign value is the upper-cased MD5 of the user id followed directly by the
            // token.
            String password = MD5.md5(uid + psw).toUpperCase();
            String uploadFilesUrl = Constant.uploadFilesUrl + "?type=1&auserid="
                    + uid + "&appsign=" + password;
            String videoJson = CommonUtil.uploadFile(videoFile, uploadFilesUrl,
                    "video");
            JSONObject obj2 = new JSONObject(videoJson);
            this.activity.description = obj2.getString("web_url");
            this.activity.handler.sendMessage(this.activity.handler
                    .obtainMessage(0));
        } catch (Exception e) {
            this.activity.handler.sendMessage(this.activity.handler
                    .obtainMessage(-1));
        }
    }
}
