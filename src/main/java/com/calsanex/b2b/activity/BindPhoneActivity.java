/*
 * Lets the user bind a new phone number by requesting a verification code for an 11-character
 * number and then submitting the number with that code to the server. Tapping the code button
 * disables and greys it, sends the code request, and starts a daemon Timer that posts a message
 * every second to doActionHandler. The handler counts setBtnCodeNum down from 60 on the UI thread
 * and re-enables the button at zero. A successful bind opens LoginActivity and closes this screen;
 * otherwise the server's errorMessage is shown. onDestroy cancels the timer.
 */
package com.calsanex.b2b.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * 绑定手机Activity
 */
public class BindPhoneActivity extends BaseLoadActivity {

	@ViewInject(id = R.id.txt_bind_phone_no)
	private EditText bindPhoneNo;
	@ViewInject(id = R.id.txt_bind_phone_code)
	private EditText bind_phone_code;

	/**
	 * The click attribute names the method the injected listener calls; this image and the code
	 * button both go to onBtnClick, which tells them apart by view id.
	 */
	@ViewInject(click = "onBtnClick", id = R.id.iv_bind_phone_pro)
	private ImageView iv_bind_phone_pro;
	@ViewInject(click = "onSubmit", id = R.id.btn_bind_submit)
	private Button btnSubmit;
	@ViewInject(click = "onBtnClick", id = R.id.btn_get_bind_phone_code)
	private Button btnGetBindPhoneCode;

	/**
	 * Replaced on each timeTask call; cancelled when the countdown reaches zero or in onDestroy.
	 */
	private Timer mTimer;

	/**
	 * Seconds left on the code button. The handler decrements before showing it, so the first tick
	 * shows 59 and the sixtieth shows 0, restores the button and resets this to 60.
	 */
	private int setBtnCodeNum = 60;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);
		loadOpt();
	}

	public void loadOpt() {
		// 绑定登录
		TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Any editor action on either field, such as the keyboard's done key, runs the
				// same checks and submit as the button; returning false leaves the action
				// unconsumed.
				onSubmit(v);
				return false;
			}
		};
		bindPhoneNo.setOnEditorActionListener(editorActionListener);
		bind_phone_code.setOnEditorActionListener(editorActionListener);
	}

	public void onSubmit(View v) {
		String username = bindPhoneNo.getText().toString();
		String password = bind_phone_code.getText().toString();

		// Checks run in order and stop at the first failure, which toasts and focuses the
		// offending field. Only the length is tested, so a 10-character entry such as "1380013800"
		// fails the second check while any 11 characters pass.
		if (StringUtils.isEmpty(username)) {
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			bindPhoneNo.requestFocus();
		} else if (StringUtils.isNotEmpty(username) && username.length() != 11) {
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			bindPhoneNo.requestFocus();
		} else if (StringUtils.isEmpty(password)) {
			Toast.makeText(this, "请输入您的验证码", Toast.LENGTH_SHORT).show();
			bind_phone_code.requestFocus();
		} else {
			modifyData(username, password);
		}
	}

	private void modifyData(String username, String password) {
		AjaxParams params = new AjaxParams();
		params.put("phone", username);
		params.put("code", password);
		String url = UriUtils.buildAPIUrl("app/supplier/modify/phone.html");
		// Phone and code go as form fields of a POST to the modify-phone endpoint.
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, params, new BaseAjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				String messages = JsonUtils.getJsonData(data, "errorMessage");
				// The "success" field is compared as the string "true"; any other value shows the
				// server's errorMessage and keeps the screen open.
				if (JsonUtils.getJsonData(data, "success").equals("true")) {
					Intent intent = new Intent(BindPhoneActivity.this,
							LoginActivity.class);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(BindPhoneActivity.this, messages,
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});

	}

	/**
	 * 页面跳转
	 * 
	 * @param v
	 */
	public void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_bind_phone_pro: // 返回
			finish();
			break;
		case R.id.btn_get_bind_phone_code: // 获取验证码
			String mobileno = String.valueOf(bindPhoneNo.getText());
			// Disabling the button before starting the countdown stops a second tap from
			// scheduling another timer during the 60 seconds.
			if (!StringUtils.isEmpty(mobileno) && mobileno.length() == 11) {
				btnGetBindPhoneCode.setEnabled(false);
				btnGetBindPhoneCode
						.setBackgroundResource(R.drawable.bg_citicle_gray);
				timeTask();
				getMobileCode();
			} else {
				Toast.makeText(this, "请先输入正确的手机号码，然后再获取验证码。",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * 获取手机验证码
	 */
	private void getMobileCode() {
		String mobileno = String.valueOf(bindPhoneNo.getText());
		if (!StringUtils.isEmpty(mobileno) && mobileno.length() == 11) {
			AjaxParams params = new AjaxParams();
			params.put("phone", mobileno);
			// The key field is the MD5 of the phone number with a fixed suffix appended, sent
			// alongside the number itself.
			params.put("key", StringUtils.string2MD5(mobileno
					+ "SIGN_SALT_PLACEHOLDER"));
			String mobileCodeUrl = UriUtils
					.buildAPIUrl("notification/app/code/send.html");
			FinalHttp http = app.getFinalHttp("UTF-8");
			http.post(mobileCodeUrl, params, new BaseAjaxCallBack() {
				@Override
				public void onSuccess(String data) {
					String messages = JsonUtils.getJsonData(data,
							"errorMessage");
					// The server's message is toasted whatever the outcome of the request.
					Toast.makeText(BindPhoneActivity.this, messages,
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}
			});
		} else {
			Toast.makeText(this, "请先输入正确的手机号码，然后再获取确认码。", Toast.LENGTH_SHORT)
					.show();
		}

	}

	private void timeTask() {
		// A daemon timer does not keep the process alive. Its task runs on the timer's thread, so
		// it only posts a message and leaves view changes to the handler.
		mTimer = new Timer(true);
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				doActionHandler.sendMessage(message);
			}

		};
		// First tick after one second, then every second until cancelled.
		mTimer.schedule(timerTask, 1000, 1000);
	}

	@SuppressLint("HandlerLeak")
	private Handler doActionHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			int msgId = msg.what;
			switch (msgId) {
			case 1:
				setBtnCodeNum--;
				btnGetBindPhoneCode.setText("倒计时" + setBtnCodeNum);
				if (setBtnCodeNum == 0) {
					btnGetBindPhoneCode
							.setBackgroundResource(R.drawable.bg_citicle_blue);
					btnGetBindPhoneCode.setText("获取验证码");
					btnGetBindPhoneCode.setEnabled(true);
					setBtnCodeNum = 60;
					mTimer.cancel();
				}

				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the countdown stops with the screen
		if (mTimer != null) {
			mTimer.cancel();
		}
	}
}
