/*
 * Opens a user info popup for a tapped list item: it records the event "Action0018", reads the
 * User stored in the item's tag under R.string.tag, and shows the popup at the bottom of the
 * window, anchored on bottomText.
 */
package com.gz.badian.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.gz.badian.R;
import com.gz.badian.bean.User;
import com.gz.badian.uitl.pop.UserInfoPopup;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.tencent.stat.StatService;

final class UserItemClickListener3 implements PLA_AdapterView.OnItemClickListener {

    final YanYiBaDianActivity activity;

    UserItemClickListener3(YanYiBaDianActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view, int index) {

        StatService.trackCustomEvent(activity, "Action0018", "badian");

        // An item with no User tag throws a NullPointerException at getUserId.
        User friend = (User) view.getTag(R.string.tag);
        String uname = friend.getUserId();
        String uphone = friend.getNickname();

        UserInfoPopup userInfoPopup = new UserInfoPopup(activity);
        userInfoPopup.setCallback(activity.mainHandler, activity.weiboSsoHandler);
        // The first flag is true here, while the chat-message path in MessageHandler passes false.
        PopupWindow userInfoPopupW = userInfoPopup.showUserPopup(activity.bottomText, uname, uphone, true, false);
        userInfoPopupW.showAtLocation(activity.bottomText, Gravity.BOTTOM, 0, 0);
    }
}
