/*
 * Shows a supplier's orders in one pull-down list with two tabs, custom (potentialTag 2, the
 * default) and standard (1). Tab taps and pull-down both go through changeData, which resets
 * pageNo to 1 and posts page 1 to the tab's endpoint. That request's success callback builds a
 * fresh adapter for the list. Reaching the bottom calls moreOrders, which posts the next page and
 * appends its rows to that adapter, so a tab's page-1 load has to succeed before its appends have
 * an adapter to use. Tapping a standard order opens a bottom dialog whose button posts a grab
 * request and, on success, starts GrabOrderActivity.
 */
package com.calsanex.b2b.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.calsanex.b2b.B2BApp;
import com.calsanex.b2b.R;
import com.calsanex.b2b.adapter.CommonOrdersAdapter;
import com.calsanex.b2b.adapter.CustomizeCustomOrdersAdapter;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.UriUtils;
import com.calsanex.b2b.view.DropDownListView;
import com.calsanex.b2b.vo.CommonOrderInfo;
import com.calsanex.b2b.vo.CustomizeCustomInfo;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * Keeps one inflated view and its list state for the life of the fragment instance, so returning
 * to the fragment does not reload orders.
 */
public class OrdersFragment2 extends Fragment {
	
	protected B2BApp app = B2BApp.getInstance();
	private View rootView;
	private DropDownListView lv_common_order; // 下拉列表
	private TextView txt_customize_order; // 定制订单切换
	private TextView txt_common_order; // 普通订单切换
	private LinearLayout ll_no_orders; // 初始化无数据的布局
	private CommonOrdersAdapter adapter;
	private CustomizeCustomOrdersAdapter customAdapter;
	private List<CommonOrderInfo> orderList; // 普通订单容器
	private List<CustomizeCustomInfo> customList; // 定制订单容器

	/**
	 * Last page asked for in the shown tab. Every page-1 load sets it back to 1 and moreOrders
	 * raises it, and moreOrders' callbacks compare it with the page they asked for to tell a stale
	 * response from a current one.
	 */
	private int pageNo = 1; // 下拉列表计数
	private String money;

	/**
	 * Read by potentialTag, changeData and moreOrders to choose the styling, the endpoint and the
	 * adapter; the shown code only ever sets it to 1 or 2.
	 */
	private int potentialTag = 2; // 2 为定制订单 1为标准订单
	private int onchange = 0;// 下拉刷新时置为 1

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view and all listeners are built once. A later onCreateView reuses rootView and
		// first detaches it from its old parent, since an Android view can have only one parent
		// and adding it again would throw.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_orders, null);
			lv_common_order = (DropDownListView) rootView
					.findViewById(R.id.dl_common_order);
			txt_customize_order = (TextView) rootView
					.findViewById(R.id.txt_customize_order);
			txt_common_order = (TextView) rootView
					.findViewById(R.id.txt_common_order);
			ll_no_orders = (LinearLayout) rootView
					.findViewById(R.id.ll_no_orders);
			// potentialTag draws the default custom tab and starts its page-1 load; refreshData
			// then wires the pull-down and bottom listeners.
			potentialTag();
			changeOrders();
			refreshData();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	/**
	 * 普通订单和定制订单切换
	 */
	private void changeOrders() {

		txt_customize_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Tapping a tab, even the one already selected, restyles both tabs and reloads
				// page 1 through potentialTag.
				potentialTag = 2;
				potentialTag();

			}
		});
		txt_common_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				potentialTag = 1;
				potentialTag();
			}
		});
	}

	/**
	 * 一级切换
	 */
	private void potentialTag() {
		String htmlStr = "";
		// The two checks are separate so each tab is styled on its own: the selected tab gets one
		// text colour and the plain background, the other gets the second colour and the cur
		// background. For potentialTag 2 this gives the standard tab the cur look and the custom
		// tab the plain one.
		if (potentialTag == 1) {
			htmlStr = "<font color='#ffffff'>标准订单</font>";
			txt_common_order.setText(Html.fromHtml(htmlStr));
			txt_common_order.setBackgroundResource(R.drawable.icon_ltabbg_x3);
		} else {
			htmlStr = "<font color='#19a0ff'>标准订单</font>";
			txt_common_order.setText(Html.fromHtml(htmlStr));
			txt_common_order.setBackgroundResource(R.drawable.icon_ltabbg_cur_x3);
		}
		if (potentialTag == 2) {
			htmlStr = "<font color='#ffffff'>定制订单</font>";
			txt_customize_order.setText(Html.fromHtml(htmlStr));
			txt_customize_order.setBackgroundResource(R.drawable.icon_rtabbg_x3);
		} else {
			htmlStr = "<font color='#19a0ff'>定制订单</font>";
			txt_customize_order.setText(Html.fromHtml(htmlStr));
			txt_customize_order.setBackgroundResource(R.drawable.icon_rtabbg_cur_x3);
		}
		// Every style change ends by reloading page 1 of the chosen tab.
		changeData();
	}

	/**
	 * 切换定制和普通订单
	 */
	private void changeData() {
		// Resetting pageNo here means a moreOrders response still in flight finds page != pageNo
		// and is dropped.
		pageNo = 1;
		String url;
		
		// The check uses orderList, which only standard page-1 loads fill, whichever tab is about
		// to load.
		if(orderList!=null&&orderList.size()>0){
			lv_common_order.removeAllViewsInLayout();
		}
		if (potentialTag == 2) {
			url = UriUtils.buildAPIUrl("app/supplier/custom/1.html");
			customizeData(url);
		} else {
			url = UriUtils.buildAPIUrl("app/supplier/common/1.html");
			changeCommons(url);
		}
	}

	/**
	 * 定制订单
	 * 
	 * @param url
	 */
	private void customizeData(String url) {
		pageNo = 1;
		AjaxParams params = new AjaxParams();
		params.put("page", String.valueOf(pageNo));

		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, params, new BaseAjaxCallBack() {

			@Override
			public void onSuccess(String data) {

				String ret = JsonUtils.getJsonData(data, "ret");
				money = JsonUtils.getJsonData(data, "money");

				// pageYe is read as the total page count: with pageYe 3 and pageNo 1 the list
				// keeps offering more rows, and with pageYe 1 it stops.
				String pageYe = JsonUtils.getJsonData(ret, "pageYe");
				String cOrder = JsonUtils.getJsonData(ret, "cOrder");

				customList = JsonUtils.getCustomizeCustomInfos(cOrder);
				if (customList.size() == 0) {
					ll_no_orders.setVisibility(View.VISIBLE);
				} else {
					ll_no_orders.setVisibility(View.GONE);
				}
				if (Integer.valueOf(pageYe) > pageNo) {
					lv_common_order.setHasMore(true);
				} else {
					lv_common_order.setHasMore(false);
				}
				// A new adapter replaces any earlier one, so rows that moreOrders appended to the
				// old adapter are gone after a reload.
				customAdapter = new CustomizeCustomOrdersAdapter(
						rootView.getContext(), customList);

				lv_common_order.setAdapter(customAdapter);
				// Both the bottom and the pull-down indicators are finished here, while the
				// standard-order load finishes only the pull-down one.
				lv_common_order.onBottomComplete();
				lv_common_order.onDropDownComplete();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				lv_common_order.onDropDownComplete();
			}
		});

	}

	/**
	 * 获取下一页订单(当前所显示的标准或定制订单)
	 */
	private void moreOrders() {
		AjaxParams params = new AjaxParams();
		// pageNo is raised before the request is sent, so the first call asks for page 2. A failed
		// request takes the increment back.
		params.put("page", String.valueOf(++pageNo));
		// page is captured so both callbacks can compare the page they asked for with pageNo at
		// the time the answer arrives.
		final int page = pageNo;
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(
				UriUtils.buildAPIUrl(potentialTag == 2 ? "app/supplier/custom/1.html"
						: "app/supplier/common/1.html"),
				params, new BaseAjaxCallBack() {

					@Override
					public void onSuccess(String data) {
						// A page asked for before a tab switch or pull-down reloaded the list is dropped.
						if (page != pageNo) {
							lv_common_order.onBottomComplete();
							return;
						}

						String ret = JsonUtils.getJsonData(data, "ret");
						money = JsonUtils.getJsonData(data, "money");

						String pageYe = JsonUtils.getJsonData(ret, "pageYe");
						String cOrder = JsonUtils.getJsonData(ret, "cOrder");

						// The check uses the raised pageNo: once page 3 arrives with pageYe 3, 3 >
						// 3 is false and the bottom stops offering more.
						if (Integer.valueOf(pageYe) > pageNo) {
							lv_common_order.setHasMore(true);
						} else {
							lv_common_order.setHasMore(false);
						}

						// Rows are appended to the adapter of the tab shown, which its page-1 load
						// (customizeData or changeCommons) created.
						if (potentialTag == 2) {
							customAdapter.addMoreOrders(JsonUtils.getCustomizeCustomInfos(cOrder));
						} else {
							adapter.addMoreOrders(JsonUtils.getCommonOrders(cOrder));
						}
						lv_common_order.onBottomComplete();
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// Only the current request may roll back. If a reload reset pageNo to 1
						// while page 2 was pending, that request's failure leaves pageNo at 1
						// rather than dropping it to 0.
						if (page == pageNo) {
							pageNo--;
						}
						lv_common_order.onBottomComplete();
					}
				});

	}

	/**
	 * 刷新标准订单
	 */
	private void changeCommons(String url) {
		pageNo = 1;
		AjaxParams params = new AjaxParams();
		params.put("page", String.valueOf(pageNo));

		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, params, new BaseAjaxCallBack() {

			@Override
			public void onSuccess(String data) {

				String ret = JsonUtils.getJsonData(data, "ret");
				money = JsonUtils.getJsonData(data, "money");

				String pageYe = JsonUtils.getJsonData(ret, "pageYe");
				String cOrder = JsonUtils.getJsonData(ret, "cOrder");

				// orderList holds only page 1; later pages go into the adapter through
				// addMoreOrders.
				orderList = JsonUtils.getCommonOrders(cOrder);
				if (orderList.size() == 0) {
					ll_no_orders.setVisibility(View.VISIBLE);
				} else {
					ll_no_orders.setVisibility(View.GONE);
				}
				if (Integer.valueOf(pageYe) > pageNo) {
					lv_common_order.setHasMore(true);
				} else {
					lv_common_order.setHasMore(false);
				}
				// onItemClick is handed to the adapter so a row's grab button can open the dialog
				// built below.
				adapter = new CommonOrdersAdapter(rootView.getContext(),
						orderList, onItemClick);

				lv_common_order.setAdapter(adapter);
				lv_common_order.onDropDownComplete();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				lv_common_order.onDropDownComplete();
			}
		});
	}

	/**
	 * 标准订单的点击抢单
	 */
	CommonOrdersAdapter.OnBtnItemClickListener onItemClick = new CommonOrdersAdapter.OnBtnItemClickListener() {

		@Override
		public void onItemClick(Context context, View view, int index,
				Object obj) {

		}

		// Called by the standard adapter with the row's order and the time and captcha values the
		// row collected. It builds and shows a bottom grab dialog for that order.
		@Override
		public void onItemClick(Context context, View view, int index,
				Object obj, final long time, final String captcha) {
			final CommonOrderInfo info = (CommonOrderInfo) obj;
			final Dialog alertCommon = new Dialog(context,
					R.style.AlertDialogStyle);
			View mMenuView = LayoutInflater.from(context).inflate(
					R.layout.picker_common_order, null);

			// 解析弹出框
			ImageView iv_grab_order_dimiss = (ImageView) mMenuView
					.findViewById(R.id.iv_grab_order_dimiss);
			TextView txt_grab_order_user = (TextView) mMenuView
					.findViewById(R.id.txt_grab_order_user);
			TextView txt_register_product = (TextView) mMenuView
					.findViewById(R.id.txt_register_product);
			TextView txt_grab_order_price = (TextView) mMenuView
					.findViewById(R.id.txt_grab_order_price);
			TextView txt_grab_order_integral = (TextView) mMenuView
					.findViewById(R.id.txt_grab_order_integral);
			Button btn_grab_common_order = (Button) mMenuView
					.findViewById(R.id.btn_grab_common_order);

			// 填充数据
			String nickName = "先生";
			String sex = info.getSex();
			// A sex value of 2 gives the 女士 suffix after the user name, and any other number gives
			// 先生.
			if (Integer.valueOf(sex) == 2) {
				nickName = "女士";
			}
			txt_grab_order_user.setText(info.getUserName() + nickName);
			txt_register_product.setText(info.getClsName() + " - "
					+ info.getName());
			txt_grab_order_price.setText("￥" + info.getPrice());
			// The points cost shown is a fixed 2000 in the text and is not read from the order.
			String htmlStr = "<font color='#999999'>将消耗</font>"
					+ "<font color='#ff8a00'>2000</font>"
					+ "<font color='#999999'>积分</font>";
			txt_grab_order_integral.setText(Html.fromHtml(htmlStr));
			// 点击事件
			// 取消
			iv_grab_order_dimiss.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertCommon.dismiss();

				}
			});

			// 获取订单ID
			final int orderId = info.getOrderId();
			// orderId is captured before the click so the request posts the id of the order this
			// dialog was built for.
			btn_grab_common_order.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					AjaxParams params = new AjaxParams();
					// The grab request sends type 1, the order id, and the time and the typed captcha
					// code handed over by the row; the backend checks the code.
					params.put("type",String.valueOf(1));
					params.put("orderId", String.valueOf(orderId));
					params.put("time", String.valueOf(time));
					params.put("captcha", captcha);
					String url = UriUtils.buildAPIUrl("app/supplier/grab/order.html");
					
					FinalHttp http = app.getFinalHttp("UTF-8");

					http.post(url, params, new BaseAjaxCallBack() {

						@Override
						public void onSuccess(String data) {

							String success = JsonUtils.getJsonData(data,
									"success");
							String errorMessage = JsonUtils.getJsonData(data,
									"errorMessage");
							
							// success is compared as the text true. The orderId read below comes
							// from the response, shadows the captured int and is passed on as a
							// String extra.
							if (success.equals("true")) {
								
								String orderId = JsonUtils.getJsonData(data, "orderId");

								Intent intent = new Intent(rootView
										.getContext(), GrabOrderActivity.class);
								intent.putExtra("orderId", orderId);
								startActivity(intent);
							} else {
								Toast.makeText(rootView.getContext(),
										errorMessage, Toast.LENGTH_SHORT)
										.show();
							}
							// The dialog closes whether the grab succeeded or not, and the failure
							// callback below closes it as well.
							alertCommon.dismiss();
						}
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							alertCommon.dismiss();
						}
					});

				}
			});

			// 底部弹出框
			Window window = alertCommon.getWindow();
			// Bottom gravity, zero decor padding and a match-parent width make the dialog sit
			// flush across the foot of the screen; these attributes are set before show.
			window.setGravity(Gravity.BOTTOM);
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);
			alertCommon.setContentView(mMenuView);
			alertCommon.show();

		}
	};

	/**
	 * 根据下拉列表获取数据
	 */
	private void refreshData() {

		// Reaching the list bottom asks for the next page of the current tab, and a pull-down
		// reloads that tab's page 1 through changeData.
		lv_common_order.setOnBottomListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				moreOrders();
			}
		});
		lv_common_order.setOnDropDownListener(new DropDownListView.OnDropDownListener() {

			@Override
			public void onDropDown() {
				onchange = 1;
				changeData();
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// JPush is told of pause and resume with the application context, in step with the
		// fragment's own lifecycle.
		JPushInterface.onPause(app.getApplicationContext());
	}

	@Override
	public void onResume() {
		super.onResume();
		JPushInterface.onResume(app.getApplicationContext());
	}
}
