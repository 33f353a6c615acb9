/*
 * Shows the phone number from the supplier JSON passed in the intent, and forwards that same JSON
 * to VerificationPhoneActivity when the change button is tapped.
 */
package com.calsanex.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsanex.b2b.R;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.StringUtils;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 手机号：显示当前手机号（来自 supplier JSON），可去验证旧手机号后更换。
 */
public class SupplierPhoneActivity extends BaseLoadActivity {

	@ViewInject(id = R.id.iv_phone_pro, click = "onBtnClick")
	private ImageView iv_phone_pro;

	// 当前手机号
	@ViewInject(id = R.id.txt_phone_no)
	private TextView txt_phone_no;

	// 更换手机号
	@ViewInject(id = R.id.btn_modify_phone, click = "onBtnClick")
	private Button btn_modify_phone;

	/**
	 * The raw JSON string, kept so it can be passed on unchanged; null when the intent had none.
	 */
	private String supplier;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplier_phone);
		// 调用方总会放入 supplier，但其值可能为 null（供应商信息尚未加载）
		supplier = this.getIntent().getStringExtra("supplier");
		// When StringUtils.isNotEmpty rejects supplier, the number view keeps its layout text.
		if (StringUtils.isNotEmpty(supplier)) {
			String phone = JsonUtils.getJsonData(supplier, "phone");
			txt_phone_no.setText(phone);
		}
	}

	public void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_phone_pro:
			this.finish();
			break;
		case R.id.btn_modify_phone:
			Intent intent = new Intent(this, VerificationPhoneActivity.class);
			// Passed on as received, even when null.
			intent.putExtra("supplier", supplier);
			startActivity(intent);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes this screen before the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
