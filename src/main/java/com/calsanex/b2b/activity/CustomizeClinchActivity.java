package com.calsanex.b2b.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.calsanex.b2b.R;
import com.calsanex.b2b.adapter.CustomizeClinchOrdersAdapter;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.UriUtils;
import com.calsanex.b2b.view.DropDownListView;
import com.calsanex.b2b.vo.CustomizeClinchInfo;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 定制成交：the supplier's custom deals, page by page; a row's button dials the customer and a row
 * opens the order (EvaluationOrderCustomizeActivity) to manage it.
 */
public class CustomizeClinchActivity extends BaseLoadActivity {

	@ViewInject(id = R.id.dl_customize_clinch)
	private DropDownListView dl_customize_clinch;
	@ViewInject(id = R.id.iv_customize_clinch_pro, click = "onBtnClick")
	private ImageView iv_customize_clinch_pro;

	private CustomizeClinchOrdersAdapter adapter;
	// 页数
	private int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customize_clinch_client);
		refreshData();
		getData();
	}

	public void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_customize_clinch_pro:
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
		dl_customize_clinch.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreOrders();
			}
		});
		dl_customize_clinch.setOnDropDownListener(new DropDownListView.OnDropDownListener() {
			@Override
			public void onDropDown() {
				getData();
			}
		});
		dl_customize_clinch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row positions run one ahead of the adapter's rows (the list's header is row 0).
				CustomizeClinchInfo info = (CustomizeClinchInfo) adapter.getItem(position - 1);
				Intent intent = new Intent(CustomizeClinchActivity.this, EvaluationOrderCustomizeActivity.class);
				intent.putExtra("orderId", info.getOrderId());
				startActivity(intent);
			}
		});
	}

	/**
	 * 描述：获取第一页数据。The first answer builds the adapter; a pull-down refresh replaces its rows.
	 */
	private void getData() {
		pageNo = 1;
		String url = UriUtils.buildAPIUrl(String.format("app/supplier/custom/clinch/%s.html", pageNo));
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, new BaseAjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				String success = JsonUtils.getJsonData(data, "success");
				if ("true".equals(success)) {
					String ret = JsonUtils.getJsonData(data, "ret");
					String pageYe = JsonUtils.getJsonData(ret, "pageYe");
					List<CustomizeClinchInfo> orders = JsonUtils.getCustomizeClinchInfos(JsonUtils.getJsonData(ret, "cList"));
					// pageYe is the page count: more pages remain while it exceeds the page loaded.
					dl_customize_clinch.setHasMore(Integer.valueOf(pageYe) > pageNo);
					if (adapter == null) {
						adapter = new CustomizeClinchOrdersAdapter(CustomizeClinchActivity.this, orders, onItemClick);
						dl_customize_clinch.setAdapter(adapter);
					} else {
						adapter.changeData(orders);
					}
				} else {
					Toast.makeText(CustomizeClinchActivity.this, JsonUtils.getJsonData(data, "errorMessage"),
							Toast.LENGTH_SHORT).show();
				}
				dl_customize_clinch.onBottomComplete();
				dl_customize_clinch.onDropDownComplete();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dl_customize_clinch.onDropDownComplete();
			}
		});
	}

	// 描述：加载更多数据
	private void moreOrders() {
		// pageNo is raised before the URL is built, so the request asks for the next page; a failed
		// request takes it back.
		String url = UriUtils.buildAPIUrl(String.format("app/supplier/custom/clinch/%s.html", ++pageNo));
		final int page = pageNo;
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, new BaseAjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				// A page asked for before a pull-down reloaded the list is dropped.
				if (page != pageNo) {
					dl_customize_clinch.onBottomComplete();
					return;
				}
				String ret = JsonUtils.getJsonData(data, "ret");
				String pageYe = JsonUtils.getJsonData(ret, "pageYe");
				List<CustomizeClinchInfo> orders = JsonUtils.getCustomizeClinchInfos(JsonUtils.getJsonData(ret, "cList"));
				dl_customize_clinch.setHasMore(Integer.valueOf(pageYe) > pageNo);
				adapter.addMoreOrders(orders);
				dl_customize_clinch.onBottomComplete();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (page == pageNo) {
					pageNo--;
				}
				dl_customize_clinch.onBottomComplete();
			}
		});
	}

	/**
	 * 拨打电话：the row's button dials its customer.
	 */
	CustomizeClinchOrdersAdapter.OnCustomizeBtnItemClickListener onItemClick = new CustomizeClinchOrdersAdapter.OnCustomizeBtnItemClickListener() {
		@Override
		public void onItemClick(Context context, View view, int position, Object data) {
			CustomizeClinchInfo info = (CustomizeClinchInfo) data;
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + info.getPhoneNumber()));
			startActivity(intent);
		}
	};
}
