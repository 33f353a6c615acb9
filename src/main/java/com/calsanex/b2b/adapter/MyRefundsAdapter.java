/*
 * Shows refund requests as list rows. The constructor and changeData build a new list from the
 * rows they are given, and addMoreOrders appends a page to it. Every change ends in refresh so the
 * ListView asks again for the count and the row views. getView inflates a row layout only when no
 * recycled view is offered, and caches that row's child views in a GroupHolder stored as the
 * view's tag. It then rebinds every field from the MyRefundInfo at that position.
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
import com.calsanex.b2b.vo.MyRefundInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的退款列表适配器。The adapter keeps its own copy of the rows.
 */
public class MyRefundsAdapter extends BaseAdapter {
	/** 资源布局ID */
	private int itemResourceId = R.layout.list_my_refund_item;

	/**
	 * Reassigned on every getView call, so it only points at the views of the row bound most
	 * recently; it carries no per-row state between calls.
	 */
	private GroupHolder holder = null;

	private Context context;

	/**
	 * Starts as a fresh ArrayList from the constructor and is replaced by a fresh one in
	 * changeData.
	 */
	private List<MyRefundInfo> pList;

	public MyRefundsAdapter(Context context, List<MyRefundInfo> replyList) {
		this.context = context;
		// Copying means later changes to the caller's list cannot alter what the ListView shows
		// without a notifyDataSetChanged call.
		this.pList = new ArrayList<MyRefundInfo>();
		if (replyList != null) {
			this.pList.addAll(replyList);
		}
	}

	// 添加数据源 供加载更多时使用
	public void addMoreOrders(List<MyRefundInfo> list) {
		// A null or empty page returns early, so nothing is added and the list is not redrawn.
		if (list == null || list.isEmpty()) {
			return;
		}
		if (pList == null) {
			pList = new ArrayList<MyRefundInfo>();
		}
		pList.addAll(list);
		refresh();
	}

	public void changeData(List<MyRefundInfo> list) {
		// The previous rows are dropped. The list must not be null, because addAll throws
		// NullPointerException on null.
		pList = new ArrayList<MyRefundInfo>();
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
		// The id is only the row position, so the same refund gets a different id once rows before
		// it change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyRefundInfo info = (MyRefundInfo) getItem(position);
		if (convertView == null) {
			holder = new GroupHolder();
			// Passing the parent with attach false gives the row the parent's layout params, and
			// leaves attaching the row to the ListView.
			convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
			holder.iv_refund_header = (ImageView) convertView.findViewById(R.id.iv_refund_header);
			holder.txt_refund_user = (TextView) convertView.findViewById(R.id.txt_refund_user);
			holder.txt_refund_status = (TextView) convertView.findViewById(R.id.txt_refund_status);
			holder.txt_refund_order_num = (TextView) convertView.findViewById(R.id.txt_refund_order_num);
			holder.txt_refund_product_name = (TextView) convertView.findViewById(R.id.txt_refund_product_name);
			holder.tv_refund_mony = (TextView) convertView.findViewById(R.id.tv_refund_mony);
			holder.txt_refund_remark = (TextView) convertView.findViewById(R.id.txt_refund_remark);
			holder.txt_refund_phone = (TextView) convertView.findViewById(R.id.txt_refund_phone);
			holder.txt_refund_desc = (TextView) convertView.findViewById(R.id.txt_refund_desc);
			// The tag lets a recycled view reach its cached child views in the else branch without
			// calling findViewById again.
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.orderId = info.getOrderId();
		// The literal is on the left so a null customerSex does not throw. Null and any value
		// other than "1" take the second image, and both branches set an image because a recycled
		// row still holds the previous one.
		if ("1".equals(info.getCustomerSex())) {
			holder.iv_refund_header.setImageResource(R.drawable.tx_n_x3);
		} else {
			holder.iv_refund_header.setImageResource(R.drawable.tx_nv_x3);
		}
		holder.txt_refund_user.setText(info.getCustomerName());
		// status 1 is pending, 2 handled.
		if (info.getStatus() == 2) {
			holder.txt_refund_status.setText("已处理");
		} else {
			holder.txt_refund_status.setText("待处理");
		}
		// orderType 2 is a custom order, shown with its "DZ" number; 1 is a standard order.
		if (info.getOrderType() == 2) {
			// For example, orderType 2 with orderId "1024" shows "DZ1024", while any other
			// orderType shows "1024".
			holder.txt_refund_order_num.setText("DZ" + info.getOrderId());
		} else {
			holder.txt_refund_order_num.setText(info.getOrderId());
		}
		holder.txt_refund_product_name.setText(info.getProductName());
		// The amount is shown exactly as getMoney returns it, after the yuan sign.
		holder.tv_refund_mony.setText("￥" + info.getMoney());
		holder.txt_refund_remark.setText(info.getRemark());
		holder.txt_refund_phone.setText(info.getPhoneNumber());
		// createTime must be a millisecond timestamp in digits, since Long.parseLong throws
		// NumberFormatException otherwise. It is formatted in the device's default time zone.
		holder.txt_refund_desc.setText("申请时间 " + DateUtils.TimeStamp2Date(info.getCreateTime(), "yyyy-MM-dd HH:mm"));
		return convertView;
	}

	/**
	 * 刷新列表
	 */
	public void refresh() {
		// Makes the ListView call getCount and getView again for the visible rows.
		this.notifyDataSetChanged();
	}

	public class GroupHolder {
		public String orderId;
		public ImageView iv_refund_header;
		public TextView txt_refund_user;
		public TextView txt_refund_status;
		public TextView txt_refund_order_num;
		public TextView txt_refund_product_name;
		public TextView tv_refund_mony;
		public TextView txt_refund_remark;
		public TextView txt_refund_phone;
		public TextView txt_refund_desc;
	}
}
