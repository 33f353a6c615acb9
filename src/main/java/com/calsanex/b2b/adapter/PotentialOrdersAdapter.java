/*
 * Shows standard potential orders as rows with two buttons. The adapter keeps the caller's list,
 * appends pages with addMoreOrders, and redraws through refresh. getView reuses recycled row views
 * through a GroupHolder kept in the tag and rebinds text, avatar and appeal-button look from the
 * PotentialInfo. On each bind it gives both buttons new click listeners that capture the row's
 * position and PotentialInfo. Taps are then handed to the OnHiddenItemClickListener or the
 * OnAppealItemClickListener passed to the constructor, if that listener is not null.
 */
package com.calsanex.b2b.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsanex.b2b.B2BApp;
import com.calsanex.b2b.R;
import com.calsanex.b2b.utils.StringUtils;
import com.calsanex.b2b.vo.PotentialInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 标准潜在订单列表适配器。Each row has a dial button and an appeal button; their clicks go to the
 * listeners given to the constructor with the row's PotentialInfo. The adapter holds the caller's
 * list, so rows appended by addMoreOrders are in that list too.
 */
public class PotentialOrdersAdapter extends BaseAdapter {
	private Context context;
	private List<PotentialInfo> pList;// 数据源
	private OnHiddenItemClickListener onItemClickListener;
	private OnAppealItemClickListener onAppealItemClickListener;

	private int itemResourceId = R.layout.list_common_potential_item;// 要生成的item布局ID
	/**
	 * Reassigned on every getView call and only refers to the row bound last; the tag on each row
	 * view is the per-row copy.
	 */
	private GroupHolder holder = null;

	public PotentialOrdersAdapter(Context context, List<PotentialInfo> replyList,
			OnHiddenItemClickListener onItemClickListener, B2BApp app,
			OnAppealItemClickListener onAppealItemClickListener) {
		super();
		this.context = context;
		// Kept by reference, not copied. A null list shows zero rows until addMoreOrders creates a
		// new list.
		this.pList = replyList;
		this.onItemClickListener = onItemClickListener;
		this.onAppealItemClickListener = onAppealItemClickListener;
	}

	// 添加数据源 供加载更多时使用
	public void addMoreOrders(List<PotentialInfo> list) {
		// A null or empty page is ignored without redrawing.
		if (list == null || list.isEmpty()) {
			return;
		}
		if (pList == null) {
			pList = new ArrayList<PotentialInfo>();
		}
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
		// final so the click listeners created below can capture this row's data.
		final PotentialInfo info = (PotentialInfo) getItem(position);
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
			holder.iv_common_potential_header = (ImageView) convertView.findViewById(R.id.iv_common_potential_header);
			holder.txt_common_potential_user = (TextView) convertView.findViewById(R.id.txt_common_potential_user);
			holder.txt_common_potential_status = (TextView) convertView.findViewById(R.id.txt_common_potential_status);
			holder.txt_potential_product_name = (TextView) convertView.findViewById(R.id.txt_potential_product_name);
			holder.txt_reg_potential_city_name = (TextView) convertView.findViewById(R.id.txt_reg_potential_city_name);
			holder.txt_potential_price = (TextView) convertView.findViewById(R.id.txt_potential_price);
			holder.btn_tel_phone = (Button) convertView.findViewById(R.id.btn_tel_phone);
			holder.btn_explains = (Button) convertView.findViewById(R.id.btn_explains);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.orderId = info.getOrderId();
		// Only the exact string "1" selects the first avatar. Null or any other value selects the
		// second, and both branches set an image because rows are recycled.
		if ("1".equals(info.getCustomerSex())) {
			holder.iv_common_potential_header.setImageResource(R.drawable.tx_n_x3);
		} else {
			holder.iv_common_potential_header.setImageResource(R.drawable.tx_nv_x3);
		}
		holder.txt_common_potential_user.setText(info.getCustomerName());
		// The progress goes through Integer.valueOf and then StringUtils.getOrderProcess, which
		// maps 0 to 5 to a label and returns empty text for anything else. For example, 2 gives
		// "核名中" and 9 gives "".
		holder.txt_common_potential_status.setText(StringUtils.getOrderProcess(Integer.valueOf(info.getOrderProgress())));
		holder.txt_potential_product_name.setText(info.getProductName());
		holder.txt_reg_potential_city_name.setText(info.getProductRegion());
		// The price is shown as returned, after the "总价 ￥" prefix.
		holder.txt_potential_price.setText("总价 ￥" + info.getPrice());
		// appeal 1 may still be appealed; otherwise the button is greyed as "正在申诉". Both cases
		// are set, since rows are recycled.
		if ("1".equals(info.getAppeal())) {
			holder.btn_explains.setBackgroundResource(R.drawable.bg_citicle_blue);
			// Html.fromHtml turns the font tag into a coloured span, so the text colour goes with
			// the text rather than being set on the button.
			holder.btn_explains.setText(Html.fromHtml("<font color='#ffffff'>申诉</font>"));
		} else {
			holder.btn_explains.setBackgroundResource(R.drawable.bg_citicle_gray2);
			holder.btn_explains.setText(Html.fromHtml("<font color='#999999'>正在申诉</font>"));
		}
		// A new listener replaces the old one on every bind, so a recycled button always reports
		// the row it now shows, not the row it was first inflated for.
		holder.btn_tel_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener from the constructor makes the tap do nothing.
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(context, v, position, info);
				}
			}
		});
		holder.btn_explains.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onAppealItemClickListener != null) {
					onAppealItemClickListener.onItemClick(context, v, position, info);
				}
			}
		});
		return convertView;
	}

	/**
	 * Makes the ListView call getCount and getView again.
	 */
	public void refresh() {
		notifyDataSetChanged();
	}

	/** 拨打电话：data is the row's PotentialInfo, a CustomizeClinchInfo. */
	public interface OnHiddenItemClickListener {
		void onItemClick(Context context, View view, int position, Object data);
	}

	/** 申诉：data is the row's PotentialInfo. */
	public interface OnAppealItemClickListener {
		void onItemClick(Context context, View view, int position, Object data);
	}

	public class GroupHolder {
		public String orderId;// 订单编号
		public ImageView iv_common_potential_header;// 头像
		public TextView txt_common_potential_user;// 用户
		public TextView txt_common_potential_status;// 处理进度
		public TextView txt_potential_product_name;// 产品
		public TextView txt_reg_potential_city_name;// 注册城市
		public TextView txt_potential_price;// 总价
		public Button btn_tel_phone;// 拨打电话
		public Button btn_explains;// 申诉
	}
}
