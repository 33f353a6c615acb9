/*
 * Checks by SMS code the phone number already held for a supplier, before BindPhoneActivity lets
 * it be changed. The supplier JSON comes in the "supplier" extra, and its phone field fills the
 * number view. Get-code checks that the number has 11 characters, disables itself, starts a
 * 60-second countdown and asks the server to send a code. The countdown runs on a Timer thread
 * that posts messages to a main-thread Handler. Submit, from the button or from an editor action
 * in either field, checks both inputs and posts them; success opens BindPhoneActivity and
 * finishes. mTimer and setBtnCodeNum are shared by the click handler, the Handler and onDestroy.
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
 * 验证手机号
 */
public class VerificationPhoneActivity extends BaseLoadActivity {

    /**
     * The back arrow only finishes this screen and passes no result.
     */
    @ViewInject(id = R.id.iv_verification_pro, click = "onBtnClick")
    private ImageView iv_verification_pro;

    // 手机号
    @ViewInject(id = R.id.et_verification_phone_num)
    private TextView etVerificationPhoneNum;
    // 验证码

    @ViewInject(id = R.id.et_verification_code)
    private EditText etVerificationCode;


    // 获取验证码
    @ViewInject(id = R.id.btn_verification_code, click = "onBtnClick")
    private Button btnGetCode;
    // 提交
    @ViewInject(id = R.id.btn_verification_submit, click = "onSubmit")
    private Button btnSubmit;

    // 供应商信息（含旧手机号）
    private String supplier;

    private Dialog dialog;

    // 按钮倒计时
    private int setBtnCodeNum = 60;
    /**
     * Each timeTask call replaces this timer; it is cancelled when the countdown reaches zero or
     * when the activity is destroyed.
     */
    private Timer mTimer;
    @SuppressLint("HandlerLeak")
    private Handler doActionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgId = msg.what;
            switch (msgId) {
                case 1:
                    // Each tick lowers the counter by one: the first tick, after 1 s, shows 59;
                    // the sixtieth shows 0, and the block below then replaces that text.
                    setBtnCodeNum -= 1;
                    btnGetCode.setText("倒计时" + setBtnCodeNum);
                    if (setBtnCodeNum == 0) {
                        btnGetCode.setBackgroundResource(R.drawable.bg_citicle_blue);
                        btnGetCode.setText("获取验证码");
                        btnGetCode.setEnabled(true);
                        // Resetting to 60 means the next get-code tap starts a full countdown
                        // again.
                        setBtnCodeNum = 60;
                        mTimer.cancel();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_phone);

        // 获取需要修改的手机号
        supplier = getIntent().getExtras().getString("supplier");
        if (StringUtils.isNotEmpty(supplier)) {
            String phone = JsonUtils.getJsonData(supplier, "phone");
            this.etVerificationPhoneNum.setText(phone);
        }
        loadOpt();
    }

    /**
     * 加载监听
     */
    public void loadOpt() {
        // One listener serves both fields. It submits on any editor action whatever the actionId,
        // and returning false lets the system still run its default handling.
        TextView.OnEditorActionListener listener = new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                onSubmit(v);

                return false;
            }
        };

        // 手机号事件监听
        etVerificationPhoneNum.setOnEditorActionListener(listener);

        // 验证码事件监听
        etVerificationCode.setOnEditorActionListener(listener);
    }

    /**
     * 提交验证
     * 
     * @param v
     */
    public void onSubmit(View v) {
        String username = etVerificationPhoneNum.getText().toString();
        String password = etVerificationCode.getText().toString();

        if (StringUtils.isEmpty(username)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            etVerificationPhoneNum.requestFocus();
        } else if (StringUtils.isNotEmpty(username) && username.length() != 11) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            etVerificationPhoneNum.requestFocus();
        } else if (StringUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入您的验证码", Toast.LENGTH_SHORT).show();
            etVerificationCode.requestFocus();
        } else {
            // 提交
            loginForm(username, password);
        }

    }

    /**
     * 提交手机号与验证码
     * @param username
     * @param password
     */
    private void loginForm(String username, String password) {


        AjaxParams params = new AjaxParams();
        params.put("phone", username);
        params.put("code", password);

        String url = UriUtils.buildAPIUrl("app/supplier/verification/phone.html");

        FinalHttp http = app.getFinalHttp("UTF-8");
        http.post(url, params, new BaseAjaxCallBack() {
            @Override
            public void onSuccess(String data) {

                String messages = JsonUtils.getJsonData(data, "errorMessage");
                // The success flag is compared as the string "true"; any other value counts as
                // failure and shows the server's errorMessage.
                if (JsonUtils.getJsonData(data, "success").equals("true")) {
                    Intent intent = new Intent(VerificationPhoneActivity.this, BindPhoneActivity.class);
                    startActivity(intent);
                    // Finishing here keeps the verification screen off the back stack once
                    // BindPhoneActivity is open.
                    finish();

                } else {
                    Toast.makeText(VerificationPhoneActivity.this, messages, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * 单击事件
     * 
     * @param v
     */
    public void onBtnClick(View v) {

        switch (v.getId()) {

            case R.id.iv_verification_pro:
                finish();
                break;
            case R.id.btn_verification_code:
                String mobileno = String.valueOf(etVerificationPhoneNum.getText());

                // Checking before anything else means a bad number never disables the button or
                // starts the countdown.
                if (StringUtils.isEmpty(mobileno) || mobileno.length() != 11) {
                    Toast.makeText(this, "请先输入正确的手机号码，然后再获取验证码。", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The button stays disabled until the countdown ends, whether or not the SMS
                    // request succeeds, and that blocks a second timer while one runs.
                    btnGetCode.setEnabled(false);
                    btnGetCode.setBackgroundResource(R.drawable.bg_citicle_gray);
                    timeTask();
                    getMobileCode();
                }
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    private void getMobileCode() {
        String mobileno = String.valueOf(etVerificationPhoneNum.getText());

        // With an invalid number the method shows a toast and returns without sending a request.
        if (StringUtils.isEmpty(mobileno) || mobileno.length() != 11) {
            Toast.makeText(this, "请先输入正确的手机号码，然后再获取确认码。", Toast.LENGTH_SHORT).show();
            return;
        }

        AjaxParams params = new AjaxParams();
        params.put("phone", mobileno);

        // The key is the MD5 of the phone number followed by a fixed suffix, computed by
        // StringUtils.string2MD5.
        params.put("key", StringUtils.string2MD5(mobileno + "YOUR_SMS_KEY_SALT"));

        String mobileCodeUrl = UriUtils.buildAPIUrl("notification/app/code/send.html");

        FinalHttp http = app.getFinalHttp("UTF-8");
        http.post(mobileCodeUrl, params, new BaseAjaxCallBack() {
            @Override
            public void onSuccess(String data) {
                String messages = JsonUtils.getJsonData(data, "errorMessage");
                // The server's errorMessage is shown even on a successful response, so whatever
                // text the server puts there reaches the user.
                Toast.makeText(VerificationPhoneActivity.this, messages, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * 获取验证码按钮显示60秒倒计时功能
     */
    private void timeTask() {
        // 启动定时器
        mTimer = new Timer(true);
        // mTimer is a daemon timer, so its thread does not keep the process alive; the task only
        // posts message 1 to the Handler.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                doActionHandler.sendMessage(message);
            }
        };
        // The first tick comes after one second and then one every second, sixty in all before the
        // Handler cancels the timer.
        mTimer.schedule(task, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the countdown stops with the screen
        if (mTimer != null) {
            // Cancelling here stops later ticks reaching the Handler after the screen is gone;
            // mTimer is null if the countdown was never started.
            mTimer.cancel();
        }
    }
}
