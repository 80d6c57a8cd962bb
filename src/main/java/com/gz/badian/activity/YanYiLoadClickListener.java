package com.gz.badian.activity;

import android.view.View;

/**
 * Switches to the guest tab and reloads page mode 1. The progress bar stays visible until the load
 * hides it.
 */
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
    this.activity.msgLayout.setVisibility(8);
    this.activity.simiLayout.setVisibility(8);
    this.activity.guestList.setVisibility(0);
    this.activity.sendLayout.setVisibility(8);
    this.activity.datingLine.setVisibility(4);
    this.activity.simiLine.setVisibility(4);
    this.activity.bayouLine.setVisibility(0);
    this.activity.guestProgress.setVisibility(0);
    YanYiMcActivity.requestGuestPage(this.activity, 1);
  }
}
