/*
 * Turns numeric messages from DynMsgActivity's background tasks and list rows into UI changes on
 * the thread that created the handler. Codes 2 and 3 report comment results, codes 4 and 5 report
 * the result of a report request, codes 0 and 1 open the comment box, and code 10 plays an audio
 * clip. Any other code is ignored.
 */
package com.gz.badian.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.gz.badian.R;
import com.gz.badian.bean.User;
import com.gz.badian.util.UserUtil;

import java.util.Map;

final class DynMsgHandler extends Handler {

	DynMsgHandler(DynMsgActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 2) {
			// 评论成功
			activity.hideFacePanel();
			activity.loadComments(1);
			activity.setReplyHint("1", "");
			Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 3) {
			// 评论失败
			activity.hideFacePanel();
			Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 4) {
			// 已举报
			Toast.makeText(activity, "已举报，感谢您的反馈", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 5) {
			// 举报失败
			Toast.makeText(activity, "举报失败", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 0) {
			// 输入评论
			activity.setReplyHint("1", "");
			activity.toggleKeyboard();
		} else if (msg.what == 1) {
			// 回复某人
			activity.user = (User) msg.obj;
			// When a user replies to their own comment, the plain comment hint is used. Otherwise
			// the hint names the other user, and reply type "2" makes CommentSendTask add ruserid
			// and rname.
			if (UserUtil.currentUser != null
					&& UserUtil.currentUser.getUserId().equals(
							activity.user.getUserId())) {
				activity.setReplyHint("1", "");
			} else {
				activity.setReplyHint("2", activity.user.getNickname());
			}
			activity.toggleKeyboard();

		} else if (msg.what == 10) {
			// 播放音频
			activity.stopAudio();
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) msg.obj;
			activity.audioImage = (ImageView) map.get("imageview");
			activity.audioImage.setImageResource(R.drawable.anim_audio_play);
			activity.audioAnimation = (AnimationDrawable) activity.audioImage
					.getDrawable();
			activity.audioAnimation.start();
			String audioUrl = (String) map.get("audiourl");
			activity.playAudio(audioUrl);

		}
	}

	final DynMsgActivity activity;
}
