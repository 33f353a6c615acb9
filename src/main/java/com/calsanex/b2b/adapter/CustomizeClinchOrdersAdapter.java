/*
 * Feeds a list view with CustomizeClinchInfo rows. getView fills a cached CustomizeHolder with an
 * avatar chosen by customer sex, a status text, a type label shown only for non-zero types, the
 * commission, and a quoted summary. The summary is built from company type, city and region, plus
 * optional address and legal-person codes, followed by an HTML-rendered description. Tapping the
 * row's image button passes the context, the position and the item to
 * OnCustomizeBtnItemClickListener. The list operations work as in CommonOrdersAdapter and each one
 * ends with notifyDataSetChanged.
 */
package com.calsanex.b2b.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsanex.b2b.R;
import com.calsanex.b2b.utils.StringUtils;
import com.calsanex.b2b.vo.CustomizeClinchInfo;

import java.util.ArrayList;
import java.util.List;

public class CustomizeClinchOrdersAdapter extends BaseAdapter {
    private Context context;
    private List<CustomizeClinchInfo> pList;//数据源
    private OnCustomizeBtnItemClickListener onItemClickListener;

    private int itemResourceId= R.layout.list_customize_clinch_item;//要生成的item布局ID
	/**
	 * Holds the holder of the row bound last; each getView call reassigns it.
	 */
	private CustomizeHolder holder = null;
	/**
	 * Keeps the caller's list itself rather than a copy; a null list yields a count of 0.
	 */
	public CustomizeClinchOrdersAdapter(Context context, List<CustomizeClinchInfo> replyList,
			OnCustomizeBtnItemClickListener onItemClickListener) {
		super();
		this.context = context;
		this.pList = replyList;
		this.onItemClickListener = onItemClickListener;
	}
	 //添加数据源 供加载更多时使用
    public void addMoreOrders(List<CustomizeClinchInfo> list) {
        // Null or empty input is ignored with no refresh; otherwise rows are appended to the end.
        if (list==null||list.isEmpty()) {
            return;
        }
        if (pList==null){
            pList = new ArrayList<CustomizeClinchInfo>();
        }
        pList.addAll(list);
        refresh();
    }
    public void changeData(List<CustomizeClinchInfo> list) {
        // Replaces the rows with a copy of list, which must be non-null.
        pList = new ArrayList<CustomizeClinchInfo>();
        pList.addAll(list);
        refresh();
    }
	@Override
	public int getCount() {
		// A null backing list counts as empty.
		return pList==null?0:pList.size();
	}

	@Override
	public Object getItem(int position) {
		return pList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids equal positions and so shift when rows are inserted.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 final CustomizeClinchInfo info = (CustomizeClinchInfo)getItem(position);
	        // New rows are inflated and their views cached in the tag; recycled rows reuse the
	        // cached holder.
	        if(convertView == null){
	        	holder = new CustomizeHolder();
	            convertView = LayoutInflater.from(context).inflate(
	                    itemResourceId, parent, false);

	            holder.iv_customize_clinch_header = (ImageView)convertView.findViewById(R.id.iv_customize1_clinch_header);
	            holder.txt_customize_clinch_user = (TextView)convertView.findViewById(R.id.txt_customize1_clinch_user);
	            holder.txt_customize_clinch_status = (TextView)convertView.findViewById(R.id.txt_customize1_clinch_status);
	            holder.tv_hurry_reg = (TextView)convertView.findViewById(R.id.tv_hurry1_reg);
	            holder.tv_platform_commission = (TextView)convertView.findViewById(R.id.tv_platform1_commission);
	            
	            holder.tp_customize_product = (TextView)convertView.findViewById(R.id.tp_customize1_product);
	            holder.txt_customize_clinch_desc = (TextView)convertView.findViewById(R.id.txt_customize1_clinch_desc);
	            holder.txt_customize_clinch_price = (TextView)convertView.findViewById(R.id.txt_customize1_clinch_price);
	            holder.btn_customize_clinch = (ImageView)convertView.findViewById(R.id.btn_customize1_clinch);
	            convertView.setTag(holder);
	        }else{
	            holder = (CustomizeHolder) convertView.getTag();
	        }
	        holder.orderId = info.getOrderId();
	        // The customer sex string must parse as an integer: 1 picks tx_n_x3, any other value
	        // picks tx_nv_x3.
	        if(Integer.valueOf(info.getCustomerSex())==1){
	        	holder.iv_customize_clinch_header.setImageResource(R.drawable.tx_n_x3);
	        }else {
	        	holder.iv_customize_clinch_header.setImageResource(R.drawable.tx_nv_x3);
	        }
	        holder.txt_customize_clinch_user.setText(info.getCustomerName());
	        // Status "6" is matched as a string and gets fixed text before any parsing; every
	        // other status must be numeric and is mapped by getCustomizeOrderProcess.
	        if("6".equals(info.getOrderStatus())){
	        	holder.txt_customize_clinch_status.setText("订单取消");
	        }else {
	        	holder.txt_customize_clinch_status.setText(StringUtils.getCustomizeOrderProcess(Integer.valueOf(info.getOrderStatus())));
			}
	        holder.txt_customize_clinch_user.setText(info.getCustomerName());
	        holder.tv_hurry_reg.setText(StringUtils.getCustomizeType(info.getType()));
	        // Type 0 hides the label with GONE, so it takes no space; any other type shows the
	        // text from getCustomizeType.
	        if(info.getType()!=0) holder.tv_hurry_reg.setVisibility(View.VISIBLE);
	        else holder.tv_hurry_reg.setVisibility(View.GONE);
	        holder.tv_platform_commission.setText("平台佣金￥"+info.getCommission());

	        
			// Builds quoted segments: with company type text T, city A and region B the result is
			// ”T“，”A-B“, and address or legal person codes of 0 add no segment.
			String titleStr = "”";
				titleStr += StringUtils.getCompanyType(Integer.valueOf(info.getCompanyType()))+ "“";
				titleStr += "，”" + info.getCityName() + "-" + info.getRegion()  + "“";
			if(info.getAddress()!=0){
				titleStr += "，”" + StringUtils.getCompanyAddr(info.getAddress()) + "“";
				
			}
			if(info.getLegalPerson()!=0){
				titleStr += "，”" + StringUtils.getLegalPerson(info.getLegalPerson()) + "“";
			}

	        holder.tp_customize_product.setText(titleStr);
	        // The description is parsed as HTML, so its markup is rendered rather than shown as
	        // text.
	        holder.txt_customize_clinch_desc.setText(Html.fromHtml(info.getExplain()));
	        // The listener is rebound per bind so the tap reports this call's position and item;
	        // with no listener the tap is ignored.
	        holder.btn_customize_clinch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(onItemClickListener!=null){
						onItemClickListener.onItemClick(context,v,position,info);
					}
				}
	        });
		return convertView;
	}


	public void refresh() {
		notifyDataSetChanged();
	}
	public void clear() {
		// Clears the backing list in place, which may be the caller's own list; it must be
		// non-null.
		pList.clear();
		this.refresh();
	}
	   public interface OnCustomizeBtnItemClickListener{
		   
	        public void onItemClick(Context context,View view,int position,Object o);
	    }
	    /**
	     * Row view cache stored as the inflated view's tag.
	     */
	    public class CustomizeHolder {
	        /**
	         * Order id is kept as a String here, as returned by getOrderId.
	         */
	        public String  orderId ;//订单编号
	        public ImageView iv_customize_clinch_header;//头像
	        public TextView txt_customize_clinch_user;//用户
	        public TextView txt_customize_clinch_status;//处理进度
	        public TextView tp_customize_product;//定制内容
	        public TextView tv_hurry_reg;//办证类别
	        public TextView tv_platform_commission;//平台佣金
	        public TextView txt_customize_clinch_desc;//定制需求描述
	        public TextView txt_customize_clinch_price;
	        public String price;
	        public ImageView btn_customize_clinch;

	    }

}
