/*
 * Shows the supplier's evaluations in a pull-down list, along with a positive-rating percentage.
 * getData loads page 1 at start and is the only request that sets the rating label. changeData
 * reloads page 1 on pull-down, and moreOrders appends the next page when the list reaches its
 * bottom. The three share pageNo, ordersList and adapter. A page number captured per request lets
 * moreOrders drop replies that a reload has overtaken. Tapping a row opens a detail screen chosen
 * by the entry's type.
 */
package com.calsanex.b2b.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsanex.b2b.R;
import com.calsanex.b2b.adapter.CustomizeClinchOrdersAdapter;
import com.calsanex.b2b.adapter.MyEvaluationsAdapter;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.UriUtils;
import com.calsanex.b2b.view.DropDownListView;
import com.calsanex.b2b.vo.CustomizeClinchInfo;
import com.calsanex.b2b.vo.MyEvaluationInfo;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @描述 我的评价类
 */
public class MyEvaluationActivity extends BaseLoadActivity {

	/**
	 * refreshData attaches its bottom, drop-down and item-click listeners.
	 */
	@ViewInject(id = R.id.dl_evaluation)
	private DropDownListView dl_evaluation; // 评价下拉刷新列表	
	/**
	 * Filled only when getData succeeds. Pull-down refreshes leave the rating text unchanged.
	 */
	@ViewInject(id = R.id.tv_evaluation_rates)
	private TextView tv_evaluation_rates; // 我的好评率
	@ViewInject(click = "onBtnClick", id = R.id.iv_my_evaluation_pro)
	private ImageView iv_my_evaluation_pro;
	
	private List<MyEvaluationInfo> ordersList;	// 评价列表数据
	private MyEvaluationsAdapter adapter;	// 评价列表适配器
	// 页数
	private int pageNo = 1;

	/**
	 * getData sends the request for page 1 before refreshData attaches the listeners. So a
	 * pull-down can reply before the first load does, and changeData then builds the adapter
	 * itself.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_evaluate);
		getData();
		refreshData();
	}
	
	public void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_my_evaluation_pro:
			finish();
			break;
		default:
			
			break;
		}
	}

	/**
	 * 描述：刷新数据
	 */
	private void changeData() {
		// Resets pageNo to 1 and requests app/supplier/evaluation/1.html. Any bottom load still
		// pending is then discarded by its page check.
		pageNo = 1;
		String url = UriUtils.buildAPIUrl(String.format("app/supplier/evaluation/%s.html",pageNo));
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, new BaseAjaxCallBack(){
			@Override
			public void onSuccess(String data) {
				// 评价数据
				String evaluation = JsonUtils.getJsonData(data, "evaluation");
				// 评价列表数据
				String eList = JsonUtils.getJsonData(evaluation, "eList");
				// 获取数据总页数
				String pageYe = JsonUtils.getJsonData(evaluation, "pageYe");
				ordersList = JsonUtils.getMyEvaluationInfos(eList);
				
				if (Integer.valueOf(pageYe) > pageNo) {
					// 还有数据未加载
					dl_evaluation.setHasMore(true);
				} else {
					// 数据全部加载完毕
					dl_evaluation.setHasMore(false);
				}
				// This reuses the adapter built by getData, or builds it when the first load has
				// not completed.
				if (adapter == null) {
					adapter = new MyEvaluationsAdapter(MyEvaluationActivity.this, ordersList);
					dl_evaluation.setAdapter(adapter);
				} else {
					adapter.changeData(ordersList);
				}
				dl_evaluation.onDropDownComplete();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dl_evaluation.onDropDownComplete();
			}
		});
	}

	/**
	 * 描述：刷新数据
	 */
	private void refreshData() {
		
		dl_evaluation.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreOrders();
			}
		});
		dl_evaluation.setOnDropDownListener(new DropDownListView.OnDropDownListener() {

			@Override
			public void onDropDown() {
				changeData();
			}
		});
		
		// Reads entries from ordersList, so each tap uses the list as it stands after the latest
		// reload or append.
		dl_evaluation.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				// The position is shifted by one before the lookup, so row position 1 maps to the
				// first entry in ordersList.
				MyEvaluationInfo info = ordersList.get(index - 1);
				// Type "1" opens GrabOrderActivity and type "2" opens
				// EvaluationOrderCustomizeActivity, each with the entry's orderId. Any other
				// number does nothing. A non-numeric type makes Integer.valueOf throw.
				if(Integer.valueOf(info.getType()) == 1){//预约
					//开启评价成功订单的界面activity
					Intent intent = new Intent(MyEvaluationActivity.this, GrabOrderActivity.class);
					intent.putExtra("orderId", info.getOrderId());
					startActivity(intent);
				}else if(Integer.valueOf(info.getType()) == 2){//定制
					//开启评价成功订单的界面activity
					Intent intent = new Intent(MyEvaluationActivity.this, EvaluationOrderCustomizeActivity.class);
					intent.putExtra("orderId", info.getOrderId());
					startActivity(intent);
				}
			}
		});
	}

	
	/**
	 * 描述：获取对应数据
	 */
	private void getData() {
		
		String url = UriUtils.buildAPIUrl(String.format("app/supplier/evaluation/%s.html",pageNo));
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, new BaseAjaxCallBack(){
			@Override
			public void onSuccess(String data) {
				// 评价数据
				String evaluation = JsonUtils.getJsonData(data, "evaluation");
				// 评价列表数据
				String eList = JsonUtils.getJsonData(evaluation, "eList");
				// 获取数据总页数
				String pageYe = JsonUtils.getJsonData(evaluation, "pageYe");
				// 我的好评率
				String supplier = JsonUtils.getJsonData(evaluation, "supplier");
				// praise is placed as-is before a percent sign inside the HTML. For example, "98"
				// is shown as 98% in orange after the grey label.
				String praise = JsonUtils.getJsonData(supplier, "praise");
				
				String htmlStr =  "<font color='#333'>我的好评率</font> <font color='#ff8a00'>"
						+ praise + "%</font>";
				tv_evaluation_rates.setText(Html.fromHtml(htmlStr));
				
				ordersList = JsonUtils.getMyEvaluationInfos(eList);
				
				// For example, with pageYe "2" and pageNo 1, hasMore is true. After page 2 is
				// loaded, it turns false.
				if (Integer.valueOf(pageYe) > pageNo) {
					// 还有数据未加载
					dl_evaluation.setHasMore(true);
				} else {
					// 数据全部加载完毕
					dl_evaluation.setHasMore(false);
				}
				
				// The adapter is created here, or by a refresh that answers first. Refresh and
				// bottom loads update it in place.
				adapter = new MyEvaluationsAdapter(MyEvaluationActivity.this,
						ordersList);
				// Both indicators are ended because a pull-down or bottom load may have started
				// while this first request was pending.
				dl_evaluation.setAdapter(adapter);
				dl_evaluation.onBottomComplete();
				dl_evaluation.onDropDownComplete();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	// 描述：加载更多数据
	private void moreOrders() {
		// pageNo is raised before the URL is built, so the request asks for the next page. For
		// example, after page 1 this requests app/supplier/evaluation/2.html. A failed request
		// takes it back.
		String url = UriUtils.buildAPIUrl(String.format("app/supplier/evaluation/%s.html",String.valueOf(++pageNo)));
		// The requested page is captured here, so the callbacks can tell whether changeData has
		// reset pageNo in the meantime.
		final int page = pageNo;
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, new BaseAjaxCallBack(){
			@Override
			public void onSuccess(String data) {
				// A page asked for before a pull-down reloaded the list is dropped.
				if (page != pageNo) {
					dl_evaluation.onBottomComplete();
					return;
				}
				// 评价数据
				String evaluation = JsonUtils.getJsonData(data, "evaluation");
				// 评价列表数据
				String eList = JsonUtils.getJsonData(evaluation, "eList");
				// 获取数据总页数
				String pageYe = JsonUtils.getJsonData(evaluation, "pageYe");
				List<MyEvaluationInfo> orders = JsonUtils.getMyEvaluationInfos(eList);
				// The page is added to the activity's list and also handed to the adapter through
				// addMoreOrders.
				ordersList.addAll(orders);
				if (Integer.valueOf(pageYe) > pageNo) {
					// 还有数据未加载
					dl_evaluation.setHasMore(true);
				} else {
					// 数据全部加载完毕
					dl_evaluation.setHasMore(false);
				}
				adapter.addMoreOrders(orders);
				dl_evaluation.onBottomComplete();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Say a request for page 3 fails: pageNo drops back to 2, so the next bottom load
				// asks for page 3 again. If a pull-down has already reset pageNo to 1, it is not
				// lowered.
				if (page == pageNo) {
					pageNo--;
				}
				dl_evaluation.onBottomComplete();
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
	 * Back closes the screen and the key still goes to the superclass. Other keys pass through
	 * unchanged.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			MyEvaluationActivity.this.finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
