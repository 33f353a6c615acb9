/*
 * Each MyApplealInfo row is bound to a list_my_appeal_item view, with its TextViews cached in a
 * holder kept in the view's tag. The numeric type and hope codes are turned into text through the
 * TYPES and HOPES tables and name. The constructor copies the given list, addMoreOrders appends to
 * that copy, and changeData replaces it; both of the latter then call notifyDataSetChanged.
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
import com.calsanex.b2b.utils.StringUtils;
import com.calsanex.b2b.vo.MyApplealInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的申诉列表适配器。The adapter keeps its own copy of the rows, since MyAppealActivity appends
 * each further page both to its own list and to the adapter.
 */
public class MyAppealOrdersAdapter extends BaseAdapter {
	/** 资源布局ID */
	private int itemResourceId = R.layout.list_my_appeal_item;

	/** 申诉类型，type 1 to 4 as the appeal screen sends them */
	private static final String[] TYPES = { "顾客始终联系不上", "顾客放弃注册", "顾客不配合注册，流程进行不下去", "其他" };
	/** 希望如何处理，hope 1 to 3 */
	private static final String[] HOPES = { "平台取消订单", "平台协调客户配合", "其他" };

	/**
	 * Reassigned on every getView call; meaningful only within one call.
	 */
	private GroupHolder holder = null;

	private Context context;

	private List<MyApplealInfo> pList;

	public MyAppealOrdersAdapter(Context context, List<MyApplealInfo> replyList) {
		this.context = context;
		// A null list gives an empty adapter rather than a null one.
		this.pList = new ArrayList<MyApplealInfo>();
		if (replyList != null) {
			this.pList.addAll(replyList);
		}
	}

	// 添加数据源 供加载更多时使用
	public void addMoreOrders(List<MyApplealInfo> list) {
		// A null or empty page returns early without a redraw.
		if (list == null || list.isEmpty()) {
			return;
		}
		if (pList == null) {
			pList = new ArrayList<MyApplealInfo>();
		}
		pList.addAll(list);
		refresh();
	}

	/**
	 * Replaces all rows with a copy of list. list must not be null, since addAll is called on it
	 * without a check.
	 */
	public void changeData(List<MyApplealInfo> list) {
		pList = new ArrayList<MyApplealInfo>();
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
		// position comes from the ListView and is below getCount, so get does not go out of range.
		MyApplealInfo info = (MyApplealInfo) getItem(position);
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
			holder.txt_appeal_order_num = (TextView) convertView.findViewById(R.id.txt_appeal_order_num);
			holder.txt_appeal_order_time = (TextView) convertView.findViewById(R.id.txt_appeal_order_time);
			holder.txt_appeal_type = (TextView) convertView.findViewById(R.id.txt_appeal_type);
			holder.txt_appeal_hope = (TextView) convertView.findViewById(R.id.txt_appeal_hope);
			holder.txt_appeal_supplement = (TextView) convertView.findViewById(R.id.txt_appeal_supplement);
			holder.txt_appeal_result = (TextView) convertView.findViewById(R.id.txt_appeal_result);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.orderId = info.getOrderId();
		// orderType 2 is a custom order, shown with its "DZ" number; 1 is a standard order.
		if (info.getOrderType() == 2) {
			holder.txt_appeal_order_num.setText("定制订单 DZ" + info.getOrderId());
		} else {
			holder.txt_appeal_order_num.setText("标准订单 " + info.getOrderId());
		}
		// createTime is formatted to the minute.
		holder.txt_appeal_order_time.setText(DateUtils.TimeStamp2Date(info.getCreateTime(), "yyyy-MM-dd HH:mm"));
		// For example, type 3 gives TYPES[2], 顾客不配合注册，流程进行不下去, while hope 0 or 4 gives an empty
		// string.
		holder.txt_appeal_type.setText(name(TYPES, info.getType()));
		holder.txt_appeal_hope.setText(name(HOPES, info.getHope()));
		holder.txt_appeal_supplement.setText(info.getRemark());
		// A pending appeal has no answer yet.
		if (StringUtils.isEmpty(info.getResult())) {
			holder.txt_appeal_result.setText("等待平台处理");
		} else {
			holder.txt_appeal_result.setText(info.getResult());
		}
		return convertView;
	}

	/** code 1 is the first name; an unknown code shows nothing. */
	private String name(String[] names, int code) {
		// With HOPES of length 3, code 3 returns names[2], and code 4 fails code <= 3 and returns
		// "".
		return code >= 1 && code <= names.length ? names[code - 1] : "";
	}

	/**
	 * 刷新列表
	 */
	public void refresh() {
		this.notifyDataSetChanged();
	}

	/**
	 * Caches the row's TextViews so recycled rows skip findViewById.
	 */
	public class GroupHolder {
		public String orderId;
		public TextView txt_appeal_order_num;
		public TextView txt_appeal_order_time;
		public TextView txt_appeal_type;
		public TextView txt_appeal_hope;
		public TextView txt_appeal_supplement;
		public TextView txt_appeal_result;
	}
}
