/*
 * Handles taps on a PLA_AdapterView row the same way as YanYiUserItemClickListener, but without
 * hiding the input first. It logs Action0018, reads the User tagged on the row under R.string.tag,
 * and opens a UserInfoPopup for that id and nickname.
 */
package com.gz.badian.activity;

import android.view.View;

import com.gz.badian.R;
import com.gz.badian.bean.User;
import com.gz.badian.uitl.pop.UserInfoPopup;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.tencent.stat.StatService;

final class YanYiUserPlaItemClickListener implements PLA_AdapterView.OnItemClickListener
{
  final YanYiMcActivity activity;
  
  YanYiUserPlaItemClickListener(YanYiMcActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onItemClick(View view, int position)
  {
    StatService.trackCustomEvent(this.activity, "Action0018", new String[] { "badian" });
    User user = (User)view.getTag(R.string.tag);
    String userId = user.getUserId();
    String nickname = user.getNickname();
    UserInfoPopup userInfoPopup = new UserInfoPopup(this.activity);
    userInfoPopup.setCallback(this.activity.mainHandler, this.activity.ssoHandler);
    // Gravity 80 is Gravity.BOTTOM, and mainHandler and ssoHandler receive the popup's callbacks.
    userInfoPopup.showUserPopup(this.activity.bottomText, userId, nickname, true, false).showAtLocation(this.activity.bottomText, 80, 0, 0);
  }
}
