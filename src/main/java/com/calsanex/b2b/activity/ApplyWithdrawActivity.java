/*
 * Withdrawal screen: on creation it posts to the account detail endpoint and shows the returned
 * accountBalance after a yuan sign, and its button posts the entered amount to the withdraw
 * endpoint. Both requests use the application's shared FinalHttp, so they carry its session
 * cookie. A successful withdrawal returns to SupplierAccountBalanceActivity and closes this
 * screen.
 */
package com.calsanex.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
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
import net.tsz.afinal.http.AjaxParams;

/**
 * 申请提现：显示账户余额，输入提现金额（元）后提交。
 */
public class ApplyWithdrawActivity extends BaseLoadActivity {

	/**
	 * The click attribute names onBtnClick, so this string and the method name must stay in step.
	 */
	@ViewInject(id = R.id.iv_apply_withdraw_pro, click = "onBtnClick")
	private ImageView iv_apply_withdraw_pro;

	// 账户余额
	@ViewInject(id = R.id.tp_apply_withdraw_num)
	private TextView tp_apply_withdraw_num;

	// 提现金额
	@ViewInject(id = R.id.txt_widthdraw_num)
	private EditText txt_widthdraw_num;

	// 申请提现
	@ViewInject(id = R.id.btn_apply_withdraw, click = "onBtnClick")
	private Button btn_apply_withdraw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_withdraw);
		loadData();
	}

	public void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_apply_withdraw_pro:
			this.finish();
			break;
		case R.id.btn_apply_withdraw:
			String money = String.valueOf(txt_widthdraw_num.getText());
			// The amount must be a positive whole number: '100' is submitted, while an empty
			// field, '0' or '-5' shows the prompt.
			if (StringUtils.isNotEmpty(money) && new BigInteger(money).signum() > 0) {
				submitForm(money);
			} else {
				Toast.makeText(this, "请输入您要提现的金额", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	// 加载账户余额
	private void loadData() {
		String url = UriUtils.buildAPIUrl("app/supplier/Account/detail.html");
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, new BaseAjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				String success = JsonUtils.getJsonData(data, "success");
				String errorMessage = JsonUtils.getJsonData(data, "errorMessage");
				String accountBalance = JsonUtils.getJsonData(data, "accountBalance");
				// success arrives as a string and only the exact text true counts; accountBalance
				// is shown as the server sent it.
				if ("true".equals(success)) {
					tp_apply_withdraw_num.setText("￥" + accountBalance);
				} else {
					Toast.makeText(ApplyWithdrawActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	// 提交提现申请
	private void submitForm(String money) {
		AjaxParams params = new AjaxParams();
		params.put("money", money);
		String url = UriUtils.buildAPIUrl("app/supplier/Account/withdraw.html");
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, params, new BaseAjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				String success = JsonUtils.getJsonData(data, "success");
				String errorMessage = JsonUtils.getJsonData(data, "errorMessage");
				if ("true".equals(success)) {
					// 回到账户余额页，重新加载余额与明细
					Intent intent = new Intent(ApplyWithdrawActivity.this, SupplierAccountBalanceActivity.class);
					// With CLEAR_TOP, an existing balance screen in the task is brought back with
					// the screens above it removed, rather than a second copy being stacked on
					// top.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
				// Runs on both outcomes, so the server's errorMessage is shown after a success
				// too.
				Toast.makeText(ApplyWithdrawActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish() is followed by the default key handling in super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
