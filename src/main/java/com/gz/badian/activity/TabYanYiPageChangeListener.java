/*
 * Keeps the two tab buttons, the add/select icon and the fragment's tabType in step with the
 * ViewPager page.
 */
package com.gz.badian.activity;

import android.support.v4.view.ViewPager;

import com.gz.badian.R;

final class TabYanYiPageChangeListener implements ViewPager.OnPageChangeListener {
	final TabYanYiFm3 fragment;
	TabYanYiPageChangeListener(TabYanYiFm3 fm) {
		this.fragment = fm;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public final void onPageSelected(int arg0) {
		// Page 0 is the show tab, with tabType "1" and the add-dyn icon. Every other page index
		// counts as the guest tab, with tabType "2" and the sex-select icon.
		if (arg0 == 0) {
			this.fragment.showTab.setChecked(true);
			this.fragment.guestTab.setChecked(false);
			this.fragment.addSelImage.setImageResource(R.drawable.index_adddyn);
			this.fragment.tabType = "1";
		} else {
			this.fragment.showTab.setChecked(false);
			this.fragment.guestTab.setChecked(true);
			this.fragment.addSelImage.setImageResource(R.drawable.dyn_selsex_bg);
			this.fragment.tabType = "2";
		}
	}

}
