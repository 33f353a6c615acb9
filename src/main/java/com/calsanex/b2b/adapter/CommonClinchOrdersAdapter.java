/*
 * Binds CommonClinchInfo orders to rows that show a customer avatar picked by a sex code, the
 * customer name, an order state, the product name, the region and the total price, plus a row
 * button. Button taps go to the OnClinchBtnItemClickListener given to the constructor, together
 * with the row position and its order object. Data arrives through the constructor's list
 * reference, through addMoreOrders for appended pages and through changeData for a full
 * replacement; each of these ends in refresh so the list redraws. Rows are recycled through a
 * GroupHolder stored as the view tag.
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
import com.calsanex.b2b.utils.StringUtils;
import com.calsanex.b2b.vo.CommonClinchInfo;

import java.util.ArrayList;
import java.util.List;

public class CommonClinchOrdersAdapter extends BaseAdapter {
	/** 资源布局ID */
	private int itemResourceId=R.layout.list_common_clinch_item;

	private GroupHolder holder = null;

	private Context context;

	private List<CommonClinchInfo> pList;
	
	private OnClinchBtnItemClickListener onItemClickListener;

	/**
	 * 抽象接口实现子项按钮监听事件
	 */
	public CommonClinchOrdersAdapter(Context context, List<CommonClinchInfo> replyList,OnClinchBtnItemClickListener onItemClickListener) {

		this.context = context;
		this.pList = replyList;
		this.onItemClickListener=onItemClickListener;
	}

	/**
	 * Appends a page of orders; null or empty input is ignored and causes no redraw, and a missing
	 * backing list is created first.
	 */
	public void addMoreOrders(List<CommonClinchInfo> list) {
		if (list != null && !list.isEmpty()) {
			if (pList == null) {
				pList = new ArrayList<CommonClinchInfo>();
			}
			pList.addAll(list);
			refresh();
		}
	}
	/**
	 * Copies list into a new backing list, so later changes made by the caller do not show; list
	 * must not be null.
	 */
	public void changeData(List<CommonClinchInfo> list) {
		pList=new ArrayList<CommonClinchInfo>();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CommonClinchInfo info = (CommonClinchInfo) getItem(position);
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
			holder.iv_common_clinch_header=(ImageView) convertView.findViewById(R.id.iv_common_clinch_header);
			holder.txt_common_clinch_user=(TextView) convertView.findViewById(R.id.txt_common_clinch_user);
			holder.txt_common_clinch_status=(TextView) convertView.findViewById(R.id.txt_common_clinch_status);
			holder.txt_clinch_product_name=(TextView) convertView.findViewById(R.id.txt_clinch_product_name);
			holder.txt_reg_clinch_city_name=(TextView) convertView.findViewById(R.id.txt_reg_clinch_city_name);
			holder.txt_common_clinch_price=(TextView) convertView.findViewById(R.id.txt_common_clinch_price);
			holder.btn_common_clinch=(ImageView) convertView.findViewById(R.id.btn_common_clinch);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.orderId = info.getOrderId();
		// customerSex is parsed as an integer: 1 selects one avatar drawable and any other number
		// selects the other.
		if (Integer.valueOf(info.getCustomerSex())==1){
			holder.iv_common_clinch_header.setImageResource(R.drawable.tx_n_x3);
		}else{
			holder.iv_common_clinch_header.setImageResource(R.drawable.tx_nv_x3);
		}
		holder.txt_common_clinch_user.setText(info.getCustomerName());
		// A status of "1" replaces the progress text with a fixed label; otherwise orderProgress
		// is parsed and turned into text by StringUtils.getOrderProcess.
		if ("1".equals(info.getStatus())){
			holder.txt_common_clinch_status.setText("订单取消");
		}else{
			holder.txt_common_clinch_status.setText(StringUtils.getOrderProcess(Integer.valueOf(info.getOrderProgress())));
		}
		holder.txt_clinch_product_name.setText(info.getProductName());
		holder.txt_reg_clinch_city_name.setText(info.getProductRegion());
		holder.txt_common_clinch_price.setText("总价 ￥"+info.getPrice());
		// The listener is replaced on every bind, so a recycled row reports the position and order
		// it shows now, not the ones it was first created for.
		holder.btn_common_clinch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps do nothing when no listener was passed to the constructor.
				if (onItemClickListener!=null){
					onItemClickListener.onItemClick(context, v, position, info);				
				}
			}
		});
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
		pList.clear();
		refresh();
	}

	public class GroupHolder {
		public ImageView iv_common_clinch_header;
		public TextView txt_common_clinch_user;
		public TextView txt_common_clinch_status;
		public TextView txt_clinch_product_name;
		public TextView txt_reg_clinch_city_name;
		public TextView txt_common_clinch_price;
		public ImageView btn_common_clinch;
		public String orderId;
		public String price;
	}
	
	/**
	 * Callback for the row button: it receives the adapter's context, the tapped view, the row
	 * position and the bound CommonClinchInfo typed as Object.
	 */
	public interface OnClinchBtnItemClickListener { 
        void onItemClick(Context context, View view, int position, Object data); 
    }
}
