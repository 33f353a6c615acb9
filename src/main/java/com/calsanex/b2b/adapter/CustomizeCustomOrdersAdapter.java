/*
 * Feeds a list view with CustomizeCustomInfo rows showing custom orders and how many quotes each
 * has received. getView fills a cached GroupHolder with an avatar and a suffix after the user name
 * chosen by sex, the order time, a type label hidden for type 0, the commission, a quoted company
 * summary, an HTML description and a quote count. Tapping the row's button starts
 * SupplierQuotedPriceActivity with the order id as a string extra, so there is no listener
 * interface. The list operations work as in the other adapters and end with notifyDataSetChanged.
 */
package com.calsanex.b2b.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsanex.b2b.R;
import com.calsanex.b2b.activity.SupplierQuotedPriceActivity;
import com.calsanex.b2b.utils.StringUtils;
import com.calsanex.b2b.vo.CustomizeCustomInfo;

import java.util.ArrayList;
import java.util.List;

public class CustomizeCustomOrdersAdapter extends BaseAdapter {
    private Context context;
    private List<CustomizeCustomInfo> pList;//数据源

    private int itemResourceId= R.layout.list_customize_custom_item;//要生成的item布局ID
	/**
	 * Holds the holder of the last bound row; reassigned on each getView call.
	 */
	private GroupHolder holder = null;
	/**
	 * Uses the caller's list directly; a null list shows no rows.
	 */
	public CustomizeCustomOrdersAdapter(Context context, List<CustomizeCustomInfo> replyList) {
		super();
		this.context = context;
		this.pList = replyList;
	}
	 //添加数据源 供加载更多时使用
    public void addMoreOrders(List<CustomizeCustomInfo> list) {
        // Null or empty input returns without refreshing; otherwise rows are appended.
        if (list==null||list.isEmpty()) {
            return;
        }
        if (pList==null){
            pList = new ArrayList<CustomizeCustomInfo>();
        }
        pList.addAll(list);
        refresh();
    }
    public void changeData(List<CustomizeCustomInfo> list) {
        // Replaces the rows with a copy of a non-null list.
        pList = new ArrayList<CustomizeCustomInfo>();
        pList.addAll(list);
        refresh();
    }
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return pList==null?0:pList.size();
	}

	@Override
	public Object getItem(int position) {
		return pList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, not the order id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 final CustomizeCustomInfo info = (CustomizeCustomInfo)getItem(position);
	        // First use of a row view inflates it and caches its children in the tag; later binds
	        // read the tag back.
	        if(convertView == null){
	        	holder = new GroupHolder();
	            convertView = LayoutInflater.from(context).inflate(
	                    itemResourceId, parent, false);

	            holder.iv_customize_clinch_header = (ImageView)convertView.findViewById(R.id.iv_customize_clinch_header);
	            holder.txt_customize_clinch_user = (TextView)convertView.findViewById(R.id.txt_customize_clinch_user);
	            holder.txt_customize_clinch_status = (TextView)convertView.findViewById(R.id.txt_customize_clinch_status);
	            holder.tv_hurry_reg = (TextView)convertView.findViewById(R.id.tv_hurry_reg);
	            holder.tv_platform_commission = (TextView)convertView.findViewById(R.id.tv_platform_commission);
	            
	            holder.tp_customize_product = (TextView)convertView.findViewById(R.id.tp_customize_product);
	            holder.txt_customize_clinch_desc = (TextView)convertView.findViewById(R.id.txt_customize_clinch_desc);
	            holder.txt_customize_clinch_price = (TextView)convertView.findViewById(R.id.txt_customize_clinch_price);
	            holder.btn_customize_clinch = (TextView)convertView.findViewById(R.id.btn_customize_clinch);
	            convertView.setTag(holder);
	        }else{
	            holder = (GroupHolder) convertView.getTag();
	        }
	        holder.orderId = info.getOrderId();


	        // Sex must be a numeric string; for example "1" picks tx_n_x3 and appends 先生 to the
	        // user name, and any other number picks tx_nv_x3 with 女士.
	        int sex = Integer.valueOf(info.getSex());
	        String nickName;
	        if(sex==1) {
	        	holder.iv_customize_clinch_header.setImageResource(R.drawable.tx_n_x3);
	        	nickName = "先生";
	        }
	        else {
	        	holder.iv_customize_clinch_header.setImageResource(R.drawable.tx_nv_x3);
	        	nickName = "女士";
	        }
	        holder.txt_customize_clinch_user.setText(info.getUserName() + nickName);
			// The status view shows the order time in this adapter.
			holder.txt_customize_clinch_status.setText(info.getOrderTime());
			// The type string is parsed to an integer both for the label text and for the
			// visibility test, so it must be numeric.
			holder.tv_hurry_reg.setText(StringUtils.getCustomizeType(Integer.valueOf(info.getType())));
			if (Integer.valueOf(info.getType()) != 0) {
				holder.tv_hurry_reg.setVisibility(View.VISIBLE);
			} else {
				holder.tv_hurry_reg.setVisibility(View.GONE);
			}
	        holder.tv_platform_commission.setText("平台佣金￥" + info.getCommission());


			// Same summary format as the clinch adapter, but it uses the region name; for example
			// company type T, city A and region B give ”T“，”A-B“.
			String titleStr = "”";
			titleStr += StringUtils.getCompanyType(Integer.valueOf(info.getCompanyType()))+ "“";
			titleStr += "，”" + info.getCityName() + "-" + info.getRegionName()  + "“";
			if(info.getAddress()!=0){
				titleStr += "，”" + StringUtils.getCompanyAddr(info.getAddress()) + "“";

			}
			// The legal-person value is a string that is parsed twice; "0" leaves out the segment.
			if(Integer.valueOf(info.getLegalPerson()) != 0){
				titleStr += "，”" +StringUtils.getLegalPerson(Integer.valueOf(info.getLegalPerson())) + "“";
			}

			holder.tp_customize_product.setText(titleStr);

	        // The explain text is rendered as HTML.
	        holder.txt_customize_clinch_desc.setText(Html.fromHtml(info.getExplain()));
	        // Quote count text; an apply count of 3 gives 已有3报价.
	        holder.txt_customize_clinch_price.setText("已有"+info.getApplyCount()+"报价");
	        holder.btn_customize_clinch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The order id is converted with String.valueOf, so the activity always
					// receives a String extra under the key orderId.
					Intent intent = new Intent(context,SupplierQuotedPriceActivity.class);
					intent.putExtra("orderId", String.valueOf(info.getOrderId()));
					context.startActivity(intent);
				}
	        });
		return convertView;
	}


	public void refresh() {
		notifyDataSetChanged();
	}
	public void clear() {
		// Empties the backing list in place; it must be non-null and may be the caller's list.
		pList.clear();
		this.refresh();
	}
	    /**
	     * Child views of one row, cached as the row view's tag.
	     */
	    public class GroupHolder {
	        public String  orderId ;//订单编号
	        public ImageView iv_customize_clinch_header;//头像
	        public TextView txt_customize_clinch_user;//用户
	        public TextView txt_customize_clinch_status;//下单时间
	        public TextView tp_customize_product;//定制内容
	        public TextView tv_hurry_reg;//办证类别
	        public TextView tv_platform_commission;//平台佣金
	        public TextView txt_customize_clinch_desc;//定制需求描述
	        public TextView txt_customize_clinch_price;//多少个报价
	        public String price;
	        public TextView btn_customize_clinch;//查看报价按钮

	    }

}
