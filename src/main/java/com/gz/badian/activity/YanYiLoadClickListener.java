/*
 * Switches the screen to the checked bayou tab. It clears simiUserId, shows the guest list and the
 * bayou underline, and hides the message, simi and send views. It then shows guestProgress and
 * calls requestGuestPage with 1, the same call a pull-to-refresh makes.
 */
package com.gz.badian.activity;

import android.view.View;

final class YanYiLoadClickListener implements View.OnClickListener
{
  final YanYiMcActivity activity;
  
  YanYiLoadClickListener(YanYiMcActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.activity.bayouTab.setChecked(true);
    this.activity.simiUserId = "";
    this.activity.msgLayout.setVisibility(View.GONE);
    this.activity.simiLayout.setVisibility(View.GONE);
    this.activity.guestList.setVisibility(View.VISIBLE);
    this.activity.sendLayout.setVisibility(View.GONE);
    this.activity.datingLine.setVisibility(View.INVISIBLE);
    this.activity.simiLine.setVisibility(View.INVISIBLE);
    this.activity.bayouLine.setVisibility(View.VISIBLE);
    this.activity.guestProgress.setVisibility(View.VISIBLE);
    YanYiMcActivity.requestGuestPage(this.activity, 1);
  }
}
