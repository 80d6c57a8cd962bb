/*
 * Acts on UpdateChecker's message codes on the handler's thread. msgLatest shows an up-to-date
 * toast unless finishOnDownload is set, msgUpdate shows the dialog for the JSONObject in obj, and
 * msgDownload starts the download for the String in obj. msgQuit finishes the activity and the
 * home tab, then kills the process.
 */
package com.gz.badian.uitl.pop;

import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import com.gz.badian.activity.HomeTabActivity;

import org.json.JSONObject;

final class UpdateHandler extends Handler {
    final UpdateChecker checker;

    UpdateHandler(UpdateChecker updateChecker) {
        this.checker = updateChecker;
    }
    @Override
    public final void handleMessage(Message message) {
        if (message.what == this.checker.msgLatest) {
            if (this.checker.finishOnDownload) {
            } else {
                Toast.makeText(this.checker.activity, "已经是最新版本", Toast.LENGTH_SHORT).show();
            }
        } else if (message.what == this.checker.msgUpdate) { // 显示升级对话框
            JSONObject infoJson = (JSONObject) message.obj;
            this.checker.showUpdateDialog(infoJson);
        } else if (message.what == this.checker.msgDownload) { // 启动下载
            String downloadUrl = (String) message.obj;
            this.checker.startDownload(downloadUrl);
        } else if (message.what == this.checker.msgQuit) { // 退出应用
            this.checker.activity.finish();
            Log.i("quitApp", "退出_tab");
            if (HomeTabActivity.instance != null) {
                HomeTabActivity.instance.finish();
            }
            // finish() only schedules the close, so killing the process straight afterwards means
            // the activities' teardown callbacks may not run.
            Process.killProcess(Process.myPid());
        } else if (message.what == this.checker.msgCancel) { // 稍后操作
            if (this.checker.finishOnDownload) {
            }
        }
    }
}
