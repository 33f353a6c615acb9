package com.calsanex.b2b.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsanex.b2b.R;
import com.calsanex.b2b.adapter.MyRefundsAdapter;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.UriUtils;
import com.calsanex.b2b.view.DropDownListView;
import com.calsanex.b2b.vo.MyRefundInfo;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @描述 我的退款类：the customers' refunds in two tabs, pending (status 1) and handled (status 2), page by
 *     page; a pull-down reloads from the first page.
 */
public class MyRefundActivity extends BaseLoadActivity {
	@ViewInject(id = R.id.dl_refunds)
	private DropDownListView dl_refunds; // 退款下拉刷新列表
	@ViewInject(click = "onBtnClick", id = R.id.iv_my_refund_pro)
	private ImageView iv_my_refund_pro;

	@ViewInject(click = "onBtnClick", id = R.id.rl_refund_pending)
	private RelativeLayout rl_refund_pending;
	@ViewInject(id = R.id.v_refund_pending)
	private View v_refund_pending;
	@ViewInject(id = R.id.tv_refund_pending)
	private TextView tv_refund_pending;

	@ViewInject(click = "onBtnClick", id = R.id.rl_refund_pended)
	private RelativeLayout rl_refund_pended;
	@ViewInject(id = R.id.v_refund_pended)
	private View v_refund_pended;
	@ViewInject(id = R.id.tv_refund_pended)
	private TextView tv_refund_pended;

	// 退款列表适配器
	private MyRefundsAdapter adapter;

	// 标记退款状态1待处理，2已处理
	private int status = 1;

	// 页数
	private int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_refund);
		changeLine(status);
		changeData(status);
		refreshData();
	}

	public void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_my_refund_pro:
			finish();
			break;
		case R.id.rl_refund_pending:
			// status is set before changeData, which builds its URL from the field.
			status = 1;
			changeLine(status);
			changeData(status);
			break;
		case R.id.rl_refund_pended:
			status = 2;
			changeLine(status);
			changeData(status);
			break;
		default:
			break;
		}
	}

	/**
	 * Exactly one tab is highlighted: type 1 pending, 2 handled.
	 */
	private void changeLine(int type) {
		if (type == 1) {
			v_refund_pending.setVisibility(View.VISIBLE);
			String htmlStr = "<font color='#19a0ff'>待处理</font>";
			tv_refund_pending.setText(Html.fromHtml(htmlStr));
		} else {
			v_refund_pending.setVisibility(View.GONE);
			String htmlStr = "<font color='#666666'>待处理</font>";
			tv_refund_pending.setText(Html.fromHtml(htmlStr));
		}

		if (type == 2) {
			v_refund_pended.setVisibility(View.VISIBLE);
			String htmlStr = "<font color='#19a0ff'>已处理</font>";
			tv_refund_pended.setText(Html.fromHtml(htmlStr));
		} else {
			v_refund_pended.setVisibility(View.GONE);
			String htmlStr = "<font color='#666666'>已处理</font>";
			tv_refund_pended.setText(Html.fromHtml(htmlStr));
		}
	}

	/**
	 * 描述：切换。Reloads page 1 of the status field's tab and replaces the rows.
	 */
	private void changeData(int type) {
		pageNo = 1;
		// The path joins status and page with a hyphen: status 2, page 1 gives
		// app/supplier/refund/2-1.html.
		String url = UriUtils.buildAPIUrl(String.format("app/supplier/refund/%s.html", status + "-" + pageNo));
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, new BaseAjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				// 退款数据
				String refund = JsonUtils.getJsonData(data, "refund");
				// 退款列表数据
				String rList = JsonUtils.getJsonData(refund, "rList");
				// 获取数据总页数
				String pageYe = JsonUtils.getJsonData(refund, "pageYe");
				List<MyRefundInfo> ordersList = JsonUtils.getMyRefundInfos(rList);
				if (Integer.valueOf(pageYe) > pageNo) {
					// 还有数据未加载
					dl_refunds.setHasMore(true);
				} else {
					// 数据全部加载完毕
					dl_refunds.setHasMore(false);
				}
				if (adapter == null) {
					adapter = new MyRefundsAdapter(MyRefundActivity.this, ordersList);
					dl_refunds.setAdapter(adapter);
				} else {
					adapter.changeData(ordersList);
				}
				dl_refunds.onDropDownComplete();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dl_refunds.onDropDownComplete();
			}
		});
	}

	/**
	 * 描述：设置列表的加载更多、下拉刷新
	 */
	private void refreshData() {
		dl_refunds.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreOrders();
			}
		});
		dl_refunds.setOnDropDownListener(new DropDownListView.OnDropDownListener() {
			@Override
			public void onDropDown() {
				changeData(status);
			}
		});
	}

	// 描述：加载更多数据
	private void moreOrders() {
		// pageNo is raised before the URL is built, so the request asks for the next page; a failed
		// request takes it back.
		String url = UriUtils.buildAPIUrl(String.format("app/supplier/refund/%s.html", status + "-" + String.valueOf(++pageNo)));
		final int page = pageNo;
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, new BaseAjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				// A page asked for before a tab switch or pull-down reloaded the list is dropped.
				if (page != pageNo) {
					dl_refunds.onBottomComplete();
					return;
				}
				// 退款数据
				String refund = JsonUtils.getJsonData(data, "refund");
				// 退款列表数据
				String rList = JsonUtils.getJsonData(refund, "rList");
				// 获取数据总页数
				String pageYe = JsonUtils.getJsonData(refund, "pageYe");
				List<MyRefundInfo> orders = JsonUtils.getMyRefundInfos(rList);
				if (Integer.valueOf(pageYe) > pageNo) {
					// 还有数据未加载
					dl_refunds.setHasMore(true);
				} else {
					// 数据全部加载完毕
					dl_refunds.setHasMore(false);
				}
				adapter.addMoreOrders(orders);
				dl_refunds.onBottomComplete();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (page == pageNo) {
					pageNo--;
				}
				dl_refunds.onBottomComplete();
			}
		});
	}
}
