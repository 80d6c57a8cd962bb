/*
 * Drives a bottom tab bar of four radio buttons over a list of fragments that share one container.
 * The constructor adds fragment 0 and wires up the buttons, and each click maps to an index.
 * selectTab then logs a stat event, shows that fragment and hides the rest, checks the matching
 * button, tells the listener, and adds or resumes the target. currentIndex is the only state kept
 * between clicks, and it starts at 0.
 */
package com.gz.badian.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioButton;

import com.gz.badian.R;
import com.tencent.stat.StatService;

import java.util.List;

/**
 * <b>当前类描述：</b> <br />
 * HomeTab的适配器
 * 
 */
public final class HomeTabAdapter implements View.OnClickListener {

	private FragmentActivity activity;

	private List<Fragment> fragments;
	private int currentIndex;
	private SparseArray<RadioButton> radioButtons;
	private OnRgsExtraCheckedChangedListener listener;
	private int containerId;

	/**
	 * The order sets each button's index (tab_rb_a is 0, tab_rb_d 1, tab_rb_b 2, tab_rb_c 3),
	 * which is the same mapping onClick uses.
	 */
	private int[] tabIds = { R.id.tab_rb_a, R.id.tab_rb_d, R.id.tab_rb_b, R.id.tab_rb_c };

	public HomeTabAdapter(FragmentActivity activity, List<Fragment> fragments) {
		this.fragments = fragments;
		this.activity = activity;
		this.containerId = R.id.tab_content;

		// 默认显示第一页
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		// Needs a non-empty fragment list. State loss is allowed, so the commit does not throw
		// after the activity has saved its state.
		ft.add(R.id.tab_content, fragments.get(0));
		ft.commitAllowingStateLoss();

		initRadioButtons();
	}

	// 初始化底部按钮
	private void initRadioButtons() {
		radioButtons = new SparseArray<RadioButton>(4);
		for (int i = 0; i < tabIds.length; i++) {
			// Each id must exist in the activity's layout; otherwise the lookup gives null and
			// setOnClickListener throws.
			RadioButton rb = (RadioButton) activity.findViewById(tabIds[i]);
			radioButtons.append(i, rb);
			rb.setOnClickListener(this);
		}
	}

	// 选择指定页卡
	private void selectTab(int tab) {
		// Clicking the tab already shown does nothing, and that includes tab 0 before any other
		// tab has been chosen.
		if (tab != currentIndex) {
			
			// Tabs 2 and 3 both report the same event.
			if(tab == 0){	//STAT 底部标签点击统计
				StatService.trackCustomEvent(activity, "Action0006", "badian");
			}else if(tab == 1){
				StatService.trackCustomEvent(activity, "Action0007", "badian");
			}else{
				StatService.trackCustomEvent(activity, "Action0008", "badian");
			}
			
			// 显示目标Fragment，隐藏其余Fragment
			for (int i = 0; i < fragments.size(); i++) {
				Fragment fragment = fragments.get(i);
				// Each fragment gets its own fade-animated transaction, which is committed at
				// once.
				FragmentTransaction ft = newTransaction();
				if (tab == i) {
					ft.show(fragment);
				} else {
					ft.hide(fragment);
				}
				ft.commitAllowingStateLoss();
			}

			currentIndex = tab;
			if (listener != null) {
				listener.onCheckedChanged(tab);
			}

			for (int i = 0; i < radioButtons.size(); i++) {
				if (tab == i) {
					radioButtons.get(i).setChecked(true);
				} else {
					radioButtons.get(i).setChecked(false);
				}
			}

			// 判断当前Fragment是否添加到Activity中。如果没添加则添加
			Fragment fragment = fragments.get(tab);
			FragmentTransaction ft = newTransaction();
			if (fragment.isAdded()) {
				fragment.onResume(); // 启动目标tab的onResume()
			} else {
				ft.add(containerId, fragment);
			}
			ft.commitAllowingStateLoss();
		}
	}

	private FragmentTransaction newTransaction() {
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
		return ft;
	}

	public void setListener(OnRgsExtraCheckedChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_rb_a:
			selectTab(0);
			break;
		case R.id.tab_rb_d:
			selectTab(1);
			break;
		case R.id.tab_rb_b:
			selectTab(2);
			break;
		case R.id.tab_rb_c:
			selectTab(3);
			break;
		default:
			break;
		}
	}

	/*
	 * 页卡切换时的回调
	 */
	public static class OnRgsExtraCheckedChangedListener {
		public void onCheckedChanged(int checkedId) {
		}
	}
}
