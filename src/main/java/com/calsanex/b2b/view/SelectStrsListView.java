/*
 * Shows a list of strings with at most one marked as chosen. The private adapter reads this view's
 * own strs and selectIndex fields, so both setData and a row click change those fields and then
 * call notifyDataSetChanged to redraw. A click moves the mark to the clicked row first and only
 * then reports the position and its string to the listener. With no listener set, clicks still
 * move the mark.
 */
package com.calsanex.b2b.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsanex.b2b.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字选择列表(list_strs_item 一行一项): 选中的一项文字变蓝并打勾, 点击一项通过
 * OnItemSelectStrsClickListener 回报它的下标和文字
 */
public class SelectStrsListView extends ListView {

	/**
	 * Starts as an empty list rather than null, so getCount works before setData is called;
	 * setData keeps this by replacing a null argument with a new empty list.
	 */
	private List<String> strs = new ArrayList<String>();
	/**
	 * -1 means no row is marked. Any value outside 0..size-1 also marks none, because getView only
	 * compares it with each position.
	 */
	private int selectIndex = -1;
	private StrsAdapter adapter;
	private OnItemSelectStrsClickListener onItemSelectStrsClickListener;

	public SelectStrsListView(Context context) {
		super(context);
		init();
	}

	public SelectStrsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SelectStrsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * All three constructors end here, so the adapter and click handler exist however the view is
	 * created, including from XML.
	 */
	private void init() {
		adapter = new StrsAdapter();
		setAdapter(adapter);
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position is used directly as an index into strs, which holds only
				// while the list has no header rows.
				selectIndex = position;
				adapter.notifyDataSetChanged();
				if (onItemSelectStrsClickListener != null) {
					onItemSelectStrsClickListener.onItemClick(
							SelectStrsListView.this, view, position,
							strs.get(position));
				}
			}
		});
	}

	/**
	 * 设置选项和选中的下标
	 */
	public void setData(List<String> strs, int selectIndex) {
		this.strs = strs != null ? strs : new ArrayList<String>();
		this.selectIndex = selectIndex;
		adapter.notifyDataSetChanged();
		// setSelection only scrolls when the index is in range. With 5 strings and index 7, the
		// list stays at the top with nothing marked.
		if (selectIndex >= 0 && selectIndex < this.strs.size()) {
			setSelection(selectIndex);
		}
	}

	public void setOnItemSelectStrsClickListener(
			OnItemSelectStrsClickListener listener) {
		this.onItemSelectStrsClickListener = listener;
	}

	private class StrsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return strs.size();
		}

		@Override
		public Object getItem(int position) {
			return strs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GroupHolder holder;
			// Inflates and caches the two child views only for a new row; a recycled row brings
			// its GroupHolder back through the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.list_strs_item, parent, false);
				holder = new GroupHolder();
				holder.tv_nuclear_name = (TextView) convertView
						.findViewById(R.id.tv_nuclear_name);
				holder.iv_nuclear_name = (ImageView) convertView
						.findViewById(R.id.iv_nuclear_name);
				convertView.setTag(holder);
			} else {
				holder = (GroupHolder) convertView.getTag();
			}
			holder.tv_nuclear_name.setText(strs.get(position));
			// Both branches set the color and the visibility because a recycled row may have been
			// the marked one. If the view of marked row 2 is reused for row 5, it must be reset.
			// INVISIBLE keeps the check mark's space in the layout, which GONE would not.
			if (position == selectIndex) {
				holder.tv_nuclear_name.setTextColor(0xff19a0ff);
				holder.iv_nuclear_name.setVisibility(View.VISIBLE);
			} else {
				holder.tv_nuclear_name.setTextColor(0xff333333);
				holder.iv_nuclear_name.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}

	static class GroupHolder {
		TextView tv_nuclear_name;
		ImageView iv_nuclear_name;
	}

	/**
	 * 选项点击监听
	 */
	public interface OnItemSelectStrsClickListener {
		/**
		 * obj is the clicked string, strs.get(position), typed as Object.
		 */
		void onItemClick(ViewGroup parent, View view, int position, Object obj);
	}
}
