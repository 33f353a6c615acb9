/*
 * A non-empty slogan is sent to the server as the URL-encoded brief query parameter of a GET
 * request. onBtnClick blocks empty input, and submitForm builds the URL and sends it. The callback
 * returns to SupplierInfoActivity on success, and in both outcomes it toasts the server's
 * errorMessage.
 */
package com.calsanex.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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

/**
 * 修改宣传语。SupplierInfoActivity 打开本页时不带任何 extra。
 */
public class SupplierSloganActivity extends BaseLoadActivity {

	/**
	 * The back icon closes the screen; the submit control is declared as a TextView, and its
	 * clicks also go to onBtnClick.
	 */
	@ViewInject(id = R.id.iv_slogan_pro, click = "onBtnClick")
	private ImageView iv_slogan_pro;

	@ViewInject(id = R.id.txt_slogan_content)
	private EditText txt_slogan_content;

	@ViewInject(id = R.id.btn_slogan_submit, click = "onBtnClick")
	private TextView btn_slogan_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplier_slogan);
	}

	public void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_slogan_pro:
			this.finish();
			break;
		case R.id.btn_slogan_submit:
			String brief = txt_slogan_content.getText().toString();
			// An empty slogan never reaches the server; a toast asks for input instead.
			if (StringUtils.isNotEmpty(brief)) {
				submitForm(brief);
			} else {
				Toast.makeText(this, "请输入您的宣传语", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	private void submitForm(String brief) {
		String url = "";
		try {
			// URLEncoder with UTF-8 escapes the text for a query string. For example, "a b&c"
			// becomes "a+b%26c", so spaces and ampersands do not split the parameter.
			url = UriUtils.buildAPIUrl("app/supplier/modify.html") + "?brief=" + URLEncoder.encode(brief, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.get(url, new BaseAjaxCallBack() {

			@Override
			public void onSuccess(String data) {
				String messages = JsonUtils.getJsonData(data, "errorMessage");
				String result = JsonUtils.getJsonData(data, "success");
				// 修改成功：回到供应商信息页并重新加载，显示新的宣传语
				if ("true".equals(result)) {
					Intent intent = new Intent(SupplierSloganActivity.this, SupplierInfoActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP brings an existing SupplierInfoActivity in the task
					// back to the top and closes everything above it, instead of stacking a second
					// copy.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					SupplierSloganActivity.this.startActivity(intent);
					SupplierSloganActivity.this.finish();
				}
				// The toast runs after both branches, so on success it still appears after this
				// screen is finished.
				Toast.makeText(SupplierSloganActivity.this, messages, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen explicitly and then passes the key on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
