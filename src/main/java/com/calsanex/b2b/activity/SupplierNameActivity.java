/*
 * Edits the supplier's name. onCreate reads the raw supplier JSON passed as the "supplier" extra
 * and pre-fills the field with its name. Submitting a non-empty name URL-encodes it into a GET
 * request to the modify endpoint. When the server reports success, the screen opens LoginActivity
 * and finishes; either way it shows the server's errorMessage.
 */
package com.calsanex.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calsanex.b2b.R;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.StringUtils;
import com.calsanex.b2b.utils.UriUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;

public class SupplierNameActivity extends BaseLoadActivity {
	
	@ViewInject(id = R.id.txt_update_name)
	private TextView txt_update_name;
	
	@ViewInject(id = R.id.iv_update_pro, click = "onBtnClick")
	private ImageView iv_update_pro;
	
	@ViewInject(id = R.id.btn_submit, click = "onBtnClick")
	private TextView btn_submit;
	
	private String supplier;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplier_name);
		// SupplierInfoActivity puts the raw supplier JSON under "supplier". When that is empty,
		// the field keeps its layout text.
		supplier = this.getIntent().getExtras().getString("supplier");
		if (StringUtils.isNotEmpty(supplier)) {
			String name = JsonUtils.getJsonData(supplier, "name");
			txt_update_name.setText(name);
		}
	}

	public void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_update_pro:
			this.finish();
			break;
		case R.id.btn_submit:
			String supplierName = txt_update_name.getText().toString();
			if (StringUtils.isNotEmpty(supplierName)) {
				submitForm(supplierName);
			} else {
				Toast.makeText(this, "请输入您的姓名", Toast.LENGTH_SHORT).show();
			}
			break;

		}
	}
	
	private void submitForm(String supplierName) {
		String url = "";
		try {
			// URLEncoder turns spaces into '+' and non-ASCII characters into %XX escapes of their
			// UTF-8 bytes. Example: "A B" becomes "A+B".
			url = UriUtils.buildAPIUrl("app/supplier/modify.html") + "?name=" + URLEncoder.encode(supplierName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java guarantees UTF-8 support, so this branch does not run in practice; if it did,
			// url would stay empty.
			e.printStackTrace();
		}
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.get(url, new BaseAjaxCallBack() {
			
			@Override
			public void onSuccess(String data) {
				String messages = JsonUtils.getJsonData(data, "errorMessage");
				String result = JsonUtils.getJsonData(data, "success");
				// After a successful change the user is sent to the login screen and this editor
				// closes.
				if (result.equals("true")) {
					Intent intent = new Intent(SupplierNameActivity.this, LoginActivity.class);
					SupplierNameActivity.this.startActivity(intent);
					SupplierNameActivity.this.finish();
				}
				// Shown whether or not the change succeeded.
				Toast.makeText(SupplierNameActivity.this, messages, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
