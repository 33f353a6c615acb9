/*
 * Lets the supplier turn an amount of money into points. loadData fetches the highest number of
 * points the current balance allows and shows it in the description. The text watcher mirrors each
 * typed amount into the pay button's label and writes the derived point count into a separate
 * field. The buy button submits that derived count, not the typed amount. When the server answers,
 * the screen always moves to SupplierSurplusIntegralActivity and shows the server's errorMessage.
 */
package com.calsanex.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calsanex.b2b.R;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.StringUtils;
import com.calsanex.b2b.utils.UriUtils;

import java.math.BigInteger;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;

public class SupplierBuyIntegralActivity extends BaseLoadActivity {
	
	@ViewInject(id = R.id.txt_buy_integral_desc)
	private TextView txt_buy_integral_desc;
	
	@ViewInject(id = R.id.txt_buy_integral_num)
	private EditText txt_buy_integral_num;
	
	@ViewInject(id = R.id.txt_real_integral_num)
	private TextView txt_real_integral_num;
	
	@ViewInject(id = R.id.btn_buy_integral, click = "onBtnClick")
	private Button btn_buy_integral;

	@ViewInject(id = R.id.iv_buy_integral_pro, click = "onBtnClick")
	private ImageView iv_buy_integral_pro;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplier_buy_credits);
		// The watcher is a field initialised at construction, so it already exists when it is
		// attached here.
		txt_buy_integral_num.addTextChangedListener(watcher);
		loadData();
	}

	public void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_buy_integral_pro:
			// The back image opens the remaining-points screen and finishes this one; the back key
			// opens it without finishing.
			Intent intent = new Intent(this, SupplierSurplusIntegralActivity.class);
			startActivity(intent);
			this.finish();
			break;
		case R.id.btn_buy_integral:
			// The value submitted is the computed points, not the raw input. It is empty while no
			// number is typed.
			String integralNum = String.valueOf(txt_real_integral_num.getText());
			if (StringUtils.isNotEmpty(integralNum)) {
				submitForm(integralNum);
			} else {
				Toast.makeText(this, "请输入购买积分金额", Toast.LENGTH_SHORT).show();
			}
			break;

		}
	}
	
	private void loadData() {
		String url = UriUtils.buildAPIUrl("app/supplier/Account/supplierRechargeIntegralPage.html");
    	FinalHttp http = app.getFinalHttp("UTF-8");
    	http.get(url, new BaseAjaxCallBack() {
    		@Override
    		public void onSuccess(String data) {
    			String effectiveBalance = JsonUtils.getJsonData(data, "effectiveBalance");
    			// effectiveBalance is inserted as received and the whole text goes through
    			// Html.fromHtml.
    			String htmlStr = "当前账户余额最多可充值 " + effectiveBalance + " 积分";
    			txt_buy_integral_desc.setText(Html.fromHtml(htmlStr));
    		}
    		
    		@Override
    		public void onFailure(Throwable t, int errorNo, String strMsg) {
    			super.onFailure(t, errorNo, strMsg);
    		}
    	});
	}
	
	private void submitForm(String integralNum) {
		String url = UriUtils.buildAPIUrl("app/supplier/Account/supplierRechargeIntegral.html");
		// The amount goes into the query string without encoding. The watcher only ever writes a
		// decimal product into this field, such as "500", or an empty string.
		url += "?amount=" + integralNum;
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, new BaseAjaxCallBack() {
			
			@Override
			public void onSuccess(String data) {
				// The success flag is not read: any answer moves to the remaining-points screen
				// and shows errorMessage as a toast.
				String messages = JsonUtils.getJsonData(data, "errorMessage");
				Intent intent = new Intent(SupplierBuyIntegralActivity.this, SupplierSurplusIntegralActivity.class);
				SupplierBuyIntegralActivity.this.startActivity(intent);
				SupplierBuyIntegralActivity.this.finish();
				Toast.makeText(SupplierBuyIntegralActivity.this, messages, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	
	private TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {
			String intNum =String.valueOf(txt_buy_integral_num.getText());
			if (StringUtils.isNotEmpty(intNum)) {
				// The number field gives digits only, of any length. Typing 5 shows "支付￥5" and sets
				// 500 points, because points are amount × 100.
				BigInteger num = new BigInteger(intNum);
				btn_buy_integral.setText("支付￥" + num);
				txt_real_integral_num.setText(String.valueOf(num.multiply(BigInteger.valueOf(100))));
			} else {
				// a cleared amount buys nothing
				txt_real_integral_num.setText("");
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// After opening the remaining-points screen, the key still goes to the superclass.
			Intent intent = new Intent(this, SupplierSurplusIntegralActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

}
