/*
 * Shows a supplier's orders in a list with two tabs, standard (potentialTag 1) and customized (2),
 * each loaded page by page from its own endpoint with a page parameter. Each response holds, under
 * ret, a total page count pageYe that decides whether the list offers load-more, and the orders in
 * cOrder. Creation loads page 1 of standard orders. Tab taps and pull-down go through changeData,
 * which resets pageNo to 1 and builds a new adapter, while reaching the bottom calls moreOrders,
 * which appends to the current adapter. The six-argument item callback from the standard adapter
 * opens a bottom dialog that posts a grab request and opens GrabOrderActivity on success.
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

public class OrdersFragment extends Fragment {
	protected B2BApp app = B2BApp.getInstance();
	private TextView txt_customize_order, txt_common_order;
	private LinearLayout ll_no_orders;
	private DropDownListView lv_common_order;
	private List<CommonOrderInfo> orderList;
	private CommonOrdersAdapter adapter;
	private CustomizeCustomOrdersAdapter customAdapter;
	private List<CustomizeCustomInfo> customList;
	/**
	 * Last page loaded for the tab shown; every reload resets it to 1, moreOrders moves it
	 * forward, and moreOrders compares it in its callbacks to drop stale replies.
	 */
	private int pageNo = 1;
	/**
	 * Also picks the endpoint and the adapter that moreOrders appends to, so it changes only
	 * together with a reload of page 1.
	 */
	private int potentialTag = 1;// 1为标准订单2为定制订单
	private String money;
	/**
	 * Becomes 1 at the first pull-down and stays so; customizeData ends the drop-down indicator on
	 * success only when it is 1.
	 */
	private int onchange = 0;
	/**
	 * Inflated once per fragment instance and returned by later onCreateView calls, so the list,
	 * adapters and page state outlive view recreation.
	 */
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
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

			// Listeners are set before the first load; loadData fetches page 1 of standard orders,
			// matching potentialTag's starting value 1.
			changeOrders();
			loadData();
			refreshData();
		} else {
			// A view can have only one parent, so the cached view is detached from the container
			// it was last added to before it is returned again.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	private void changeOrders() {
		txt_customize_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				potentialTag = 2;
				potentialTag();
			}
		});
		txt_common_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				potentialTag = 1;
				potentialTag();
			}
		});
	}

	/**
	 * Restyles both tabs from potentialTag: the selected one gets white text and the drawable
	 * without _cur, the other gets #19a0ff text and the _cur drawable; then it reloads page 1 of
	 * the selected tab.
	 */
	private void potentialTag() {
		String htmlStr;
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
			txt_customize_order
					.setBackgroundResource(R.drawable.icon_rtabbg_cur_x3);
		}

		changeData();
	}

	/**
	 * Shared by tab taps and pull-down: it resets pageNo first, so a moreOrders reply still in
	 * flight for page 2 or later no longer matches pageNo 1 and is dropped, then loads page 1 from
	 * the endpoint potentialTag selects.
	 */
	private void changeData() {
		pageNo = 1;
		if (orderList != null && orderList.size() > 0) {
			// Clears the list's child views only while it holds standard orders, before the new
			// adapter arrives.
			lv_common_order.removeAllViewsInLayout();
		}
		String url;
		if (potentialTag == 2) {
			url = UriUtils.buildAPIUrl("app/supplier/custom/1.html");
			customizeData(url);
		} else {
			url = UriUtils.buildAPIUrl("app/supplier/common/1.html");
			changeCommons(url);
		}
	}

	/**
	 * Replaces the list with page 1 of customized orders: shows the empty-orders view when the
	 * page has none, and sets hasMore when pageYe exceeds 1, so pageYe 3 gives true and pageYe 1
	 * gives false.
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
				// A new adapter wraps the fresh list, so rows that load-more appended to the old
				// adapter are discarded.
				customAdapter = new CustomizeCustomOrdersAdapter(
						rootView.getContext(), customList);
				lv_common_order.setAdapter(customAdapter);
				if (onchange == 1) {
					lv_common_order.onDropDownComplete();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Ends the drop-down indicator whatever onchange is.
				lv_common_order.onDropDownComplete();
			}
		});
	}

	/**
	 * Initial load of standard orders with the current pageNo, 1 at creation; it ends both the
	 * bottom and the drop-down indicators on success and on failure.
	 */
	private void loadData() {
		AjaxParams params = new AjaxParams();
		params.put("page", String.valueOf(pageNo));
		String url = UriUtils.buildAPIUrl("app/supplier/common/1.html");
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, params, new BaseAjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				String ret = JsonUtils.getJsonData(data, "ret");
				money = JsonUtils.getJsonData(data, "money");
				String pageYe = JsonUtils.getJsonData(ret, "pageYe");
				String cOrder = JsonUtils.getJsonData(ret, "cOrder");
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
				// The adapter gets onItemClick so its rows can open the grab dialog.
				adapter = new CommonOrdersAdapter(rootView.getContext(),
						orderList, onItemClick);
				lv_common_order.setAdapter(adapter);
				lv_common_order.onBottomComplete();
				lv_common_order.onDropDownComplete();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				lv_common_order.onBottomComplete();
				lv_common_order.onDropDownComplete();
			}
		});
	}

	/**
	 * pageNo is incremented before the request, so the request asks for the page after the last
	 * one loaded of the tab shown. The new orders are appended to that tab's existing adapter
	 * rather than replacing it.
	 */
	private void moreOrders() {
		AjaxParams params = new AjaxParams();
		// Pre-increment: with pages 1 and 2 loaded, pageNo goes from 2 to 3 and page 3 is asked
		// for; page keeps 3 for the checks in the callbacks.
		params.put("page", String.valueOf(++pageNo));
		final int page = pageNo;
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(UriUtils.buildAPIUrl(potentialTag == 2 ? "app/supplier/custom/1.html"
				: "app/supplier/common/1.html"), params,
				new BaseAjaxCallBack() {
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
						// For pageYe 3, after page 3 arrives 3 > 3 is false and load-more is
						// turned off.
						if (Integer.valueOf(pageYe) > pageNo) {
							lv_common_order.setHasMore(true);
						} else {
							lv_common_order.setHasMore(false);
						}
						// Appends to the adapter of the tab that is shown when the reply arrives.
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
						// The next load-more asks for the failed page again.
						if (page == pageNo) {
							pageNo--;
						}
						lv_common_order.onBottomComplete();
					}
				});
	}

	/**
	 * Works like the success path of loadData, but with the url passed in and pageNo reset to 1,
	 * and it ends only the drop-down indicator.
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
	 * Wires the list's two gestures: reaching the bottom loads the next page, and pulling down
	 * reloads page 1 of the current tab.
	 */
	private void refreshData() {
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

	/**
	 * Callback handed to each CommonOrdersAdapter; the four-argument form does nothing, while the
	 * six-argument form, which also carries a time and a captcha, opens the grab dialog.
	 */
	CommonOrdersAdapter.OnBtnItemClickListener onItemClick = new CommonOrdersAdapter.OnBtnItemClickListener() {

		@Override
		public void onItemClick(Context context, View v, int items, Object obj) {
		}

		@Override
		public void onItemClick(Context context, View v, int items, Object obj,
				final long time, final String captcha) {
			// obj is cast directly, so the adapter must pass a CommonOrderInfo.
			final CommonOrderInfo info = (CommonOrderInfo) obj;
			final Dialog alertCommon = new Dialog(context,
					R.style.AlertDialogStyle);
			View mMenuView = LayoutInflater.from(context).inflate(
					R.layout.picker_common_order, null);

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

			String nickName = "先生";
			String sex = info.getSex();
			// sex is parsed as a number; code 2 selects the second suffix, and any other number
			// keeps the first.
			if (Integer.valueOf(sex) == 2) {
				nickName = "女士";
			}
			txt_grab_order_user.setText(info.getUserName() + nickName);
			txt_register_product.setText(info.getClsName() + " - "
					+ info.getName());
			txt_grab_order_price.setText("￥" + info.getPrice());
			// Grey, orange and grey text around the fixed number 2000, which is not read from the
			// order.
			String htmlStr = "<font color='#999999'>将消耗</font><font color='#ff8a00'>2000</font><font color='#999999'>积分</font>";
			txt_grab_order_integral.setText(Html.fromHtml(htmlStr));

			iv_grab_order_dimiss.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertCommon.dismiss();
				}
			});

			// Copied to a final local so the click listener below can capture it.
			final int orderId = info.getOrderId();

			btn_grab_common_order
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Sends type 1 with the order id, and the time and the typed captcha
							// code passed in by the adapter; the backend checks the code.
							final AjaxParams params = new AjaxParams();
							params.put("type", String.valueOf(1));
							params.put("orderId", String.valueOf(orderId));
							params.put("time", String.valueOf(time));
							params.put("captcha", captcha);
							String url = UriUtils
									.buildAPIUrl("app/supplier/grab/order.html");
							FinalHttp http = app.getFinalHttp("UTF-8");
							http.post(url, params, new BaseAjaxCallBack() {
								@Override
								public void onSuccess(String data) {
									String success = JsonUtils.getJsonData(
											data, "success");
									String errorMessage = JsonUtils.getJsonData(
											data, "errorMessage");
									if (success.equals("true")) {
										// This orderId is a string from the response and shadows
										// the int sent in the request; it is the value
										// GrabOrderActivity receives.
										String orderId = JsonUtils.getJsonData(
												data, "orderId");
										Intent intent = new Intent(rootView
												.getContext(),
												GrabOrderActivity.class);
										intent.putExtra("orderId",
												orderId);
										startActivity(intent);
									} else {
										Toast.makeText(rootView.getContext(),
												errorMessage, Toast.LENGTH_SHORT).show();
									}
									// The dialog closes after any reply, whether the grab
									// succeeded or not, and also in onFailure below.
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

			// Bottom gravity, zero decor padding and MATCH_PARENT width make the dialog a
			// full-width sheet at the bottom of the screen whose height follows its content.
			Window window = alertCommon.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度
			window.setAttributes(lp);

			alertCommon.setContentView(mMenuView);
			alertCommon.show();
		}
	};

	@Override
	public void onPause() {
		// Forwards the fragment's pause, and in onResume its resume, to JPush with the application
		// context.
		super.onPause();
		JPushInterface.onPause(app.getApplicationContext());
	}

	@Override
	public void onResume() {
		super.onResume();
		JPushInterface.onResume(app.getApplicationContext());
	}

}
