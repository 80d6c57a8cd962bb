/*
 * List-item click handler that closes the all-chat popup and shows the chosen user's nickname on
 * the button. It stores the nickname and id as chatName, and sets plainSend from the item
 * position.
 */
package com.gz.badian.activity;

import android.view.View;

import com.gz.badian.R;
import com.gz.badian.bean.User;
import com.huewu.pla.lib.internal.PLA_AdapterView;

final class UserItemClickListener4 implements PLA_AdapterView.OnItemClickListener {

    final YanYiBarActivity2 activity;

    UserItemClickListener4(YanYiBarActivity2 yanYiBarActivity2) {
        activity = yanYiBarActivity2;
    }

    public final void onItemClick(View view, int i) {
        activity.allChatPopup.dismiss();
        // The clicked view must carry a User under the R.string.tag key. A null tag throws at
        // getNickname.
        User user = (User) view.getTag(R.string.tag);
        activity.allChatButton.setText(user.getNickname());
        // Nickname and user id are joined with "+", so "a" and "b" give "a+b".
        activity.chatName = (new StringBuilder(String.valueOf(user.getNickname()))).append("+").append(user.getUserId()).toString();
        // Positions 0 and 1 set plainSend to true, while position 2 and above set it to false.
        if (i <= 1) {
            activity.plainSend = true;
        } else {
            activity.plainSend = false;
        }
    }
}
