/*
 * Paged list of the supplier's standard deals in a DropDownListView: pulling down reloads page 1
 * and reaching the bottom requests the next page. pageNo is shared by both loads; getData resets
 * it to 1, and moreOrders raises it and keeps the page it asked for, so answers that arrive after
 * a reload are ignored and a failure undoes only its own step. The adapter is created by the first
 * successful answer and later replaced or extended. A row's button places a call to the deal's
 * phone number.
 */
package com.calsanex.b2b.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.calsanex.b2b.R;
import com.calsanex.b2b.adapter.CommonClinchOrdersAdapter;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.UriUtils;
import com.calsanex.b2b.view.DropDownListView;
import com.calsanex.b2b.vo.CommonClinchInfo;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 标准成交：the supplier's standard deals, page by page; a row's button dials the customer.
 */
public class CommonClinchActivity extends BaseLoadActivity {

	@ViewInject(id = R.id.dl_common_clinch)
	private DropDownListView dl_common_clinch;
	@ViewInject(id = R.id.iv_common_clinch_pro, click = "onBtnClick")
	private ImageView iv_common_clinch_pro;

	/**
	 * Null until the first successful getData answer.
	 */
	private CommonClinchOrdersAdapter adapter;
	// 页数
	private int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_clinch_client);
		// Listeners are attached before the first request goes out.
		refreshData();
		getData();
	}

	public void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_common_clinch_pro:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 描述：设置列表的加载更多、下拉刷新
	 */
	private void refreshData() {
		dl_common_clinch.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreOrders();
			}
		});
		dl_common_clinch.setOnDropDownListener(new DropDownListView.OnDropDownListener() {
			@Override
			public void onDropDown() {
				getData();
			}
		});
	}

	/**
	 * 描述：获取第一页数据。The first answer builds the adapter; a pull-down refresh replaces its rows.
	 */
	private void getData() {
		pageNo = 1;
		// Page 1 gives the path app/supplier/common/clinch/1.html, which UriUtils.buildAPIUrl
		// turns into the request URL.
		String url = UriUtils.buildAPIUrl(String.format("app/supplier/common/clinch/%s.html", pageNo));
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, new BaseAjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				String success = JsonUtils.getJsonData(data, "success");
				if ("true".equals(success)) {
					// ret carries pageYe and cList; with pageYe 3 after page 1, hasMore is true,
					// and with 1 it is false.
					String ret = JsonUtils.getJsonData(data, "ret");
					String pageYe = JsonUtils.getJsonData(ret, "pageYe");
					List<CommonClinchInfo> orders = JsonUtils.getCommonClinchInfos(JsonUtils.getJsonData(ret, "cList"));
					// pageYe is the page count: more pages remain while it exceeds the page loaded.
					dl_common_clinch.setHasMore(Integer.valueOf(pageYe) > pageNo);
					if (adapter == null) {
						adapter = new CommonClinchOrdersAdapter(CommonClinchActivity.this, orders, onItemClick);
						dl_common_clinch.setAdapter(adapter);
					} else {
						adapter.changeData(orders);
					}
				} else {
					Toast.makeText(CommonClinchActivity.this, JsonUtils.getJsonData(data, "errorMessage"),
							Toast.LENGTH_SHORT).show();
				}
				// Both indicators are ended on success and on an error answer, whichever one
				// started this load.
				dl_common_clinch.onBottomComplete();
				dl_common_clinch.onDropDownComplete();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dl_common_clinch.onDropDownComplete();
			}
		});
	}

	// 描述：加载更多数据
	private void moreOrders() {
		// pageNo is raised before the URL is built, so the request asks for the next page; a failed
		// request takes it back.
		String url = UriUtils.buildAPIUrl(String.format("app/supplier/common/clinch/%s.html", ++pageNo));
		// Kept for the answer: if a pull-down reset pageNo to 1 while page 2 was in flight, page 2
		// no longer equals pageNo.
		final int page = pageNo;
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, new BaseAjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				// A page asked for before a pull-down reloaded the list is dropped.
				if (page != pageNo) {
					dl_common_clinch.onBottomComplete();
					return;
				}
				String ret = JsonUtils.getJsonData(data, "ret");
				String pageYe = JsonUtils.getJsonData(ret, "pageYe");
				List<CommonClinchInfo> orders = JsonUtils.getCommonClinchInfos(JsonUtils.getJsonData(ret, "cList"));
				dl_common_clinch.setHasMore(Integer.valueOf(pageYe) > pageNo);
				// Appends the page's rows after those already shown.
				adapter.addMoreOrders(orders);
				dl_common_clinch.onBottomComplete();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// A failed page 3 puts pageNo back to 2, so the next bottom load asks for page 3
				// again; after a reload pageNo is left alone.
				if (page == pageNo) {
					pageNo--;
				}
				dl_common_clinch.onBottomComplete();
			}
		});
	}

	/**
	 * 拨打电话：the row's button dials its customer.
	 */
	CommonClinchOrdersAdapter.OnClinchBtnItemClickListener onItemClick = new CommonClinchOrdersAdapter.OnClinchBtnItemClickListener() {
		// ACTION_CALL dials at once rather than opening the dialer, and needs the CALL_PHONE
		// permission.
		@Override
		public void onItemClick(Context context, View view, int position, Object data) {
			CommonClinchInfo info = (CommonClinchInfo) data;
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + info.getPhoneNumber()));
			startActivity(intent);
		}
	};
}
