/*
 * Opens a user info popup for a tapped list row. It logs the Action0018 stat event, hides input,
 * and reads the User stored on the row under R.string.tag.
 */
package com.gz.badian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gz.badian.R;
import com.gz.badian.bean.User;
import com.gz.badian.uitl.pop.UserInfoPopup;
import com.tencent.stat.StatService;

final class YanYiUserItemClickListener implements AdapterView.OnItemClickListener
{
  final YanYiMcActivity activity;
  
  YanYiUserItemClickListener(YanYiMcActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    StatService.trackCustomEvent(this.activity, "Action0018", new String[] { "badian" });
    this.activity.hideInput();
    // Each row view must carry a User under this tag; without one, user is null and the click
    // fails at getUserId.
    User user = (User)view.getTag(R.string.tag);
    String userId = user.getUserId();
    String nickname = user.getNickname();
    UserInfoPopup userInfoPopup = new UserInfoPopup(this.activity);
    userInfoPopup.setCallback(this.activity.mainHandler, this.activity.ssoHandler);
    // The popup reports back through mainHandler and ssoHandler. It is shown from bottomText's
    // window with gravity 80, Gravity.BOTTOM, and no offset.
    userInfoPopup.showUserPopup(this.activity.bottomText, userId, nickname, true, false).showAtLocation(this.activity.bottomText, 80, 0, 0);
  }
}
