/*
 * Main screen whose bottom bar holds three tabs built in code from parallel icon and label arrays;
 * tapping one swaps the fragment shown in realtabcontent. Tab fragments are tagged tab0 to tab2,
 * added on first selection and afterwards only shown or hidden, so each keeps its views while
 * another tab is active. The int extra selectTab picks the starting tab, 0 when absent.
 */
package com.calsanex.b2b.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsanex.b2b.R;

/**
 * 主界面: 底部三个标签(0 工作台, 1 订单, 2 财务), 标签页放在 realtabcontent 里。
 * Intent 的 int 参数 selectTab 选择打开时显示的标签。
 */
public class BottomBaseManagerActivity extends FragmentActivity {

	private static final int[] TAB_ICONS = { R.drawable.bottom_tab_work,
			R.drawable.bottom_tab_order, R.drawable.bottom_tab_finance };
	private static final String[] TAB_WORDS = { "工作台", "订单", "财务" };

	/**
	 * Sized from TAB_ICONS, so TAB_WORDS and newTabFragment's cases must cover the same indexes.
	 */
	private View[] tabs = new View[TAB_ICONS.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bottom_base_manager);
		LinearLayout bottomBox = (LinearLayout) findViewById(R.id.ll_bottom_box);
		for (int i = 0; i < tabs.length; i++) {
			View tab = LayoutInflater.from(this).inflate(R.layout.tab_content, bottomBox, false);
			((ImageView) tab.findViewById(R.id.tab_imageview)).setImageResource(TAB_ICONS[i]);
			((TextView) tab.findViewById(R.id.tab_textview)).setText(TAB_WORDS[i]);
			final int index = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(index);
				}
			});
			// Width 0 with weight 1 splits the bar into equal thirds.
			bottomBox.addView(tab, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1));
			tabs[i] = tab;
		}
		// An index outside 0 to 2 highlights no tab and adds no fragment.
		selectTab(getIntent().getIntExtra("selectTab", 0));
	}

	/**
	 * 显示第 index 个标签页, 隐藏其余的; 标签页第一次显示时才创建。
	 */
	private void selectTab(int index) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		for (int i = 0; i < tabs.length; i++) {
			// 选中的标签图标换成蓝色(selector 的 state_selected), 文字同色
			tabs[i].setSelected(i == index);
			((TextView) tabs[i].findViewById(R.id.tab_textview)).setTextColor(getResources()
					.getColor(i == index ? R.color.blue : R.color.gray));
			// Looking up by tag also finds fragments the FragmentManager restored after the
			// activity was recreated, so they are shown again instead of added twice.
			Fragment fragment = manager.findFragmentByTag("tab" + i);
			if (i == index) {
				if (fragment == null) {
					transaction.add(R.id.realtabcontent, newTabFragment(i), "tab" + i);
				} else {
					transaction.show(fragment);
				}
			} else if (fragment != null) {
				transaction.hide(fragment);
			}
		}
		transaction.commit();
	}

	private Fragment newTabFragment(int index) {
		// Index 0, like any unmatched index, gives WorksFragment.
		switch (index) {
		case 1:
			return new OrdersFragment2();
		case 2:
			return new FinanceFragment();
		default:
			return new WorksFragment();
		}
	}
}
