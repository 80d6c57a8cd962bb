/*
 * Item handler for the gift-count list: it closes the count popup, puts the chosen count in the
 * count field and, when a gift is selected, updates the total price text.
 */
package com.gz.badian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gz.badian.R;

final class GiftCountItemClickListener implements AdapterView.OnItemClickListener {

    GiftCountItemClickListener(YanYiBarActivity parent) {
        activity = parent;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The count comes from the row's R.string.tag tag. The total is price times count: 30 × 10
        // gives "需300金币". With no gift selected, only the count field changes; a non-numeric price
        // or count throws before the field is set.
        String count = (String) view.getTag(R.string.tag);
        activity.liwuNumPopup.dismiss();
        if (activity.selectedGift != null) {
            int all = Integer.parseInt(activity.selectedGift.getPrice()) * Integer.parseInt(count);
            activity.liwuAllPriceText.setText("需" + all + "金币");
        }
        activity.liwuNumEdit.setText(count);
    }

    final YanYiBarActivity activity;
}
