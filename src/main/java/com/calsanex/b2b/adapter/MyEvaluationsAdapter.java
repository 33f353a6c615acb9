/*
 * Each MyEvaluationInfo row is bound to a list_evaluate_orders_item view, with its child views
 * cached in a holder kept in the view's tag. The row shows an avatar chosen by customer sex, the
 * customer name, an order line made of the order kind, id and creation day, and the evaluation
 * text. The rows live in a private copy that addMoreOrders appends to and changeData replaces,
 * each followed by notifyDataSetChanged.
 */
package com.calsanex.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsanex.b2b.R;
import com.calsanex.b2b.utils.DateUtils;
import com.calsanex.b2b.vo.MyEvaluationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价列表适配器。The adapter keeps its own copy of the rows, since MyEvaluationActivity appends
 * each further page both to its own list and to the adapter.
 */
public class MyEvaluationsAdapter extends BaseAdapter {
	/** 资源布局ID */
	private int itemResourceId = R.layout.list_evaluate_orders_item;

	/**
	 * Reassigned on every getView call; meaningful only within one call.
	 */
	private GroupHolder holder = null;

	private Context context;

	private List<MyEvaluationInfo> pList;

	public MyEvaluationsAdapter(Context context, List<MyEvaluationInfo> replyList) {
		this.context = context;
		this.pList = new ArrayList<MyEvaluationInfo>();
		// A null list gives an empty adapter.
		if (replyList != null) {
			this.pList.addAll(replyList);
		}
	}

	// 添加数据源 供加载更多时使用
	public void addMoreOrders(List<MyEvaluationInfo> list) {
		// A null or empty page returns early without a redraw.
		if (list == null || list.isEmpty()) {
			return;
		}
		if (pList == null) {
			pList = new ArrayList<MyEvaluationInfo>();
		}
		pList.addAll(list);
		refresh();
	}

	/**
	 * list must not be null, since addAll is called on it without a check.
	 */
	public void changeData(List<MyEvaluationInfo> list) {
		pList = new ArrayList<MyEvaluationInfo>();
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
		MyEvaluationInfo info = (MyEvaluationInfo) getItem(position);
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
			holder.iv_evaluate_order_header = (ImageView) convertView.findViewById(R.id.iv_evaluate_order_header);
			holder.txt_evaluate_order_user = (TextView) convertView.findViewById(R.id.txt_evaluate_order_user);
			holder.txt_evaluate_order_detail = (TextView) convertView.findViewById(R.id.txt_evaluate_order_detail);
			holder.txt_evaluate_desc = (TextView) convertView.findViewById(R.id.txt_evaluate_desc);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.orderId = info.getOrderId();
		// "1" selects one avatar; any other value, including null, selects the other.
		if ("1".equals(info.getCustomerSex())) {
			holder.iv_evaluate_order_header.setImageResource(R.drawable.tx_n_x3);
		} else {
			holder.iv_evaluate_order_header.setImageResource(R.drawable.tx_nv_x3);
		}
		holder.txt_evaluate_order_user.setText(info.getCustomerName());
		// type 2 is a custom order, shown with its "DZ" number; 1 is a standard order.
		String orderStr;
		// Here type is compared as a string, while MyAppealOrdersAdapter compares an int
		// orderType.
		if ("2".equals(info.getType())) {
			orderStr = "定制订单 DZ" + info.getOrderId();
		} else {
			orderStr = "标准订单 " + info.getOrderId();
		}
		// For example, custom order 88 shows "定制订单 DZ88", two spaces, then the creation day as
		// yyyy-MM-dd.
		holder.txt_evaluate_order_detail.setText(orderStr + "  "
				+ DateUtils.TimeStamp2Date(info.getCreateTime(), "yyyy-MM-dd"));
		holder.txt_evaluate_desc.setText(info.getContent());
		return convertView;
	}

	/**
	 * 刷新列表
	 */
	public void refresh() {
		this.notifyDataSetChanged();
	}

	/**
	 * Caches the row's views so recycled rows skip findViewById.
	 */
	public class GroupHolder {
		public String orderId;
		public ImageView iv_evaluate_order_header;
		public TextView txt_evaluate_order_user;
		public TextView txt_evaluate_order_detail;
		public TextView txt_evaluate_desc;
	}
}
