/*
 * Closes the open private chat and returns to the simi list. It clears simiSelected and
 * simiUserId, hides the chat and send views, and refreshes simiAdapter. findMsgLayout is shown
 * only when userMsgs is null or empty.
 */
package com.gz.badian.activity;

import android.view.View;

final class YanYiBackClickListener implements View.OnClickListener
{
  final YanYiMcActivity activity;
  
  YanYiBackClickListener(YanYiMcActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.activity.simiSelected = false;
    this.activity.simiChatLayout.setVisibility(View.GONE);
    this.activity.simiList.setVisibility(View.VISIBLE);
    this.activity.sendLayout.setVisibility(View.GONE);
    this.activity.simiUserId = "";
    this.activity.simiAdapter.notifyDataSetChanged();
    if ((this.activity.userMsgs == null) || (this.activity.userMsgs.size() == 0))
    {
      this.activity.findMsgLayout.setVisibility(View.VISIBLE);
      return;
    }
    this.activity.findMsgLayout.setVisibility(View.GONE);
  }
}
