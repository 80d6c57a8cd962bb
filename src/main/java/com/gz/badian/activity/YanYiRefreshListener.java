/*
 * Connects the XListView gestures to guest loading: a pull-to-refresh calls requestGuestPage with
 * 1 and a load-more calls it with 2.
 */
package com.gz.badian.activity;

import me.maxwin.view.XListView;

final class YanYiRefreshListener implements XListView.IXListViewListener
{
  final YanYiMcActivity activity;
  
  YanYiRefreshListener(YanYiMcActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onRefresh()
  {
    YanYiMcActivity.requestGuestPage(this.activity, 1);
  }
  
  @Override
  public final void onLoadMore()
  {
    YanYiMcActivity.requestGuestPage(this.activity, 2);
  }
}
