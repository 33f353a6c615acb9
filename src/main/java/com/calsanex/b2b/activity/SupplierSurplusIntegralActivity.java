/*
 * The screen shows the supplier's point total and a paged list of point records, all from
 * app/supplier/Account/detail.html. onCreate calls loadData for page 1, which sets the total and
 * creates the adapter. It then calls refreshData, which wires the list's bottom action to
 * moreIntegralLogs so each further page is appended to that adapter. pageNo is the shared cursor:
 * moreIntegralLogs advances it before each request and rolls it back on failure. Both the back
 * icon and the back key lead to BottomBaseManagerActivity rather than just closing.
 */
package com.calsanex.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calsanex.b2b.R;
import com.calsanex.b2b.adapter.AccountIntegralAdapter;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.UriUtils;
import com.calsanex.b2b.view.DropDownListView;
import com.calsanex.b2b.vo.AccountBalanceInfo;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * 剩余积分：积分总数与积分明细（分页），可去购买积分。
 */
public class SupplierSurplusIntegralActivity extends BaseLoadActivity {

	@ViewInject(id = R.id.iv_surplus_integral_pro, click = "onBtnClick")
	private ImageView iv_surplus_integral_pro;

	// 剩余积分
	@ViewInject(id = R.id.txt_surplus_integral)
	private TextView txt_surplus_integral;

	// 购买积分
	@ViewInject(id = R.id.btn_surplus_integral, click = "onBtnClick")
	private Button btn_surplus_integral;

	// 积分明细
	@ViewInject(id = R.id.dl_surplus_integrals)
	private DropDownListView dl_surplus_integrals;

	/**
	 * Created by loadData from the first page; moreIntegralLogs only appends to it, so the first
	 * page must have loaded before more can be added.
	 */
	private AccountIntegralAdapter adapter;

	/* 页号默认为1 */
	private int pageNo = 1;

	// 2：积分明细
	private int functionCode = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_surplus_integral);
		loadData();
		// loadData is asynchronous, so the list listeners are in place before the first page
		// arrives.
		refreshData();
	}

	public void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_surplus_integral_pro:
			backToFinance();
			break;
		case R.id.btn_surplus_integral://购买积分
			// This screen finishes when the purchase screen opens, so leaving the purchase screen
			// does not return here.
			Intent intent = new Intent(this, SupplierBuyIntegralActivity.class);
			startActivity(intent);
			this.finish();
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		}
	}

	private void loadData() {
		AjaxParams params = new AjaxParams();
		// Both requests send the same functionCode; only pageNumber differs.
		params.put("functionCode", String.valueOf(functionCode));
		params.put("pageNumber", String.valueOf(pageNo));

		String url = UriUtils.buildAPIUrl("app/supplier/Account/detail.html");
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, params, new BaseAjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				String success = JsonUtils.getJsonData(data, "success");
				String errorMessage = JsonUtils.getJsonData(data, "errorMessage");

				if ("true".equals(success)) {
					String supplierIntegral = JsonUtils.getJsonData(data, "supplierIntegral");
					String pageCount = JsonUtils.getJsonData(data, "pageCount");
					String supplierAccountJournalList = JsonUtils.getJsonData(data, "supplierAccountJournalList");

					txt_surplus_integral.setText(supplierIntegral);

					List<AccountBalanceInfo> integralLogs = JsonUtils.getAccountLogs(supplierAccountJournalList);
					adapter = new AccountIntegralAdapter(SupplierSurplusIntegralActivity.this, integralLogs);
					dl_surplus_integrals.setAdapter(adapter);
					// More pages remain while pageCount is greater than the current page.
					// pageCount "3" with pageNo 1 enables bottom loading; pageCount "1" turns it
					// off.
					dl_surplus_integrals.setHasMore(Integer.valueOf(pageCount) > pageNo);
				} else {
					// On a failed reply the total and the list stay as they were, and only
					// errorMessage is shown.
					Toast.makeText(SupplierSurplusIntegralActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	private void refreshData() {
		dl_surplus_integrals.setOnBottomListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				moreIntegralLogs();
			}

		});
		// 只在底部加载更多，不下拉刷新
		dl_surplus_integrals.setDropDownStyle(false);
		// Passing null removes any pull-down handler, so only the bottom action loads data.
		dl_surplus_integrals.setOnDropDownListener(null);
	}

	private void moreIntegralLogs() {
		AjaxParams params = new AjaxParams();
		params.put("functionCode", String.valueOf(functionCode));
		// Pre-increment: with pageNo 1 this sends pageNumber 2 and leaves pageNo at 2 for the
		// hasMore check in the callback.
		params.put("pageNumber", String.valueOf(++pageNo));

		String url = UriUtils.buildAPIUrl("app/supplier/Account/detail.html");
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, params, new BaseAjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				String pageCount = JsonUtils.getJsonData(data, "pageCount");
				String supplierAccountJournalList = JsonUtils.getJsonData(data, "supplierAccountJournalList");
				List<AccountBalanceInfo> moreLogs = JsonUtils.getAccountLogs(supplierAccountJournalList);

				// For example, after page 3 of 3, 3 > 3 is false, so the list stops offering more.
				dl_surplus_integrals.setHasMore(Integer.valueOf(pageCount) > pageNo);
				adapter.addViews(moreLogs);
				// onBottomComplete ends the list's loading state so the bottom action can fire
				// again.
				dl_surplus_integrals.onBottomComplete();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// the next load asks for the failed page again
				pageNo--;
				// The loading state is cleared on failure too, so the user can try the same page
				// again.
				dl_surplus_integrals.onBottomComplete();
			}
		});
	}

	// 返回财务页
	private void backToFinance() {
		Intent intent = new Intent(this, BottomBaseManagerActivity.class);
		// The target receives the tab index 2 and an empty "imagePath" extra.
		intent.putExtra("selectTab", 2);
		intent.putExtra("imagePath", "");
		startActivity(intent);
		this.finish();
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key goes to the same place as the back icon.
			backToFinance();
		}
		return super.onKeyDown(keyCode, event);
	}

}
