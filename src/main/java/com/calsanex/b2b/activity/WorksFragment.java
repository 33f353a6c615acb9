/*
 * Shows the supplier's profile screen: it inflates one layout, wires each row to open its own
 * activity, and fills name, phone, avatar and two count badges from a single POST to the supplier
 * information endpoint. onCreateView looks up the views only on its first call, then runs
 * onViewClick and loadData in that order, so the listeners are set before any response can arrive.
 * Pull-to-refresh calls loadData again after a delay. The raw supplier JSON saved by loadData is
 * shared with the setup row, which forwards it to the next activity. onPause and onResume report
 * lifecycle changes to JPush.
 */
package com.calsanex.b2b.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsanex.b2b.B2BApp;
import com.calsanex.b2b.R;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.StringUtils;
import com.calsanex.b2b.utils.UriUtils;
import com.calsanex.b2b.view.CircleImageView;
import com.calsanex.b2b.view.SwipeRefreshLayout;

import net.tsz.afinal.FinalHttp;

public class WorksFragment extends Fragment {

	private RelativeLayout rlPersonInfo;
	private RelativeLayout rlCommonClinch;
	private RelativeLayout rlCustomizeClinch;
	private RelativeLayout rlHiddenClinch;

	private RelativeLayout rlShensu;
	private RelativeLayout rlRefund;
	private RelativeLayout rlMessage;
	private RelativeLayout rlReviews;
	private RelativeLayout rlSetup;
	private CircleImageView ivPersonHeader;
	private TextView txtPersonName;
	private TextView txtPersonPhone;
	private TextView txtRefundPrompt;
	private TextView txtMessagePrompt;
	private View rootView;
	/**
	 * Raw JSON text of the supplier object from the latest response; it is null until loadData
	 * gets a response, and the setup row passes it on as the "supplier" extra.
	 */
	private String supplier;
	SwipeRefreshLayout swipeRefreshLayout;
	protected B2BApp app = B2BApp.getInstance();
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The root view is kept across view recreation, so the lookups, the listeners and the
		// first load run once per fragment instance; later calls reuse it with the data it last
		// showed.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_propose, null);
			rlCommonClinch = (RelativeLayout) rootView.findViewById(R.id.rl_common_clinch);
			rlCustomizeClinch = (RelativeLayout) rootView.findViewById(R.id.rl_customize_clinch);
			rlHiddenClinch = (RelativeLayout) rootView.findViewById(R.id.rl_hidden_clinch);
			rlShensu = (RelativeLayout) rootView.findViewById(R.id.rl_shenxu);
			rlRefund = (RelativeLayout) rootView.findViewById(R.id.rl_refund);
			rlMessage = (RelativeLayout) rootView.findViewById(R.id.rl_message);
			rlReviews = (RelativeLayout) rootView.findViewById(R.id.rl_reviews);
			rlSetup = (RelativeLayout) rootView.findViewById(R.id.rl_setup);
			rlPersonInfo = (RelativeLayout) rootView.findViewById(R.id.rl_person_info);
			ivPersonHeader = (CircleImageView) rootView.findViewById(R.id.iv_person_header);
			txtPersonName = (TextView) rootView.findViewById(R.id.txt_person_name);
			txtPersonPhone = (TextView) rootView.findViewById(R.id.txt_person_phone);
			txtRefundPrompt = (TextView) rootView.findViewById(R.id.txt_refund_tishi);
			txtMessagePrompt = (TextView) rootView.findViewById(R.id.txt_message_tishi);
			swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
			onViewClick();
			loadData();
		} else {
			// A view can have only one parent, so the cached root is removed from the container it
			// was added to before it is returned to be attached again.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	private void onViewClick() {
		// 这句话是设置SwipeRefreshLayout上面的动画显示
		swipeRefreshLayout.setColorScheme(android.R.color.transparent, android.R.color.transparent,
				android.R.color.transparent, android.R.color.transparent);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The Handler is bound to the looper of the thread that calls onRefresh, and
				// loadData runs 3000 ms later rather than at once.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						loadData();
					}
				}, 3000);
			}
		});

		rlPersonInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(rootView.getContext(), SupplierInfoActivity.class);
				startActivity(intent);
			}
		});

		rlCommonClinch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(rootView.getContext(), CommonClinchActivity.class);
				startActivity(intent);
			}
		});

		rlCustomizeClinch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(rootView.getContext(), CustomizeClinchActivity.class);
				startActivity(intent);
			}
		});

		rlHiddenClinch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(rootView.getContext(), PotentialClinchActivity.class);
				startActivity(intent);
			}
		});

		rlShensu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(rootView.getContext(), MyAppealActivity.class);
				startActivity(intent);
			}
		});

		rlRefund.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(rootView.getContext(), MyRefundActivity.class);
				startActivity(intent);
			}
		});

		rlMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(rootView.getContext(), MyMsgActivity.class);
				startActivity(intent);
			}
		});

		rlReviews.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(rootView.getContext(), MyEvaluationActivity.class);
				startActivity(intent);
			}
		});

		rlSetup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(rootView.getContext(), SupplierPhoneActivity.class);
				// If no response has arrived yet, supplier is still null and the extra carries
				// null.
				intent.putExtra("supplier", supplier);
				startActivity(intent);
			}
		});
	}

	private void loadData() {
		// The endpoint path is turned into a full URL by UriUtils; the POST adds no parameters of
		// its own.
		final String url = UriUtils.buildAPIUrl("app/supplier/information.html");
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, new BaseAjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				String success = JsonUtils.getJsonData(data, "success");
				String errorMessage = JsonUtils.getJsonData(data, "errorMessage");
				// supplier is read before the success check, so a response without success also
				// overwrites the stored value.
				supplier = JsonUtils.getJsonData(data, "supplier");
				String refundCount = JsonUtils.getJsonData(data, "refundCount");
				String mailCount = JsonUtils.getJsonData(data, "mailCount");
				if (success.equals("true")) {
					// name, phone and userId come from the nested supplier JSON string, not from
					// the top-level response.
					String name = JsonUtils.getJsonData(supplier, "name");
					String phone = JsonUtils.getJsonData(supplier, "phone");
					String userId = JsonUtils.getJsonData(supplier, "userId");
					String conver = UriUtils.buildAPIUrl(String
							.format("resources/images/user/%s.jpg", userId));
					// The avatar is requested only for a non-empty userId above zero; otherwise
					// the image view keeps what it showed before. For example, userId "57" loads
					// resources/images/user/57.jpg.
					if (StringUtils.isNotEmpty(userId) && Integer.valueOf(userId) > 0) {
						// Memory and disk caching are both off, so every load fetches the picture
						// again; RGB_565 stores two bytes per pixel.
						DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
								.cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).build();
						ImageLoader.getInstance().displayImage(conver, ivPersonHeader, options);
					}
					txtPersonName.setText(name);
					txtPersonPhone.setText(phone);
					
					// Badge rule: a count of 0 hides the badge, 1 to 99 shows the number, and
					// anything above 99 shows "99+". For example, "150" shows "99+" and "42" shows
					// "42".
					if (Integer.valueOf(refundCount) == 0) {
						txtRefundPrompt.setVisibility(View.GONE);
					} else {
						if (Integer.valueOf(refundCount) > 99) {
							txtRefundPrompt.setText("99+");
							txtRefundPrompt.setVisibility(View.VISIBLE);
						} else {
							txtRefundPrompt.setText(refundCount);
							txtRefundPrompt.setVisibility(View.VISIBLE);
						}
					}
					
					// The same badge rule as for refunds, applied to mailCount.
					if (Integer.valueOf(mailCount) == 0) {
						txtMessagePrompt.setVisibility(View.GONE);
					} else {
						if (Integer.valueOf(mailCount) > 99) {
							txtMessagePrompt.setText("99+");
							txtMessagePrompt.setVisibility(View.VISIBLE);
						} else {
							txtMessagePrompt.setText(mailCount);
							txtMessagePrompt.setVisibility(View.VISIBLE);
						}
					}
				} else {
					// Any success value other than "true" shows the server's errorMessage and
					// leaves the displayed fields unchanged.
					Toast.makeText(rootView.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onResume below, so JPush is told of each pause and resume of this fragment,
		// always through the application context.
		JPushInterface.onPause(app.getApplicationContext());

	}

	@Override
	public void onResume() {
		super.onResume();
		JPushInterface.onResume(app.getApplicationContext());

	}
	
}
