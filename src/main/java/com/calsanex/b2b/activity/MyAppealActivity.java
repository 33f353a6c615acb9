/*
 * Shows the supplier's appeals in a pull-down list with two tabs: status 0 for pending and status
 * 1 for handled. getData loads page 1 of the current status once at start. changeData reloads page
 * 1 when a tab is picked or the list is pulled down, and moreOrders appends the next page at the
 * bottom. The three requests share the status, pageNo, ordersList and adapter fields. The page
 * number captured in moreOrders lets its callbacks tell whether a reload has reset pageNo since
 * the request was sent.
 */
package com.calsanex.b2b.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsanex.b2b.R;
import com.calsanex.b2b.adapter.CustomizeClinchOrdersAdapter;
import com.calsanex.b2b.adapter.MyAppealOrdersAdapter;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.UriUtils;
import com.calsanex.b2b.view.DropDownListView;
import com.calsanex.b2b.vo.CustomizeClinchInfo;
import com.calsanex.b2b.vo.MyApplealInfo;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @描述 我的申诉类
 */
public class MyAppealActivity extends BaseLoadActivity {
	/**
	 * Its bottom listener and drop-down listener are attached in refreshData. Each request handler
	 * sets its hasMore flag and ends its loading indicators.
	 */
	@ViewInject(id = R.id.dl_appeal)
	private DropDownListView dl_appeal; // 申诉下拉刷新列表	
	/**
	 * Clicking this image goes to onBtnClick, which closes the screen.
	 */
	@ViewInject(click = "onBtnClick", id = R.id.iv_my_appeal_pro)
	private ImageView iv_my_appeal_pro;

	/**
	 * Each tab has three parts: a clickable row, an underline view and a label. changeLine shows
	 * the underline and colours the label blue only for the selected tab.
	 */
	@ViewInject(click = "onBtnClick", id = R.id.rl_process_appeal)
	private RelativeLayout rl_process_appeal;
	@ViewInject(id = R.id.v_process_appeal)
	private View v_process_appeal;
	@ViewInject(id = R.id.tv_process_appeal)
	private TextView tv_process_appeal;
	
	@ViewInject(click = "onBtnClick", id = R.id.rl_deal_appeal)
	private RelativeLayout rl_deal_appeal;
	@ViewInject(id = R.id.v_deal_appeal)
	private View v_deal_appeal;
	@ViewInject(id = R.id.tv_deal_appeal)
	private TextView tv_deal_appeal;



	// 申诉列表数据
	private List<MyApplealInfo> ordersList;
	
	// 申诉列表适配器
	private MyAppealOrdersAdapter adapter;
	
	// 标记申诉状态0待处理，1已处理
	private int status = 0;
	
	// 页数
	private int pageNo = 1;


	/**
	 * getData sends the first request for status 0, page 1. refreshData then attaches the
	 * listeners, so pull-down and bottom loads can start before that first reply arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_appeal);
		loadHeaderView();
		getData();
		refreshData();
		
	}
	
	/**
	 * The status field is set before changeData is called because changeData builds its URL from
	 * that field. Clicking the tab that is already selected still reloads its page 1.
	 */
	public void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_my_appeal_pro:
			finish();
			break;
		case R.id.rl_process_appeal:
			status = 0;
			changeLine(status);
			changeData(status);
			break;
		case R.id.rl_deal_appeal:
			status = 1;
			changeLine(status);
			changeData(status);
			break;
		default:
			
			break;
		}
	}

	/**
	 * 描述：头部切换
	 */
	private void loadHeaderView() {
		// These starting colours match changeLine(0), so the pending tab appears selected before
		// any click.
		String htmlProcessStr = "<font color='#19a0ff'>待处理</font>";
		tv_process_appeal.setText(Html.fromHtml(htmlProcessStr));

		String htmlConfirmStr = "<font color='#666666'>已处理</font>";
		tv_deal_appeal.setText(Html.fromHtml(htmlConfirmStr));
	}

	/**
	 * For type 0 or 1, exactly one tab gets the blue label and the visible underline. Any other
	 * value leaves both tabs grey with their underlines gone.
	 */
	private void changeLine(int type) {
		if (type == 0) {
			v_process_appeal.setVisibility(View.VISIBLE);
			String htmlStr = "<font color='#19a0ff'>待处理</font>";
			tv_process_appeal.setText(Html.fromHtml(htmlStr));
		} else {
			v_process_appeal.setVisibility(View.GONE);
			String htmlStr = "<font color='#666666'>待处理</font>";
			tv_process_appeal.setText(Html.fromHtml(htmlStr));
		}

		if (type == 1) {
			v_deal_appeal.setVisibility(View.VISIBLE);
			String htmlStr = "<font color='#19a0ff'>已处理</font>";
			tv_deal_appeal.setText(Html.fromHtml(htmlStr));
		} else {
			v_deal_appeal.setVisibility(View.GONE);
			String htmlStr = "<font color='#666666'>已处理</font>";
			tv_deal_appeal.setText(Html.fromHtml(htmlStr));
		}

	}

	/**
	 * 描述：切换
	 * 
	 * @param type
	 */
	private void changeData(int type) {
		// pageNo goes back to 1 here, so a bottom load still in flight sees page != pageNo and is
		// dropped. With status 1, the URL becomes app/supplier/appeal/1-1.html.
		pageNo = 1;
		String url = UriUtils.buildAPIUrl(String.format(
				"app/supplier/appeal/%s.html", status +"-"+pageNo));
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, new BaseAjaxCallBack(){
			@Override
			public void onSuccess(String data) {
			
				// 申诉数据
				String appeal = JsonUtils.getJsonData(data, "appeal");
				// 申诉列表数据
				String aList = JsonUtils.getJsonData(appeal, "aList");
				// 获取数据总页数
				String pageYe = JsonUtils.getJsonData(appeal, "pageYe");
				// The list is replaced, not appended to. Later moreOrders calls add to this new
				// list.
				ordersList = JsonUtils.getMyApplealInfos(aList);
				
				// Integer.valueOf throws if pageYe is missing or not numeric. For example, with
				// pageYe "3" and pageNo 1, more pages exist; with pageYe "1", the bottom load is
				// turned off.
				if (Integer.valueOf(pageYe) > pageNo) {
					// 还有数据未加载
					dl_appeal.setHasMore(true);
				} else {
					// 数据全部加载完毕
					dl_appeal.setHasMore(false);
				}
				// This reuses the adapter built by getData, or builds it when the first load has
				// not completed.
				if (adapter == null) {
					adapter = new MyAppealOrdersAdapter(MyAppealActivity.this, ordersList);
					dl_appeal.setAdapter(adapter);
				} else {
					adapter.changeData(ordersList);
				}
				// Ends the pull-down indicator. The failure path below does the same, so a failed
				// refresh does not leave the spinner running.
				dl_appeal.onDropDownComplete();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dl_appeal.onDropDownComplete();
			}
		});
	}

	/**
	 * 描述：刷新数据
	 */
	private void refreshData() {
		// A pull-down calls changeData with the current status, so a refresh stays on the selected
		// tab.
		dl_appeal.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreOrders();
			}
		});
		dl_appeal.setOnDropDownListener(new DropDownListView.OnDropDownListener() {

			@Override
			public void onDropDown() {
				changeData(status);
			}
		});
	}

	/**
	 * 描述：获取对应数据
	 */
	private void getData() {
		// At start this is status 0, page 1, which gives app/supplier/appeal/0-1.html.
		String url = UriUtils.buildAPIUrl(String.format(
				"app/supplier/appeal/%s.html", status +"-"+pageNo));
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, new BaseAjaxCallBack(){
			@Override
			public void onSuccess(String data) {
				// A tab switch or pull-down that answered first has already filled the list.
				if (adapter != null) {
					return;
				}
				// 申诉数据
				String appeal = JsonUtils.getJsonData(data, "appeal");
				// 申诉列表数据
				String aList = JsonUtils.getJsonData(appeal, "aList");
				// 获取数据总页数
				String pageYe = JsonUtils.getJsonData(appeal, "pageYe");
				
				ordersList = JsonUtils.getMyApplealInfos(aList);			
				if (Integer.valueOf(pageYe) > pageNo) {
					// 还有数据未加载
					dl_appeal.setHasMore(true);
				} else {
					// 数据全部加载完毕
					dl_appeal.setHasMore(false);
				}
				
				// The adapter is created here on the first load, or by changeData when a tab switch
				// or pull-down answers first. Later loads update it in place.
				adapter = new MyAppealOrdersAdapter(MyAppealActivity.this,
						ordersList);
				// Both indicators are ended because a bottom load or pull-down may have started
				// while this first request was pending.
				dl_appeal.setAdapter(adapter);
				dl_appeal.onBottomComplete();
				dl_appeal.onDropDownComplete();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// On failure the adapter stays null. The next successful changeData then builds
				// it.
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	

	// 描述：加载更多数据
	private void moreOrders() {
		// pageNo is raised before the URL is built, so the request asks for the next page. The
		// pageYe check in the reply then compares against that new page; a failed request takes
		// it back.
		String url = UriUtils.buildAPIUrl(String.format(
				"app/supplier/appeal/%s.html",status +"-"+String.valueOf(++pageNo)));
		// The page this request asks for is kept, so the callbacks can compare it with pageNo once
		// the reply comes back.
		final int page = pageNo;
        FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, new BaseAjaxCallBack(){
			@Override
			public void onSuccess(String data) {
				// A page asked for before a tab switch or pull-down reloaded the list is dropped.
				if (page != pageNo) {
					dl_appeal.onBottomComplete();
					return;
				}
				
				// 申诉数据
				String appeal = JsonUtils.getJsonData(data, "appeal");
				// 申诉列表数据
				String aList = JsonUtils.getJsonData(appeal, "aList");
				// 获取数据总页数
				String pageYe = JsonUtils.getJsonData(appeal, "pageYe");
				
				List<MyApplealInfo> orders = JsonUtils.getMyApplealInfos(aList);
				// The new page goes both into the activity's list and, through addMoreOrders, to
				// the adapter.
				ordersList.addAll(orders);
				if (Integer.valueOf(pageYe) > pageNo) {
					// 还有数据未加载
					dl_appeal.setHasMore(true);
				} else {
					// 数据全部加载完毕
					dl_appeal.setHasMore(false);
				}
				
				adapter.addMoreOrders(orders);
				dl_appeal.onBottomComplete();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (page == pageNo) {
					// Say a request for page 2 fails: pageNo goes back to 1, so the next bottom
					// load asks for page 2 again. If a reload has already reset pageNo, it is left
					// alone.
					pageNo--;
				}
				dl_appeal.onBottomComplete();
			}
		});
	}
	
	
	CustomizeClinchOrdersAdapter.OnCustomizeBtnItemClickListener onItemClick = new CustomizeClinchOrdersAdapter.OnCustomizeBtnItemClickListener() {

		@Override
		public void onItemClick(Context context, View v, int position,
				Object object) {

			// 拨打电话
			CustomizeClinchInfo infos = (CustomizeClinchInfo) object;
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ infos.getPhoneNumber()));
			startActivity(intent);
		}
	};
	
	/**
	 * Back closes the screen and is still passed to the superclass. Other keys go to the
	 * superclass unchanged.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			MyAppealActivity.this.finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
