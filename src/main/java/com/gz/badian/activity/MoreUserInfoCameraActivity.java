/*
 * Previews a captured photo given by the "path" extra, saves a scaled copy, and uploads it on
 * submit. onCreate loads a scaled bitmap from the path and saves it under the file's base name.
 * Submit shows an upload dialog and starts UploadPhotoTask once, guarded by the uploading flag.
 * uploadPhoto and saveAvatar start SetAvatarTask and SubmitPhotoTask on their own threads. finish
 * always runs releaseResources.
 */
package com.gz.badian.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.gz.badian.R;
import com.gz.badian.bean.User;
import com.gz.badian.uitl.pop.PopUtil;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

public class MoreUserInfoCameraActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView photoView;
    private Bitmap photoBitmap;
    private String photoPath;
    /**
     * 照片名称
     */
    String photoFileName;
    String uploadPath;
    String uploadResponse;
    String uploadUrl;
    User user;

    String photoType;

    Handler handler = new MoreUserInfoCameraHandler(this);

    AlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_myinfo_photo_camera);
        user = UserUtil.getCurrentUser();
        if (user != null) {
            photoPath = getIntent().getStringExtra("path");
            photoType = getIntent().getStringExtra("type");
            findViewById(R.id.return_last).setOnClickListener(this);
            findViewById(R.id.submit_btn).setOnClickListener(this);
            photoView = (ImageView) findViewById(R.id.photo_img);
            photoBitmap = CommonUtil.loadScaledBitmap(photoPath);
            if (photoBitmap != null) {
                photoView.setImageBitmap(photoBitmap);
                // The base name lies between the last "/" and the last ".", so "/dir/1234.jpg"
                // gives "1234".
                photoFileName = photoPath.substring(photoPath
                        .lastIndexOf("/") + 1, photoPath.lastIndexOf("."));
                CommonUtil.saveBitmap(photoBitmap, photoFileName);
            }
            uploading = true;
        }
    }

    public final void uploadPhoto() {
        Thread uploadToServiceThread = new Thread(new SetAvatarTask(this));
        uploadToServiceThread.start();
    }

    public final void saveAvatar() {
        Thread uploadSucceedThread = new Thread(new SubmitPhotoTask(this));
        uploadSucceedThread.start();
    }

    /**
     * While true, a submit tap may start an upload. The first tap sets it false, so later taps
     * only show the dialog again.
     */
    boolean uploading = true;

    /**
     * Cache clearing starts on its own thread, then the bitmap is taken off photoView and recycled.
     * finish() calls this, so every exit through finish frees the bitmap.
     */
    public final void releaseResources() {
        Thread clearCacheThread = new Thread(new ClearCacheTask2(this));
        clearCacheThread.start();
        if (photoBitmap != null) {
            // The view is cleared before recycle so the ImageView never draws a recycled bitmap.
            photoView.setImageBitmap(null);
            photoBitmap.recycle();
            photoBitmap = null;
        }
    }

    @Override
    public void finish() {
        releaseResources();
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_last:
                onBackPressed();
                break;
            case R.id.submit_btn:
                // The progress dialog is shown on every tap, even when an upload has already
                // started.
                progressDialog = PopUtil
                        .showUploadImgDialog(MoreUserInfoCameraActivity.this);
                if (uploading) {
                    uploading = false;
                    // The upload fields are reset to "" before the task starts.
                    uploadPath = "";
                    uploadUrl = "";
                    uploadResponse = "";
                    Thread uploadPhotoThread = new Thread(new UploadPhotoTask(this));
                    uploadPhotoThread.start();
                }
                break;
        }
    }

}
