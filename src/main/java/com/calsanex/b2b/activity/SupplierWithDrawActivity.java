/*
 * Collects a recharge amount and starts a payment for it. A tap on a channel's row or button
 * checks the amount, stores the channel string in payMode, and posts the amount and mode to the
 * server. The returned charge JSON goes to the Ping++ PaymentActivity, and its answer comes back
 * through onActivityResult under REQUEST_CODE_PAYMENT. A successful payment, the back arrow and
 * the back key all return to BottomBaseManagerActivity on tab 2 and finish this screen.
 */
package com.calsanex.b2b.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pingplusplus.android.PaymentActivity;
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
 * 账户充值
 */
public class SupplierWithDrawActivity extends BaseLoadActivity {

  // 标题栏组件
  @ViewInject(id = R.id.iv_widthdraw_pro, click = "onBtnClick")
  private ImageView iv_widthdraw_pro;

  // 支付宝
  @ViewInject(id = R.id.rl_zhifubao_pay, click = "onBtnClick")
  private RelativeLayout rl_zhifubao_pay;
  @ViewInject(id = R.id.btn_zhifubao_pay, click = "onBtnClick")
  private Button btn_zhifubao_pay;

  // 微信
  @ViewInject(id = R.id.rl_weixin_pay, click = "onBtnClick")
  private RelativeLayout rl_weixin_pay;
  @ViewInject(id = R.id.btn_weixin_pay, click = "onBtnClick")
  private Button btn_weixin_pay;

  // 充值金额
  @ViewInject(id = R.id.txt_widthdraw_num)
  private EditText txt_widthdraw_num;

  // 支付方式

  private String payMode = "";
  /**
   * Request code that onActivityResult matches to recognise the answer from PaymentActivity
   * started in getCharge.
   */
  private int REQUEST_CODE_PAYMENT = 2;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_supplier_withdraw);

  }

  // 单击事件
  public void onBtnClick(View v) {
    // Read on every click, including the back arrow, which ignores it; an empty field gives an
    // empty string, which the checks below reject.
    String recharge = String.valueOf(txt_widthdraw_num.getText());
    switch (v.getId()) {
      case R.id.iv_widthdraw_pro:

        // The extras tab 2 and an empty imagePath are the same in all three return paths, so
        // change them together.
        Intent intent = new Intent(this, BottomBaseManagerActivity.class);
        intent.putExtra("selectTab", 2);
        intent.putExtra("imagePath", "");
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        break;
      // 支付宝
      case R.id.rl_zhifubao_pay:
        // The amount must parse as an integer greater than zero: "100" has signum 1 and goes on,
        // while "0" or "-5" fall through to the toast.
        if (StringUtils.isNotEmpty(recharge) && new BigInteger(recharge).signum() > 0) {
          // payMode has to be set before getCharge, because getCharge reads the field rather than
          // taking the mode as a parameter.
          this.payMode = "alipay";
          getCharge(recharge);
        } else {
          Toast.makeText(this, "请输入您要充值的金额", Toast.LENGTH_SHORT).show();
        }
        break;
      // Each channel's row and button run identical branches; only the mode string differs between
      // the alipay pair and the wx pair.
      case R.id.btn_zhifubao_pay:
        if (StringUtils.isNotEmpty(recharge) && new BigInteger(recharge).signum() > 0) {
          this.payMode = "alipay";
          getCharge(recharge);
        } else {
          Toast.makeText(this, "请输入您要充值的金额", Toast.LENGTH_SHORT).show();
        }
        break;
      // 微信
      case R.id.rl_weixin_pay:
        if (StringUtils.isNotEmpty(recharge) && new BigInteger(recharge).signum() > 0) {
          this.payMode = "wx";
          getCharge(recharge);
        } else {
          Toast.makeText(this, "请输入您要充值的金额", Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.btn_weixin_pay:
        if (StringUtils.isNotEmpty(recharge) && new BigInteger(recharge).signum() > 0) {
          this.payMode = "wx";
          getCharge(recharge);
        } else {
          Toast.makeText(this, "请输入您要充值的金额", Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }

  private void getCharge(final String recharge) {
    AjaxParams params = new AjaxParams();
    // The amount is sent exactly as typed, after the integer check has accepted it.
    params.put("price", recharge);
    params.put("method", this.payMode);
    String url = UriUtils.buildAPIUrl("app/supplier/pay.html");
    FinalHttp http = app.getFinalHttp("UTF-8");
    http.post(url, params, new BaseAjaxCallBack() {
      @Override
      public void onSuccess(String data) {
        // The "charge" field of the response is passed on unchanged as a string, under the extra
        // key that PaymentActivity reads.
        String charge = JsonUtils.getJsonData(data, "charge");
        Intent intent = new Intent(SupplierWithDrawActivity.this, PaymentActivity.class);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
      }

      @Override
      public void onFailure(Throwable t, int errorNo, String strMsg) {
        // A failed request gets only the base callback's handling, and the user stays on this
        // screen.
        super.onFailure(t, errorNo, strMsg);
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_CODE_PAYMENT) {
      if (resultCode == Activity.RESULT_OK) {
        // Only success, fail, cancel and invalid get a message; any other value, or a resultCode
        // other than RESULT_OK, shows nothing.
        String result = data.getExtras().getString("pay_result");
        if (result.equals("success")) {
          // 支付成功
          StringUtils.showToast("支付成功", this);
          // A payment counts as done only here, when the string is "success"; only then does the
          // screen leave.
          Intent intent = new Intent(this, BottomBaseManagerActivity.class);
          intent.putExtra("selectTab", 2);
          intent.putExtra("imagePath", "");
          startActivity(intent);
          finish();
          overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        } else if (result.equals("fail")) {
          // 支付失败
          StringUtils.showToast("支付失败", this);
        } else if (result.equals("cancel")) {
          // 支付取消
          StringUtils.showToast("取消支付", this);
        } else if (result.equals("invalid")) {
          // 微信客户端未安装
          StringUtils.showToast("微信客户端未安装", this);
        }
      }
    }

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // The back key takes the same route as the back arrow, and the event is still passed to
      // super afterwards.
      Intent intent = new Intent(this, BottomBaseManagerActivity.class);
      intent.putExtra("selectTab", 2);
      intent.putExtra("imagePath", "");
      startActivity(intent);
      finish();
      overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    return super.onKeyDown(keyCode, event);
  }
}
