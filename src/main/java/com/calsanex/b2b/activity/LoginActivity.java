/*
 * Signs a user in with a phone number and an SMS code. Tapping the code button checks for an
 * 11-character number, greys the button, starts a one-second Timer whose ticks are posted to
 * doActionHandler for a 60-step countdown, and requests a code from the server. onLogin validates
 * both fields and loginForm posts them; on success the credentials are kept on the app object, the
 * push service gets the returned user id as alias and tag, and the main tab screen opens.
 * onDestroy cancels any running countdown timer.
 */
package com.calsanex.b2b.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.calsanex.b2b.R;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.StringUtils;
import com.calsanex.b2b.utils.UriUtils;
import com.calsanex.b2b.vo.LoginUser;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class LoginActivity extends BaseLoadActivity {

	@ViewInject(id = R.id.txt_login_phone)
	private EditText txtUsername;
	@ViewInject(id = R.id.txt_phone_code)
	private EditText txtPassword;
	@ViewInject(id = R.id.btn_login, click = "onLogin")
	private Button btnLogin;
	@ViewInject(id = R.id.btn_get_code, click = "onBtnClick")
	private Button btnGetCode;
	/**
	 * Progress overlay shown while the login request is in flight and hidden on both success and
	 * failure.
	 */
	private RelativeLayout rl_progress;
	private Timer mTimer;
	/**
	 * Seconds left in the resend countdown; lowered by one per tick and reset to 60 when it
	 * reaches zero.
	 */
	private int setBtnCodeNum = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		txtUsername.setInputType(InputType.TYPE_CLASS_PHONE);
		rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
		loadOpt();
	}
	
	/**
	 * 初始化操作<br>
	 * 密码输入框回车，完成登录事件操作
	 */
	public void loadOpt() {
		/** 密码输入框，完成登录事件 */
		TextView.OnEditorActionListener listener = new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Any editor action from either field, such as the keyboard's done key, runs the
				// same validation as the login button; returning false leaves the keyboard's
				// default handling in place.
				onLogin(v);
				return false;
			}
		};
		txtUsername.setOnEditorActionListener(listener);
		txtPassword.setOnEditorActionListener(listener);

		// Prefills both fields from the user stored on the app after an earlier successful login.
		if (app.getLoginUser() != null) {
			/** 读取账户信息，并显示于界面 */
			txtUsername.setText(app.getLoginUser().getMember_username());
			txtPassword.setText(app.getLoginUser().getPassword());
		}
	}
	
	/**
	 * 登录验证事件
	 * @param view 视图
	 */
	public void onLogin(View view) {
		String username = txtUsername.getText().toString();
		String password = txtPassword.getText().toString();
		// Checks run in order and stop at the first failure, focusing the field at fault; the
		// number must be exactly 11 characters long, so a 10-character entry such as "1380013800"
		// is rejected.
		if (StringUtils.isEmpty(username)) {
			Toast.makeText(LoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			txtUsername.requestFocus();
		} else if(StringUtils.isNotEmpty(username) && username.length() != 11){
			Toast.makeText(LoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			txtUsername.requestFocus();
		} else if (StringUtils.isEmpty(password)) {
			Toast.makeText(LoginActivity.this, "请输入您的验证码", Toast.LENGTH_SHORT).show();
			txtPassword.requestFocus();
		} else {
			// 登录
			loginForm(username, password);
		}
	}
	
	/**
	 * 处理登录
	 * @param username 用户名
	 * @param password 验证码
	 */
	private void loginForm(final String username,final String password){
		rl_progress.setVisibility(RelativeLayout.VISIBLE);
		AjaxParams params = new AjaxParams();
		params.put("phone", username);
		params.put("code", password);
		// type and method are fixed values sent with every login request.
		params.put("type", "2");
		params.put("method", "pc");
		String loginUrl = UriUtils.buildAPIUrl("user/app/login.html");
		FinalHttp http=app.getFinalHttp("UTF-8");
		http.post(loginUrl, params, new BaseAjaxCallBack(){
			public void onSuccess(String data) {
				rl_progress.setVisibility(RelativeLayout.GONE);
				String messages = JsonUtils.getJsonData(data, "errorMessage");
				String success = JsonUtils.getJsonData(data, "success");
				// The entered code is stored as the password, which is why loadOpt prefills it
				// next time.
				if(success.equals("true")){
					LoginUser loginUser = new LoginUser();
					loginUser.setMember_username(username);
					loginUser.setPassword(password);
					app.setLoginUser(loginUser);
					String userId = JsonUtils.getJsonData(data, "userId");
					Set<String> tags = new HashSet<String>();
					// The returned userId is used both as the push alias and as the only tag, so
					// the server can address this device by user.
					tags.add(userId);
					JPushInterface.setAliasAndTags(LoginActivity.this, userId, tags);
					Intent intent = new Intent(LoginActivity.this, BottomBaseManagerActivity.class);
					intent.putExtra("selectTab", 0);
					intent.putExtra("imagePath", "");
					startActivity(intent);
				}else{
					Toast.makeText(LoginActivity.this, messages, Toast.LENGTH_SHORT).show();
				}
			};
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				rl_progress.setVisibility(RelativeLayout.GONE);
			}
		});
	}
	
	/** 按钮点击事件 */
	public void onBtnClick(View view) {
		switch (view.getId()) {
		case R.id.btn_get_code:
			// The button is disabled before the request is sent so it cannot be tapped again
			// during the countdown; getMobileCode repeats the same length check.
			String mobileno = String.valueOf(txtUsername.getText());
			if(StringUtils.isEmpty(mobileno) || mobileno.length() != 11){
				Toast.makeText(LoginActivity.this, "请先输入正确的手机号码，然后再获取验证码。", Toast.LENGTH_SHORT).show();
			}else{
				btnGetCode.setEnabled(false);
				btnGetCode.setBackgroundResource(R.drawable.bg_citicle_gray);
				timeTask();
				getMobileCode();
			}
			break;
		default:
			break;
		}
	}
	
	private void getMobileCode(){
		String mobileno = String.valueOf(txtUsername.getText());
		if(StringUtils.isEmpty(mobileno) || mobileno.length() != 11){
			Toast.makeText(LoginActivity.this, "请先输入正确的手机号码，然后再获取确认码。", Toast.LENGTH_SHORT).show();
		}else{
			AjaxParams params = new AjaxParams();
			params.put("phone", mobileno);
			// The key is the MD5 of the phone number followed by a fixed suffix string, sent
			// alongside the number.
			params.put("key", StringUtils.string2MD5(mobileno+"SMS_KEY_SALT_PLACEHOLDER"));
			String mobileCodeUrl = UriUtils.buildAPIUrl("notification/app/code/send.html");
			FinalHttp http=app.getFinalHttp("UTF-8");
			http.post(mobileCodeUrl, params, new BaseAjaxCallBack(){
				public void onSuccess(String data) {
					String messages = JsonUtils.getJsonData(data, "errorMessage");
					// The server's errorMessage is shown whatever the outcome of the send.
					Toast.makeText(LoginActivity.this, messages, Toast.LENGTH_SHORT).show();
				};
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}
			});
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler doActionHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int msgId = msg.what;
			switch (msgId) {
			case 0x01:
				// Starting from 60, the first tick shows 59 and the sixtieth shows 0, at which
				// point the button is restored and the timer cancelled, about 60 seconds after the
				// tap.
				setBtnCodeNum -= 1;
				btnGetCode.setText("倒计时"+setBtnCodeNum);
				if(setBtnCodeNum == 0){
					btnGetCode.setBackgroundResource(R.drawable.bg_citicle_blue);
					btnGetCode.setText("获取验证码");
					btnGetCode.setEnabled(true);
					setBtnCodeNum = 60;
					mTimer.cancel();
				}
				break;
			default:
				break;
			}
		};
	};

	/** 定义时间任务 */
	private void timeTask() {
		// A daemon timer, so it does not keep the process alive; the first tick comes after one
		// second and then one every second.
		mTimer = new Timer(true);
		mTimer.schedule(new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = 0x01;
				doActionHandler.sendMessage(message);
			}
		}, 1000, 1000);
	}

	/**
	 * Back finishes the activity before the default key handling runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the countdown stops with the screen
		if (mTimer != null) {
			mTimer.cancel();
		}
	}
}
