/*
 * Opens YanYiBaDian2Activity for a tapped row of MoreBarActivity's list.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.view.View;

import com.gz.badian.R;
import com.gz.badian.bean.Bar;
import com.huewu.pla.lib.internal.PLA_AdapterView;

final class BarItemClickListener implements PLA_AdapterView.OnItemClickListener {
    final MoreBarActivity activity;

    BarItemClickListener(MoreBarActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onItemClick(View view, int position) {
        // Each row carries its Bar under R.string.tag. The Bar's id travels as the "id"
        // extra.
        Object obj = view.getTag(R.string.tag);
        // The cast throws if the tag is not a Bar, and a missing tag yields null and a
        // NullPointerException at getId.
        Bar each = (Bar) obj;
        Intent intent = new Intent(activity, YanYiBaDian2Activity.class);
        intent.putExtra("id", each.getId());
        activity.startActivity(intent);
    }
}
