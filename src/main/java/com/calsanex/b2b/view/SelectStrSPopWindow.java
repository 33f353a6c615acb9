/*
 * Builds a full-width dropdown whose only content is a SelectStrsListView inflated from
 * picker_level_strs; the constructor gives it the strings, the preselected index and the click
 * listener, so everything is set before the window is shown. The window takes focus and closes on
 * an outside touch. Nothing here dismisses it after a pick, so the listener has to.
 */
package com.calsanex.b2b.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calsanex.b2b.R;

import java.util.List;

/**
 * 文字选择弹窗(picker_level_strs): 列出 strs, selectIndex 那一项显示为选中,
 * 点击一项交给 listener(position 为 strs 的下标)
 */
public class SelectStrSPopWindow extends PopupWindow {

	private View mMenuView;
	private SelectStrsListView lv_menu_one;

	public SelectStrSPopWindow(Context context, List<String> strs,
			SelectStrsListView.OnItemSelectStrsClickListener listener,
			int selectIndex) {
		super(context);
		mMenuView = LayoutInflater.from(context).inflate(
				R.layout.picker_level_strs, null);
		lv_menu_one = (SelectStrsListView) mMenuView
				.findViewById(R.id.lv_menu_one);
		lv_menu_one.setData(strs, selectIndex);
		lv_menu_one.setOnItemSelectStrsClickListener(listener);

		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// 有背景时点击弹窗外面会关闭弹窗
		setBackgroundDrawable(new ColorDrawable(0xffffffff));
	}
}
