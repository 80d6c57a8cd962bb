/*
 * Connects the XListView pull actions to requestGuestPage: pull-to-refresh passes 1 and load-more
 * passes 2, and the paging itself is left to that method.
 */
package com.gz.badian.activity;

import me.maxwin.view.XListView;

final class ListRefreshListener2 implements XListView.IXListViewListener {

    final YanYiBaDianActivity activity;

    ListRefreshListener2(YanYiBaDianActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        //刷新数据
        YanYiBaDianActivity.requestGuestPage(activity, 1);
    }

    @Override
    public final void onLoadMore() {
        //加载更多
        YanYiBaDianActivity.requestGuestPage(activity, 2);
    }
}
