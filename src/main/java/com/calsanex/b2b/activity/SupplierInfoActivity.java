/*
 * Shows the supplier's profile and opens editors for some of its fields. loadData posts a request
 * to the information endpoint and keeps the raw supplier JSON in a field. If the response reports
 * success, it fills the text views and loads the avatar from a URL built from userId. The name and
 * phone rows pass that raw JSON to their editor screens as the "supplier" extra; the slogan row
 * opens its editor with no extra.
 */
package com.calsanex.b2b.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsanex.b2b.R;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.StringUtils;
import com.calsanex.b2b.utils.UriUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;

public class SupplierInfoActivity extends BaseLoadActivity {
	
	@ViewInject(id = R.id.rl_supplier_phone, click = "onBtnClick")
	private RelativeLayout rl_supplier_phone;
	
	@ViewInject(id = R.id.rl_supplier_name, click = "onBtnClick")
	private RelativeLayout rl_supplier_name;
	
	@ViewInject(id = R.id.rl_supplier_header, click = "onBtnClick")
	private RelativeLayout rl_supplier_header;
	
	@ViewInject(id = R.id.iv_supplier_header)
	private ImageView ivSupplierHeader;
	
	@ViewInject(id = R.id.rl_supplier_commpany, click = "onBtnClick")
	private RelativeLayout rl_supplier_commpany;
	
	@ViewInject(id = R.id.rl_supplier_city, click = "onBtnClick")
	private RelativeLayout rl_supplier_city;
	
	@ViewInject(id = R.id.rl_supplier_slogan, click = "onBtnClick")
	private RelativeLayout rl_supplier_slogan;
	
	@ViewInject(id = R.id.txt_supplier_name)
	private TextView txt_supplier_name;
	
	@ViewInject(id = R.id.txt_supplier_phone)
	private TextView txt_supplier_phone;
	
	@ViewInject(id = R.id.txt_supplier_commpany)
	private TextView txt_supplier_commpany;
	
	@ViewInject(id = R.id.txt_supplier_city)
	private TextView txt_supplier_city;
	
	@ViewInject(id = R.id.txt_supplier_slogan)
	private TextView txt_supplier_slogan;
	
	@ViewInject(id = R.id.iv_supplier_pro, click = "onBtnClick")
	private ImageView iv_supplier_pro;
	
	/**
	 * Holds the raw JSON text of the supplier object from the last response. It is null until a
	 * response arrives, so rows tapped before then pass a null extra.
	 */
	private String supplier;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplier_info);
		loadData();
	}
	
	private void loadData() {
		String url = UriUtils.buildAPIUrl("app/supplier/information.html");
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, new BaseAjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				String result = JsonUtils.getJsonData(data, "success");
				// Assigned before the success check, so the field holds whatever the response
				// carried, even for a failed result.
				supplier = JsonUtils.getJsonData(data, "supplier");
				if (result.equals("true") && StringUtils.isNotEmpty(supplier)) {
					String name = JsonUtils.getJsonData(supplier, "name");
					String phone = JsonUtils.getJsonData(supplier, "phone");
					String userId = JsonUtils.getJsonData(supplier, "userId");
					String city = JsonUtils.getJsonData(supplier, "city");
					String companyName = JsonUtils.getJsonData(supplier, "companyName");
					String brief = JsonUtils.getJsonData(supplier, "brief");
					// Example: userId "42" gives buildAPIUrl("resources/images/user/42.jpg").
					String conver = UriUtils.buildAPIUrl(String.format("resources/images/user/%s.jpg",userId));
					
					// Memory and disk caching are both off, so every load downloads the avatar
					// again. RGB_565 uses two bytes per pixel.
					DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(false).cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).build();
					
					ImageLoader.getInstance().displayImage(conver, ivSupplierHeader, options);
					
					txt_supplier_name.setText(name);
					txt_supplier_phone.setText(phone);
					txt_supplier_commpany.setText(companyName);
					txt_supplier_city.setText(city);
					txt_supplier_slogan.setText(brief);
				}
				
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	public void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_supplier_pro:
			// The back image only finishes this screen and returns to the previous one.
			this.finish();
			break;
		case R.id.rl_supplier_name:
			Intent intent = new Intent(this, SupplierNameActivity.class);
			intent.putExtra("supplier", supplier);
			startActivity(intent);
			break;
		case R.id.rl_supplier_phone:
			intent = new Intent(this, SupplierPhoneActivity.class);
			intent.putExtra("supplier", supplier);
			startActivity(intent);
			break;
		case R.id.rl_supplier_slogan:
			intent = new Intent(this, SupplierSloganActivity.class);
			startActivity(intent);
			break;

		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Finishes the screen, then still passes the key to the superclass.
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
