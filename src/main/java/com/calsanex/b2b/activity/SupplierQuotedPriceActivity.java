/*
 * Everything on this screen hangs off orderId, which onCreate reads once from the intent. loadData
 * posts to that order's apply URL, and its callback does two things: showOrder fills the order
 * header, and then either the quote panel or the bottom form is made visible, depending on whether
 * the reply carries an apply object. The fields id, money, day and promise are set only in that
 * apply branch, and the modify button forwards them. A successful submit and every onRestart call
 * loadData again, so the displayed panel always follows the latest server reply.
 */
package com.calsanex.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsanex.b2b.R;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.StringUtils;
import com.calsanex.b2b.utils.UriUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * 定制订单报价: 显示定制订单和供应商的报价。没有报价时填写价格、天数和服务承诺提交报价;
 * 已有报价时显示报价, 修改报价打开 MyQuotedActivity。
 */
public class SupplierQuotedPriceActivity extends BaseLoadActivity {
	/**
	 * Each field is bound by the afinal ViewInject annotation to the view with the given id; click
	 * = "onBtnClick" sends that view's clicks to the onBtnClick method named here.
	 */
	@ViewInject(id = R.id.iv_quoted_price_pro, click = "onBtnClick")
	private ImageView iv_quoted_price_pro;
	@ViewInject(id = R.id.iv_queted_price_header)
	private ImageView iv_queted_price_header;
	@ViewInject(id = R.id.txt_queted_price_user)
	private TextView txt_queted_price_user;
	@ViewInject(id = R.id.txt_queted_price_time)
	private TextView txt_queted_price_time;
	@ViewInject(id = R.id.tv_queted_price_hurry)
	private TextView tv_queted_price_hurry;
	@ViewInject(id = R.id.tp_queted_price_product)
	private TextView tp_queted_price_product;
	@ViewInject(id = R.id.txt_queted_price_desc)
	private TextView txt_queted_price_desc;
	@ViewInject(id = R.id.tv_queted_price_commission)
	private TextView tv_queted_price_commission;
	@ViewInject(id = R.id.txt_queted_apply_num)
	private TextView txt_queted_apply_num;
	// 已有报价
	@ViewInject(id = R.id.rl_report_price)
	private RelativeLayout rl_report_price;
	@ViewInject(id = R.id.txt_my_quoted_price)
	private TextView txt_my_quoted_price;
	@ViewInject(id = R.id.txt_quoted_finshed_time)
	private TextView txt_quoted_finshed_time;
	@ViewInject(id = R.id.txt_my_quoted_info)
	private TextView txt_my_quoted_info;
	@ViewInject(id = R.id.btn_modify_quoted, click = "onBtnClick")
	private Button btn_modify_quoted;
	// 提交报价
	@ViewInject(id = R.id.ll_bottom_box)
	private LinearLayout ll_bottom_box;
	@ViewInject(id = R.id.txt_quoted_price)
	private EditText txt_quoted_price;
	@ViewInject(id = R.id.txt_finshed_time)
	private EditText txt_finshed_time;
	@ViewInject(id = R.id.txt_service_info)
	private EditText txt_service_info;
	@ViewInject(id = R.id.btn_submit_quoted, click = "onBtnClick")
	private Button btn_submit_quoted;

	/**
	 * Used both in the load URL path and as the orderId parameter of the submit request.
	 */
	private String orderId;
	// 供应商的报价, 修改报价时传给 MyQuotedActivity
	private String id;
	/**
	 * These three strings are copied as text from the apply object and passed on unchanged, so no
	 * number format is checked on the client.
	 */
	private String money;
	private String day;
	private String promise;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quoted_price);
		// The caller must put "orderId" in the extras; it is read once here and kept for every
		// later request.
		orderId = this.getIntent().getExtras().getString("orderId");
		loadData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 从修改报价返回时显示修改后的报价
		loadData();
	}

	public void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_quoted_price_pro:
			finish();
			break;
		case R.id.btn_submit_quoted:
			// Only price and days are required; the promise field may be sent empty. Each failing
			// check shows its toast and returns, so at most one toast appears per click.
			if (StringUtils.isEmpty(String.valueOf(txt_quoted_price.getText()))) {
				StringUtils.showToast("请输入价格", SupplierQuotedPriceActivity.this);
				return;
			} else if (StringUtils.isEmpty(String.valueOf(txt_finshed_time.getText()))) {
				StringUtils.showToast("请输入天数", SupplierQuotedPriceActivity.this);
				return;
			}
			// submitData reads the EditTexts again itself, so the values checked here are the ones
			// sent.
			submitData();
			break;
		case R.id.btn_modify_quoted:
			Intent intent = new Intent(SupplierQuotedPriceActivity.this, MyQuotedActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("orderId", orderId);
			// The money value is sent under the key "price", while day and promise keep their own
			// names.
			intent.putExtra("price", money);
			intent.putExtra("day", day);
			intent.putExtra("promise", promise);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/** 加载定制订单和报价 */
	private void loadData() {
		// The order id is formatted into the path. For example, orderId "57" gives
		// app/supplier/custom/apply/57.html, which is posted with no form parameters.
		String url = UriUtils.buildAPIUrl(String.format("app/supplier/custom/apply/%s.html", orderId));
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, new BaseAjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				String success = JsonUtils.getJsonData(data, "success");
				// Anything other than the exact string "true", including a missing field, counts
				// as failure. The errorMessage is toasted and the views keep their previous
				// contents.
				if (!"true".equals(success)) {
					StringUtils.showToast(JsonUtils.getJsonData(data, "errorMessage"),
							SupplierQuotedPriceActivity.this);
					return;
				}
				showOrder(JsonUtils.getJsonData(data, "order"));
				String apply = JsonUtils.getJsonData(data, "apply");
				// Both branches set both visibilities, so after each successful load exactly one
				// of the quote panel and the submit form is visible.
				if (apply == null) {
					rl_report_price.setVisibility(View.GONE);
					ll_bottom_box.setVisibility(View.VISIBLE);
				} else {
					id = JsonUtils.getJsonData(apply, "id");
					money = JsonUtils.getJsonData(apply, "money");
					day = JsonUtils.getJsonData(apply, "day");
					promise = JsonUtils.getJsonData(apply, "promise");
					// For example, money "300" and day "5" are shown as "￥300" and "5天".
					txt_my_quoted_price.setText("￥" + money);
					txt_quoted_finshed_time.setText(day + "天");
					txt_my_quoted_info.setText(promise);
					ll_bottom_box.setVisibility(View.GONE);
					rl_report_price.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/** 定制订单的内容, 与定制订单列表的一行相同 */
	private void showOrder(String order) {
		// sex is parsed as an integer; 1 selects the 先生 avatar and suffix, and any other number
		// selects the 女士 ones.
		if (Integer.valueOf(JsonUtils.getJsonData(order, "sex")) == 1) {
			iv_queted_price_header.setImageResource(R.drawable.tx_n_x3);
			txt_queted_price_user.setText(JsonUtils.getJsonData(order, "userName") + "先生");
		} else {
			iv_queted_price_header.setImageResource(R.drawable.tx_nv_x3);
			txt_queted_price_user.setText(JsonUtils.getJsonData(order, "userName") + "女士");
		}
		txt_queted_price_time.setText(JsonUtils.getJsonData(order, "orderTime"));
		int type = Integer.valueOf(JsonUtils.getJsonData(order, "type"));
		tv_queted_price_hurry.setText(StringUtils.getCustomizeType(type));
		// The type label text is set for every type but shown only when the type is non-zero.
		tv_queted_price_hurry.setVisibility(type != 0 ? View.VISIBLE : View.GONE);
		// The title is a chain of quoted parts: company type, then city-region, then address and
		// legal person, each added only when its code is non-zero. With address 0 and legalPerson
		// 2, the title has three parts.
		String titleStr = "”"
				+ StringUtils.getCompanyType(Integer.valueOf(JsonUtils.getJsonData(order, "companyType"))) + "“";
		titleStr += "，”" + JsonUtils.getJsonData(order, "cityName") + "-"
				+ JsonUtils.getJsonData(order, "regionName") + "“";
		int address = Integer.valueOf(JsonUtils.getJsonData(order, "address"));
		if (address != 0) {
			titleStr += "，”" + StringUtils.getCompanyAddr(address) + "“";
		}
		int legalPerson = Integer.valueOf(JsonUtils.getJsonData(order, "legalPerson"));
		if (legalPerson != 0) {
			titleStr += "，”" + StringUtils.getLegalPerson(legalPerson) + "“";
		}
		tp_queted_price_product.setText(titleStr);
		// explain arrives as HTML and is rendered as formatted text.
		txt_queted_price_desc.setText(Html.fromHtml(JsonUtils.getJsonData(order, "explain")));
		tv_queted_price_commission.setText("平台佣金￥" + JsonUtils.getJsonData(order, "commission"));
		txt_queted_apply_num.setText("已有" + JsonUtils.getJsonData(order, "applyCount") + "报价");
	}

	/** 提交报价, 成功后重新加载以显示报价 */
	private void submitData() {
		// The three fields are sent exactly as typed; no trimming or parsing happens here.
		AjaxParams params = new AjaxParams();
		params.put("orderId", orderId);
		params.put("money", String.valueOf(txt_quoted_price.getText()));
		params.put("day", String.valueOf(txt_finshed_time.getText()));
		params.put("promise", String.valueOf(txt_service_info.getText()));
		String url = UriUtils.buildAPIUrl("app/supplier/custom/apply/submit.html");
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, params, new BaseAjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				String success = JsonUtils.getJsonData(data, "success");
				if ("true".equals(success)) {
					StringUtils.showToast("报价成功", SupplierQuotedPriceActivity.this);
					// Reloading replaces the form with the quote panel once the server returns the
					// new apply object.
					loadData();
				} else {
					StringUtils.showToast(JsonUtils.getJsonData(data, "errorMessage"),
							SupplierQuotedPriceActivity.this);
				}
			}
		});
	}
}
