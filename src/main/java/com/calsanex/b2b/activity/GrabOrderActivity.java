/*
 * Shows the details of an order fetched from the server by the id passed in the "orderId" extra,
 * and lets the user phone the customer. onCreate stores the id and calls loadData, which posts to
 * a URL built from it and fills the text and image views from the JSON reply. The contact button
 * opens a dialog and, at the same moment, posts a callback request for the same order id. The top
 * image closes the screen.
 */
package com.calsanex.b2b.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsanex.b2b.R;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.StringUtils;
import com.calsanex.b2b.utils.UriUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;

public class GrabOrderActivity extends BaseLoadActivity {
	
	@ViewInject(id=R.id.iv_grab_order_pro, click="onBtnClick")
	private ImageView iv_grab_order_pro;
	@ViewInject(id=R.id.iv_grab_order_user)
	private ImageView iv_grab_order_user;
	@ViewInject(id=R.id.txt_common_order_user)
	private TextView txt_common_order_user;
	@ViewInject(id=R.id.txt_common_order_time)
	private TextView txt_common_order_time;
	@ViewInject(id=R.id.txt_buy_product_name)
	private TextView txt_buy_product_name;
	@ViewInject(id=R.id.txt_register_city_name)
	private TextView txt_register_city_name;
	@ViewInject(id=R.id.txt_grab_common_price)
	private TextView txt_grab_common_price;
	@ViewInject(id=R.id.btn_contact_order, click="onBtnClick")
	private Button btn_contact_order;
	
	/**
	 * Set once in onCreate from the intent extras and reused by both server requests.
	 */
	private String orderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grab_order);
		Bundle bd = this.getIntent().getExtras();
		orderId = bd.getString("orderId");
		loadData();
	}
	
	/**
	 * Click handler named in the ViewInject annotations for the close image and the contact
	 * button.
	 */
	public void onBtnClick(View view){
		switch (view.getId()) {
		case R.id.iv_grab_order_pro:
			this.finish();
			break;
		case R.id.btn_contact_order:
			contactUser();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The dialog is shown before the request is sent, and its close text only dismisses the
	 * dialog, so the request goes out whatever the user does with it.
	 */
	private void contactUser(){
		final Dialog dialog = new Dialog(GrabOrderActivity.this, R.style.AlertDialogStyle);
		View view = LayoutInflater.from(GrabOrderActivity.this).inflate(R.layout.dialog_tel_user, null);
		TextView closeDialog = (TextView) view.findViewById(R.id.di_close_poten);
		closeDialog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		//联系客户
		dialog.setContentView(view);
		dialog.show();
		sendContact(orderId, "1");
	}
	
	/**
	 * 联系客户
	 * */
	public void sendContact(String orderId,String orderType){
		// For orderId "123" and orderType "1" the path becomes
		// cloopen/rest/PhoneCallback/run/123/1/1/0/send.html; the last two segments are always 1
		// and 0.
		String url = UriUtils.buildAPIUrl(String.format("cloopen/rest/PhoneCallback/run/%s/%s/%s/%s/send.html", orderId,orderType,String.valueOf(1),String.valueOf(0)));
		FinalHttp http=app.getFinalHttp("UTF-8");
		http.post(url, new BaseAjaxCallBack(){
			// A successful reply is ignored; failures fall through to BaseAjaxCallBack's handling.
			public void onSuccess(String data) {
				
			};
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	
	/** 加载抢单信息 */
	private void loadData(){
		String url = UriUtils.buildAPIUrl(String.format("app/supplier/common/success/%s.html", orderId));
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url,new BaseAjaxCallBack(){
			public void onSuccess(String data) {
				String success = JsonUtils.getJsonData(data, "success");
				String name = JsonUtils.getJsonData(data, "name");
				String sex = JsonUtils.getJsonData(data, "sex");
				String productName = JsonUtils.getJsonData(data, "productName");
				String cityName = JsonUtils.getJsonData(data, "cityName");
				String regionName = JsonUtils.getJsonData(data, "regionName");
				String price = JsonUtils.getJsonData(data, "price");
				String orderTime = JsonUtils.getJsonData(data, "orderTime");
				// Fields are shown only when the reply's success field is the text "true";
				// otherwise a toast asks the user to contact customer service.
				if(success.equals("true")){
					// A sex value of "1" picks one avatar; any other value, including a missing
					// one, picks the other.
					if("1".equals(sex)){
						iv_grab_order_user.setImageResource(R.drawable.tx_n_x3);
					}else{
						iv_grab_order_user.setImageResource(R.drawable.tx_nv_x3);
					}
					txt_common_order_user.setText(name);
					txt_common_order_time.setText(orderTime);
					txt_buy_product_name.setText(productName);
					// Location reads as city and region joined by a hyphen, and the price is
					// prefixed with the yuan sign.
					txt_register_city_name.setText(cityName+"-"+regionName);
					txt_grab_common_price.setText("￥"+price);
				}else{
					StringUtils.showToast("系统未获取到成功数据，请联系我们客服人员。", GrabOrderActivity.this);
				}
			};
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
}
