/*
 * Collects an appeal against an order and posts it to the server. The order id and type come from
 * the launching intent's extras. The reason and the desired handling are picked from popups built
 * from fixed string lists, each listener storing the zero-based position and showing the chosen
 * text. Submitting sends both choices as position plus one, with the free-text remark URL-encoded
 * into the query string. On success it opens PotentialClinchActivity and closes.
 */
package com.calsanex.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calsanex.b2b.R;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.UriUtils;
import com.calsanex.b2b.view.SelectStrSPopWindow;
import com.calsanex.b2b.view.SelectStrsListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * 常规申诉 界面
 */
public class CommonAppealActivity extends BaseLoadActivity {

	@ViewInject(id = R.id.txt_appeal_user)
	private TextView txt_appeal_user;
	@ViewInject(id = R.id.txt_appeal_more)
	private EditText txt_appeal_more;
	@ViewInject(id = R.id.txt_appeal_hope)
	private TextView txt_appeal_hope;

	@ViewInject(click = "onBtnClick", id = R.id.iv_appeal_user_pro)
	private ImageView iv_appeal_user_pro;
	@ViewInject(click = "onBtnClick", id = R.id.btn_appeal_hope)
	private Button btn_appeal_hope;

	@ViewInject(click = "onBtnClick", id = R.id.rl_appeal_type)
	private RelativeLayout rl_appeal_type;
	@ViewInject(click = "onBtnClick", id = R.id.rl_appeal_hope)
	private RelativeLayout rl_appeal_hope;

	private SelectStrSPopWindow selectStrsPopw;
	private List<String> typeLists = null;
	private List<String> hopeLists = null;

	/**
	 * Zero-based index of the chosen entry, also passed to the popup as its current selection; if
	 * no pick is made, the starting 1 is sent as 2.
	 */
	private int selectType = 1;
	private int selectHope = 1;

	private String orderId, orderType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_appeal);
		Bundle bundle = getIntent().getExtras();

		// Read once here and passed unchanged to submitData.
		orderId = bundle.getString("orderId");
		orderType = bundle.getString("orderType");
	}

	/**
	 * 页面跳转
	 * 
	 * @param v
	 */
	public void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_appeal_user_pro: // 返回
			finish();
			break;
		case R.id.rl_appeal_type: // 类型
			// Rebuilt on every open; the listener reads the same list by position, so this order
			// fixes the numbers sent: "其他" at position 3 is sent as type 4.
			typeLists = new ArrayList<String>();
			typeLists.add("顾客始终联系不上");
			typeLists.add("顾客放弃注册");
			typeLists.add("顾客不配合注册，流程进行不下去");
			typeLists.add("其他");
			// selectStrsPopw always holds the most recently opened popup, which the listeners
			// dismiss.
			selectStrsPopw = new SelectStrSPopWindow(this, typeLists,
					onTypesClickListener, this.selectType);
			selectStrsPopw.showAsDropDown(findViewById(R.id.rl_appeal_type), 0,
					0);
			break;
		case R.id.rl_appeal_hope: // 希望如何处理
			hopeLists = new ArrayList<String>();
			hopeLists.add("平台取消订单");
			hopeLists.add("平台协调客户配合");
			hopeLists.add("其他");
			selectStrsPopw = new SelectStrSPopWindow(this, hopeLists,
					onHopesClickListener, this.selectHope);
			selectStrsPopw.showAsDropDown(findViewById(R.id.rl_appeal_hope), 0,
					0);
			break;
		case R.id.btn_appeal_hope: // 提交申诉信息
			submitData();
			break;
		}
	}

	/**
	 * 提交数据
	 */
	private void submitData() {
		AjaxParams params = new AjaxParams();
		params.put("orderId", this.orderId);
		params.put("orderType", this.orderType);
		// Converts the zero-based positions to the one-based codes sent to the server.
		params.put("type", String.valueOf(selectType + 1));
		params.put("hope", String.valueOf(selectHope + 1));
		String url = "";
		try {
			// The remark travels in the URL query, percent-encoded as UTF-8; the form fields carry
			// the other four values.
			url = UriUtils.buildAPIUrl("app/supplier/appeal/submit.html")
					+ "?remark="
					+ URLEncoder.encode(String.valueOf(txt_appeal_more
							.getText()), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 must be supported by every Java platform, so url keeps its empty value only if
			// encoding throws.
			e.printStackTrace();
		}
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, params, new BaseAjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				String messages = JsonUtils.getJsonData(data, "errorMessage");
				// On success the list screen opens and this one finishes; the server's message is
				// toasted after either branch.
				if (JsonUtils.getJsonData(data, "success").equals("true")) {
					Intent intent = new Intent(CommonAppealActivity.this,
							PotentialClinchActivity.class);
					startActivity(intent);
					finish();
				}
				Toast.makeText(CommonAppealActivity.this, messages,
						Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	SelectStrsListView.OnItemSelectStrsClickListener onTypesClickListener = new SelectStrsListView.OnItemSelectStrsClickListener() {
		@Override
		public void onItemClick(ViewGroup parent, View view, int position,
				Object obj) {
			selectType = position;
			txt_appeal_user.setText(typeLists.get(position));
			selectStrsPopw.dismiss();
		}
	};

	SelectStrsListView.OnItemSelectStrsClickListener onHopesClickListener = new SelectStrsListView.OnItemSelectStrsClickListener() {
		@Override
		public void onItemClick(ViewGroup parent, View view, int position,
				Object obj) {
			selectHope = position;
			txt_appeal_hope.setText(hopeLists.get(position));
			selectStrsPopw.dismiss();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen, then the superclass still handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
