/*
 * Item click handler for the gift count list: it reads the chosen count from the row's tag, closes
 * the number popup, writes the count into the count field and, when a gift is selected, shows the
 * total cost.
 */
package com.gz.badian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gz.badian.R;

final class GiftCountItemClickListener3 implements AdapterView.OnItemClickListener {
    final YanYiBarActivity2 activity;

    GiftCountItemClickListener3(YanYiBarActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        final String obj = (String) view.getTag(R.string.tag);
        activity.numberPopup.dismiss();
        if (activity.selectedGift != null) {
            // Price and count are both strings, e.g. price "10" and count "5" give 50, shown as
            // 需50金币. A non-numeric value throws NumberFormatException.
            final int n3 = Integer.parseInt(activity.selectedGift.getPrice()) * Integer.parseInt(obj);
            activity.giftTotalText.setText("需" + n3 + "金币");
        }
        activity.giftNumEdit.setText(obj);
    }
}
