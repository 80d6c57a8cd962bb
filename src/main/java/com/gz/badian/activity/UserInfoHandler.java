/*
 * Runs UI work for UserInfoActivity by message code. Code 0 shows the loaded user and 2 shows the
 * loaded dyn; 10 plays an audio clip; 100 to 102 show toasts for the friend-request outcome; 13
 * and 14 set the button visibility from the friendship check. Any other code is ignored.
 */
package com.gz.badian.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.gz.badian.R;

import java.util.Map;

final class UserInfoHandler extends Handler {
    final UserInfoActivity activity;

    UserInfoHandler(UserInfoActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            // Shows whatever viewedUser holds, so the sender must set it before sending 0. In the
            // same way, dyn must be set before 2.
            this.activity.showUser(this.activity.viewedUser);
        } else if (msg.what == 2) {
            this.activity.showDyn(this.activity.dyn);
        } else if (msg.what == 10) { // 播放音频
            // stopAudio runs while audioIcon still points at the previous clip's icon.
            this.activity.stopAudio();
            // UserInfoSendClickListener sends this map. It must hold an ImageView under
            // "imageview" and a String URL under "audiourl"; the cast below only works if
            // anim_audio_play is an animation drawable.
            Map<String, Object> data = (Map<String, Object>) msg.obj;
            this.activity.audioIcon = (ImageView) data.get("imageview");
            this.activity.audioIcon
                    .setImageResource(R.drawable.anim_audio_play);
            this.activity.audioAnim = (AnimationDrawable) this.activity.audioIcon
                    .getDrawable();
            this.activity.audioAnim.start();
            String path = (String) data.get("audiourl");
            this.activity.playAudio(path);
        } else if (msg.what == 100) { // 发送申请成功
            // After a request is sent successfully, loadUserInfo is called so that the profile is
            // fetched again.
            this.activity.loadUserInfo();
            Toast.makeText(this.activity,
                    "好友申请发送成功", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 101) { // 已经是好友
            Toast.makeText(
                    this.activity,
                    "已经是好友，开始聊天吧",
                    Toast.LENGTH_SHORT).show();
        } else if (msg.what == 102) { // 申请失败
            Toast.makeText(this.activity,
                    "好友申请发送失败", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 13) {
            // UserInfoIsFriendTask sends 13 for a "1000" relation code, which hides the add-friend
            // button, and 14 for every other result, which shows it. Both codes make btnLayout
            // visible.
            this.activity.addFriendBtn.setVisibility(View.GONE);
            this.activity.btnLayout.setVisibility(View.VISIBLE);
        } else if (msg.what == 14) {
            this.activity.addFriendBtn.setVisibility(View.VISIBLE);
            this.activity.btnLayout.setVisibility(View.VISIBLE);
        }
    }
}
