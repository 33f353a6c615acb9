/*
 * Feeds a list view with CommonOrderInfo rows and puts a captcha step in front of each row's
 * button. A tap calls loadDataFromServer, which requests captcha.html with the current time and
 * reads picUrl from the JSON reply. showBlock then opens a dialog with that image and a text box.
 * Confirming with non-empty text passes the row position, the item, the same timestamp and the
 * typed text to the listener's six-argument onItemClick. addMoreOrders, changeData and clear
 * change the backing list, and each of them ends with notifyDataSetChanged.
 */
package com.calsanex.b2b.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.calsanex.b2b.B2BApp;
import com.calsanex.b2b.R;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.BitmapManager;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.StringUtils;
import com.calsanex.b2b.utils.UriUtils;
import com.calsanex.b2b.vo.CommonOrderInfo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class CommonOrdersAdapter extends BaseAdapter {
    /**
     * Inflates the row layout and the captcha dialog, and is used for toasts.
     */
    private Context context;
    private List<CommonOrderInfo> pList;//数据源
    private OnBtnItemClickListener onItemClickListener;
    private int itemResourceId= R.layout.list_common_orders_item;//要生成的item布局ID
    /**
     * Holds the holder of the row that getView bound last, and is overwritten on every getView
     * call.
     */
    private GroupHolder holder = null;
    /**
     * Holds the dialog that showBlock opened most recently; monitorRemark dismisses this dialog
     * and not a local one.
     */
    private Dialog dialog;
	/**
	 * Stores the caller's list itself, so later changes the caller makes to it show up after
	 * refresh; a null list gives a count of 0.
	 */
	public CommonOrdersAdapter(Context context, List<CommonOrderInfo> replyList,
			OnBtnItemClickListener onItemClickListener) {
		super();
		this.context = context;
		this.pList = replyList;
		this.onItemClickListener = onItemClickListener;
	}
	 //添加数据源 供加载更多时使用
    public void addMoreOrders(List<CommonOrderInfo> list) {
        if (list==null||list.isEmpty()) {
            return;
        }
        if (pList==null){
            pList = new ArrayList<CommonOrderInfo>();
        }
        pList.addAll(list);
        refresh();
    }
    public void changeData(List<CommonOrderInfo> list) {
        // Copies the rows into a fresh list, so the caller's list is no longer shared; list must
        // be non-null for addAll.
        pList = new ArrayList<CommonOrderInfo>();
        pList.addAll(list);
        refresh();
    }
	@Override
	public int getCount() {
		// A null backing list counts as empty, so the list view draws no rows instead of calling
		// getItem.
		return pList==null?0:pList.size();
	}

	@Override
	public Object getItem(int position) {
		return pList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it does not follow an order when rows are inserted or
		// replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 final CommonOrderInfo info = (CommonOrderInfo)getItem(position);
	        // A null convertView means a new row: it is inflated, its child views are looked up
	        // once and the holder is stored as the tag; recycled rows reuse that tag.
	        if(convertView == null){
	        	holder = new GroupHolder();
	            convertView = LayoutInflater.from(context).inflate(
	                    itemResourceId, parent, false);

	            holder.iv_common_order_header = (ImageView)convertView.findViewById(R.id.iv_common_order_header);
	            holder.txt_common_order_user = (TextView)convertView.findViewById(R.id.txt_common_order_user);
	            holder.txt_common_order_time = (TextView)convertView.findViewById(R.id.txt_common_order_time);
	            holder.txt_buy_product_name = (TextView)convertView.findViewById(R.id.txt_buy_product_name);
	            holder.txt_register_city_name = (TextView)convertView.findViewById(R.id.txt_register_city_name);
	            holder.txt_common_order_price = (TextView)convertView.findViewById(R.id.txt_common_order_price);
	            holder.btn_common_order = (Button)convertView.findViewById(R.id.btn_common_order);
	            convertView.setTag(holder);
	        }else{
	            holder = (GroupHolder) convertView.getTag();
	        }
	        // The holder keeps the order id and price of whatever row it currently shows, because
	        // recycled views move between positions.
	        holder.orderId = info.getOrderId();
	        holder.price = info.getPrice();
	        
	        // A non-empty sex string must be numeric: 1 picks tx_n_x3, any other number picks
	        // tx_nv_x3, and an empty value also falls back to tx_n_x3.
	        if(StringUtils.isNotEmpty(info.getSex())){
	        	if(Integer.valueOf(info.getSex())==1) holder.iv_common_order_header.setImageResource(R.drawable.tx_n_x3);
	        	else holder.iv_common_order_header.setImageResource(R.drawable.tx_nv_x3);
	        } else holder.iv_common_order_header.setImageResource(R.drawable.tx_n_x3);
	        holder.txt_common_order_user.setText(info.getUserName());
	        
	        holder.txt_buy_product_name.setText(info.getClsName());
	        holder.txt_register_city_name.setText(info.getRegion());
	        holder.txt_common_order_price.setText("￥" + info.getPrice());
	        holder.txt_common_order_time.setText(info.getOrderTime());
	        // The click listener is set again on every bind, so a recycled button acts on this
	        // call's position and info and not on the row it was first made for.
	        holder.btn_common_order.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no listener the tap does nothing, and no captcha request is sent.
					if(onItemClickListener!=null){
							
						loadDataFromServer(context,v,position,info);
					}
				}
	        });
		return convertView;
	}

	private void loadDataFromServer(final Context context,final View view, final int position,final Object o) {
		// The time is read once and used both in the image URL and in the later listener call, so
		// the submitted text carries the exact timestamp of the image it answers.
		final long currentTime = System.currentTimeMillis();
		String url = UriUtils.buildAPIUrl("notification/app/captcha.html?time="+currentTime);
        FinalHttp http = B2BApp.getInstance().getFinalHttp("UTF-8");
        // The request is asynchronous, and the dialog is built only when the reply arrives.
        http.get(url, new BaseAjaxCallBack() {
            @Override
            public void onSuccess(String data) {
        		String picUrl = JsonUtils.getJsonData(data, "picUrl");//图片url
        		showBlock(context,view,position,o,picUrl,currentTime);
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
	}
	private void showBlock(final Context context,final View view, final int position,final Object o,String picUrl,final long currentTime) {
		// Assigns both the local used by the click handlers and the field that monitorRemark
		// dismisses.
		final Dialog dialog = this.dialog = new Dialog(context,R.style.AlertDialogStyle);
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_remark, null);
		LinearLayout noAgree = (LinearLayout) dialogView.findViewById(R.id.ll_no_agree);
		LinearLayout agree = (LinearLayout) dialogView.findViewById(R.id.ll_agree);
		ImageView iv_remark = (ImageView)dialogView.findViewById(R.id.iv_remark);
		final EditText et_remark = (EditText)dialogView.findViewById(R.id.et_remark);
		// picUrl from the reply is turned into a full API URL and loaded into the dialog image by
		// the shared BitmapUtils.
		String url = UriUtils.buildAPIUrl(picUrl);
		BitmapUtils bitmapUtils = BitmapManager.getInstance().getBitmapUtils();
		bitmapUtils.display(iv_remark,url);
		// Cancelling closes the dialog without calling the listener.
		noAgree.setOnClickListener(new View.OnClickListener() {            
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
		agree.setOnClickListener(new View.OnClickListener() {            
            @Override
            public void onClick(View v) {
            	// Input is trimmed, so blank text counts as empty: a toast is shown and the dialog
            	// stays open for another try.
            	String remark = et_remark.getText().toString().trim();
            	if(TextUtils.isEmpty(remark)) Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
            	else {
            		// The listener gets the typed text and the request timestamp before the dialog
            		// is closed.
            		onItemClickListener.onItemClick(context,v,position,o,currentTime,remark);
            		dialog.dismiss();
            	}
            }
        });
		dialog.setContentView(dialogView);
	    // The window type is set explicitly before show.
	    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        dialog.show();
	}
	
	//验证验证码正确性
	protected void monitorRemark(Context context, final View v,
			final int position, final Object o, final long currentTime,
			final String remark) {
		 // Posts an empty parameter set to the same captcha URL with the given timestamp. It then
		 // compares the reply's captcha field to the typed text with exact, case-sensitive equals.
		 // A match calls the listener and dismisses the dialog field; anything else shows a toast
		 // and leaves the dialog open.
		 AjaxParams params = new AjaxParams();
		 String url = UriUtils.buildAPIUrl("notification/app/captcha.html?time="+currentTime);
		 FinalHttp http = B2BApp.getInstance().getFinalHttp("UTF-8");
         http.post(url,params, new BaseAjaxCallBack() {
            @Override
            public void onSuccess(String data) {
            	String captcha = JsonUtils.getJsonData(data, "captcha");//验证码
            	if(remark.equals(captcha)){//验证码输入正确
            		onItemClickListener.onItemClick(CommonOrdersAdapter.this.context,v,position,o,currentTime,remark);
            		dialog.dismiss();
            	}
            	else Toast.makeText(CommonOrdersAdapter.this.context, "验证码输入错误,请重试", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
	}

	public void refresh() {
		notifyDataSetChanged();
	}
	public void clear() {
		// Empties the backing list in place; if it is still the list given to the constructor, the
		// caller's list is emptied too, and the list must be non-null.
		pList.clear();
		this.refresh();
	}
	   /**
	    * Within this adapter's code only the six-argument method is ever called, from the dialog's
	    * confirm button and from monitorRemark.
	    */
	   public interface OnBtnItemClickListener{
		   
	        public void onItemClick(Context context,View view,int position,Object o);
	        public void onItemClick(Context context,View view,int position,Object o,long currentTime,String codeCaptcha);//输入验证码后提交响应事件
	    }
	    /**
	     * Caches the child views of one inflated row as its tag, so findViewById runs once per row
	     * view and not on every bind.
	     */
	    public class GroupHolder {
	        public int  orderId ;//订单编号
	        public ImageView iv_common_order_header;//头像
	        public TextView txt_common_order_user;//用户
	        public TextView txt_common_order_time;//单据时间
	        public TextView txt_buy_product_name;//购买品名
	        public TextView txt_register_city_name;//注册城市
	        public TextView txt_common_order_price;//下单金额
	        /**
	         * Raw price string from the order; the view shows it with a ￥ prefix.
	         */
	        public String price;
	        public Button btn_common_order;//抢单
	    }

}
