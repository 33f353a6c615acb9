/*
 * Each PotentialCustomizeInfo row is bound to a list_customize_hidden_item view whose child views
 * are looked up once and cached in a holder stored in the view's tag. getView fills in avatar,
 * user, time, type label, commission, a title built from company type, city-region, address and
 * legal person, and the HTML description. It then sets new click listeners on the dial and appeal
 * buttons that capture that row's info and position. addMoreOrders appends a page and redraws, and
 * getCount and getItem read the same list.
 */
package com.calsanex.b2b.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.calsanex.b2b.utils.DateUtils;
import com.calsanex.b2b.utils.StringUtils;
import com.calsanex.b2b.vo.PotentialCustomizeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制潜在订单列表适配器。The row's dial button calls the customer; its appeal button goes to the
 * listener given to the constructor with the row's PotentialCustomizeInfo. The adapter holds the
 * caller's list, so rows appended by addMoreOrders are in that list too.
 */
public class CustomizeHiddenOrdersAdapter extends BaseAdapter {
	private Context context;
	/**
	 * May be null when the constructor receives null; getCount then reports zero, and
	 * addMoreOrders creates a list the first time it runs.
	 */
	private List<PotentialCustomizeInfo> pList;// 数据源
	/**
	 * When null, appeal clicks do nothing.
	 */
	private OnCusAppealItemClickListener onAppealItemClickListener;

	private int itemResourceId = R.layout.list_customize_hidden_item;// 要生成的item布局ID
	/**
	 * Holder of the row currently being bound; getView reassigns it on every call, so it is
	 * meaningful only within one call.
	 */
	private GroupHolder holder = null;

	public CustomizeHiddenOrdersAdapter(Context context, List<PotentialCustomizeInfo> replyList,
			B2BApp app, OnCusAppealItemClickListener onAppealItemClickListener) {
		super();
		this.context = context;
		this.pList = replyList;
		this.onAppealItemClickListener = onAppealItemClickListener;
	}

	// 添加数据源 供加载更多时使用
	public void addMoreOrders(List<PotentialCustomizeInfo> list) {
		// A null or empty page returns early, so no redraw is triggered.
		if (list == null || list.isEmpty()) {
			return;
		}
		if (pList == null) {
			pList = new ArrayList<PotentialCustomizeInfo>();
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
		final PotentialCustomizeInfo info = (PotentialCustomizeInfo) getItem(position);
		// A new row view gets its children looked up once and stored in its tag; a recycled view
		// reuses them.
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
			holder.iv_customize_hidden_header = (ImageView) convertView.findViewById(R.id.iv_customize_hidden_header);
			holder.txt_customize_hidden_user = (TextView) convertView.findViewById(R.id.txt_customize_hidden_user);
			holder.txt_customize_hidden_time = (TextView) convertView.findViewById(R.id.txt_customize_hidden_time);
			holder.tv_hidden_hurry_reg = (TextView) convertView.findViewById(R.id.tv_hidden_hurry_reg);
			holder.tv_hidden_commission = (TextView) convertView.findViewById(R.id.tv_hidden_commission);
			holder.tp_customize_hidden_product = (TextView) convertView.findViewById(R.id.tp_customize_hidden_product);
			holder.txt_customize_hidden_desc = (TextView) convertView.findViewById(R.id.txt_customize_hidden_desc);
			holder.btn_tel_customize = (Button) convertView.findViewById(R.id.btn_tel_customize);
			holder.btn_customize_explains = (Button) convertView.findViewById(R.id.btn_customize_explains);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.orderId = info.getOrderId();
		// customerSex is compared as text: "1" picks one avatar, and anything else, including
		// null, picks the other.
		if ("1".equals(info.getCustomerSex())) {
			holder.iv_customize_hidden_header.setImageResource(R.drawable.tx_n_x3);
		} else {
			holder.iv_customize_hidden_header.setImageResource(R.drawable.tx_nv_x3);
		}
		holder.txt_customize_hidden_user.setText(info.getCustomerName());
		// orderTime is formatted to the minute.
		holder.txt_customize_hidden_time.setText(DateUtils.TimeStamp2Date(info.getOrderTime(), "yyyy-MM-dd HH:mm"));
		holder.tv_hidden_hurry_reg.setText(StringUtils.getCustomizeType(info.getType()));
		// Both visibility states are set because the row view may be recycled from an item of
		// another type.
		if (info.getType() != 0) {
			holder.tv_hidden_hurry_reg.setVisibility(View.VISIBLE);
		} else {
			holder.tv_hidden_hurry_reg.setVisibility(View.GONE);
		}
		holder.tv_hidden_commission.setText("平台佣金￥" + info.getCommission());

		// The title is built the same way as in SupplierQuotedPriceActivity.showOrder, but from
		// the info getters. With address 0 and legalPerson 0 it has only two parts: ”type“ and
		// ”city-region“.
		String titleStr = "”";
		titleStr += StringUtils.getCompanyType(Integer.valueOf(info.getCompanyType())) + "“";
		titleStr += "，”" + info.getCityName() + "-" + info.getRegion() + "“";
		if (info.getAddress() != 0) {
			titleStr += "，”" + StringUtils.getCompanyAddr(info.getAddress()) + "“";
		}
		if (info.getLegalPerson() != 0) {
			titleStr += "，”" + StringUtils.getLegalPerson(info.getLegalPerson()) + "“";
		}
		holder.tp_customize_hidden_product.setText(titleStr);
		holder.txt_customize_hidden_desc.setText(Html.fromHtml(info.getExplain()));

		// appeal 1 may still be appealed; otherwise the button is greyed as "正在申诉". Both cases
		// are set, since rows are recycled.
		if ("1".equals(info.getAppeal())) {
			holder.btn_customize_explains.setBackgroundResource(R.drawable.bg_citicle_blue);
			holder.btn_customize_explains.setText(Html.fromHtml("<font color='#ffffff'>申诉</font>"));
		} else {
			holder.btn_customize_explains.setBackgroundResource(R.drawable.bg_citicle_gray2);
			holder.btn_customize_explains.setText(Html.fromHtml("<font color='#999999'>正在申诉</font>"));
		}
		// A new listener is set on each bind, replacing the one from the row view's earlier item,
		// so clicks always act on the item now shown.
		holder.btn_tel_customize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 拨打电话
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + info.getPhoneNumber()));
				context.startActivity(intent);
			}
		});
		holder.btn_customize_explains.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onAppealItemClickListener != null) {
					// position and info are the final parameters captured for this bind, so they
					// match the row that was clicked.
					onAppealItemClickListener.onItemClick(context, v, position, info);
				}
			}
		});
		return convertView;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	/** 申诉：data is the row's PotentialCustomizeInfo. */
	public interface OnCusAppealItemClickListener {
		/**
		 * context is the adapter's context and view is the clicked appeal button.
		 */
		void onItemClick(Context context, View view, int position, Object data);
	}

	/**
	 * Holds the row's child views so getView can skip findViewById on recycled rows.
	 */
	public class GroupHolder {
		public String orderId;// 订单编号
		public ImageView iv_customize_hidden_header;// 头像
		public TextView txt_customize_hidden_user;// 用户
		public TextView txt_customize_hidden_time;// 下单时间
		public TextView tv_hidden_hurry_reg;// 办证类别
		public TextView tv_hidden_commission;// 平台佣金
		public TextView tp_customize_hidden_product;// 定制内容
		public TextView txt_customize_hidden_desc;// 定制需求描述
		public Button btn_tel_customize;// 拨打电话
		public Button btn_customize_explains;// 申诉
	}
}
