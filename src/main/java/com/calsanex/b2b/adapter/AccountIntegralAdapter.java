/*
 * Binds AccountBalanceInfo records to its own row layout, showing a label chosen by the amount's
 * sign, the raw amount with a unit suffix, the remarks and a yyyy-MM-dd date. The constructor
 * stores the caller's list by reference, so addViews and clear edit that list until changeData
 * swaps in a private copy. Each mutator ends with refresh so the list redraws, and getView keeps
 * the row lookups in a GroupHolder tag.
 */
package com.calsanex.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsanex.b2b.R;
import com.calsanex.b2b.utils.DateUtils;
import com.calsanex.b2b.vo.AccountBalanceInfo;

import java.util.ArrayList;
import java.util.List;

public class AccountIntegralAdapter extends BaseAdapter {
	/** 资源布局ID */
	private int itemResourceId = R.layout.list_account_integral_item;

	private GroupHolder holder = null;

	private Context context;

	private List<AccountBalanceInfo> pList;

	public AccountIntegralAdapter(Context context, List<AccountBalanceInfo> replyList) {

		this.context = context;
		this.pList = replyList;
	}

	/**
	 * Appends a page; null or empty input is ignored and causes no redraw, and a missing backing
	 * list is created first.
	 */
	public void addViews(List<AccountBalanceInfo> list) {
		if (list != null && !list.isEmpty()) {
			if (pList == null) {
				pList = new ArrayList<AccountBalanceInfo>();
			}
			pList.addAll(list);
			refresh();
		}
	}

	/**
	 * Copies list into a new backing list, so later changes made by the caller do not show; list
	 * must not be null.
	 */
	public void changeData(List<AccountBalanceInfo> list) {
		pList = new ArrayList<AccountBalanceInfo>();
		pList.addAll(list);
		refresh();
	}

	@Override
	public int getCount() {

		return pList == null ? 0 : pList.size();
	}

	@Override
	public Object getItem(int position) {
		return pList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountBalanceInfo info = (AccountBalanceInfo) getItem(position);
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
			holder.txt_balance_type = (TextView) convertView.findViewById(R.id.txt_balance_type);
			holder.txt_balance_num = (TextView) convertView.findViewById(R.id.txt_balance_num);
			holder.txt_balance_desc = (TextView) convertView.findViewById(R.id.txt_balance_desc);
			holder.txt_balance_time = (TextView) convertView.findViewById(R.id.txt_balance_time);

			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.id = info.getId();

		// Zero counts as the second label, the same as negative amounts.
		if (info.getAmount() > 0) {
			holder.txt_balance_type.setText("收入");
		} else {
			holder.txt_balance_type.setText("支出");
		}
		// The amount is shown unscaled; for example, 250 shows as 250 followed by the unit suffix.
		holder.txt_balance_num.setText(info.getAmount() + "分");
		holder.txt_balance_desc.setText(info.getRemarks());
		holder.txt_balance_time.setText(DateUtils.TimeStamp2Date(info.getCreateTime(), "yyyy-MM-dd"));

		return convertView;
	}

	/**
	 * 刷新列表
	 */
	public void refresh() {
		this.notifyDataSetChanged();
	}

	/**
	 * 删除所有元素
	 */
	public void clear() {
		// Needs a non-null backing list; a list given to the constructor is also emptied for its
		// owner.
		pList.clear();
		refresh();
	}

	public class GroupHolder {
		public int id;
		public TextView txt_balance_type;
		public TextView txt_balance_num;
		public TextView txt_balance_desc;
		public TextView txt_balance_time;
	}
}
