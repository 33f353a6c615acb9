package com.calsanex.b2b.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsanex.b2b.R;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.StringUtils;
import com.calsanex.b2b.utils.UriUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * Edits the price and days of an existing quote. The promise text is shown but never sent.
 */
public class MyQuotedActivity extends BaseLoadActivity{
	@ViewInject(id=R.id.iv_my_quoted_pro,click="onBtnClick")
	private ImageView iv_my_quoted_pro;
	@ViewInject(id=R.id.btn_quoted_submit,click="onBtnClick")
	private Button btn_quoted_submit;
	@ViewInject(id=R.id.txt_quoted_price)
	private EditText txt_quoted_price;
	@ViewInject(id=R.id.txt_finshed_time)
	private EditText txt_finshed_time;
	@ViewInject(id=R.id.txt_service_info)
	private TextView txt_service_info;
	private String id;
	private String orderId;
	private String price;
	private String day;
	private String promise;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_quoted);
		loadData();
	}
	
	private void loadData(){
		// The caller must pass extras, because getExtras returns null when there are none.
		Bundle bundle = this.getIntent().getExtras();
		id = bundle.getString("id");
		orderId = bundle.getString("orderId");
		price = bundle.getString("price");
		day = bundle.getString("day");
		promise = bundle.getString("promise");
		
		txt_quoted_price.setText(price);
		txt_finshed_time.setText(day);
		txt_service_info.setText(promise);
	}
	public void onBtnClick(View v) {
		switch (v.getId()) {
			case R.id.iv_my_quoted_pro:
				finish();
				break;
			case R.id.btn_quoted_submit:
				String newPrice =String.valueOf(txt_quoted_price.getText());
				String newDay = String.valueOf(txt_finshed_time.getText());
				// Price is checked before days, so only the first empty field is reported.
				if(StringUtils.isEmpty(newPrice)){
					StringUtils.showToast("请输入价格", MyQuotedActivity.this);
					return ;
				}else if(StringUtils.isEmpty(newDay)){
					StringUtils.showToast("请输入天数", MyQuotedActivity.this);
					return ;
				}
				modifyData();
				break;
			default:
				break;
		}
	}

	private void modifyData() {
		AjaxParams params = new AjaxParams();
		params.put("orderId", orderId);
		params.put("id", id);
		// Sends whatever the fields hold when the request is sent, trimmed by nothing.
		params.put("money", String.valueOf(txt_quoted_price.getText()));
		params.put("day", String.valueOf(txt_finshed_time.getText()));
		String url = UriUtils
				.buildAPIUrl("app/supplier/custom/apply/modify.html");
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, params, new BaseAjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				// The server's errorMessage is shown on every response, and the screen stays open.
				String errorMessage = JsonUtils.getJsonData(data, "errorMessage");
				StringUtils.showToast(errorMessage, MyQuotedActivity.this);
			}
		});

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen with no confirmation, dropping any unsaved edits.
		if(keyCode ==KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
