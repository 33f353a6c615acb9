/*
 * Shows the supplier's account summary and opens the balance, points and withdrawal screens. The
 * summary covers the balance, the amount still to arrive, points, and the totals for income,
 * commission, fines and withdrawals. onCreateView builds the view only once, then loads the
 * account data and sets the click listeners. Later calls reuse the cached rootView without
 * reloading. JPush is told of each pause and resume through the application context.
 */
package com.calsanex.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.calsanex.b2b.B2BApp;
import com.calsanex.b2b.R;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.UriUtils;

import net.tsz.afinal.FinalHttp;

public class FinanceFragment extends Fragment{

	/**
	 * Kept across onCreateView calls, so the found views and the loaded values survive the
	 * fragment's view being recreated.
	 */
	private View rootView;
	private RelativeLayout rl_account_balance,rl_lave_integral;// 账户余额，剩余积分
	private TextView txt_account_balance,txt_lave_integral,txt_upcoming_arrival;
	private TextView txt_order_income,txt_withdraw,txt_commission,txt_fine;// 订单收入，提现，平台佣金，罚款
	/**
	 * Shared application instance that supplies the FinalHttp client.
	 */
	protected B2BApp app = B2BApp.getInstance();
	private TextView btn_widthdraw;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates, finds views, requests data and sets listeners. The data is
		// therefore fetched once per fragment instance, not each time the view is recreated.
		if(rootView==null){
			rootView = inflater.inflate(R.layout.activity_finace, null);
			txt_account_balance=(TextView) rootView.findViewById(R.id.txt_account_balance);//账户余额
			rl_account_balance=(RelativeLayout) rootView.findViewById(R.id.rl_account_balance);//账户余额
			rl_lave_integral=(RelativeLayout) rootView.findViewById(R.id.rl_lave_integral);//剩余积分
			
			txt_upcoming_arrival=(TextView) rootView.findViewById(R.id.txt_upcoming_arrival);//即将到账
			txt_lave_integral=(TextView) rootView.findViewById(R.id.txt_lave_integral);//剩余积分
			txt_order_income=(TextView) rootView.findViewById(R.id.txt_order_income);//订单收入
			txt_withdraw=(TextView) rootView.findViewById(R.id.txt_withdraw);//提现
			txt_commission=(TextView) rootView.findViewById(R.id.txt_commission);//平台佣金
			txt_fine=(TextView) rootView.findViewById(R.id.txt_fine);//罚款
			btn_widthdraw=(TextView) rootView.findViewById(R.id.btn_widthdraw);//马上提现
			loadData();
			onBtnClick();
		}else{
			// A view can have only one parent, so the cached root is detached from its previous
			// container before it is returned to be added again.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}
	
	/**
	 * Sets listeners rather than handling a click; each listener opens one screen using the root
	 * view's context.
	 */
	private void onBtnClick() {
		rl_lave_integral.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(rootView.getContext(),SupplierSurplusIntegralActivity.class);
				startActivity(intent);
			}
		});
		rl_account_balance.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(rootView.getContext(),SupplierAccountBalanceActivity.class);
				startActivity(intent);
			}
		});
		btn_widthdraw.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(rootView.getContext(),SupplierWithDrawActivity.class);
				startActivity(intent);
				
			}
		});
	}
	
	//加载账户数据
	private void loadData() {
		// Posts without parameters to the account detail endpoint.
		String url = UriUtils.buildAPIUrl("app/supplier/Account/detail.html");
		FinalHttp http = app.getFinalHttp("UTF-8");

		http.post(url, new BaseAjaxCallBack() {

			@Override
			public void onSuccess(String data) {
				String success = JsonUtils.getJsonData(data, "success");	
				String errorMessage = JsonUtils.getJsonData(data, "errorMessage");	
				String accountBalance = JsonUtils.getJsonData(data, "accountBalance");	//账户余额
				String accountUpcoming = JsonUtils.getJsonData(data, "accountUpcoming");
				String accountOrderIncome = JsonUtils.getJsonData(data, "accountOrderIncome");//订单收入
				String accountCommission = JsonUtils.getJsonData(data, "accountCommission");// 平台佣金
				String accountFines = JsonUtils.getJsonData(data, "accountFines");// 罚款
				String accountWithdrawCash = JsonUtils.getJsonData(data, "accountWithdrawCash");//提现
				String supplierIntegral = JsonUtils.getJsonData(data, "supplierIntegral");//剩余积分
				
				// Only a true success flag updates the views. The four totals get the 元 suffix,
				// while the balance, incoming amount and points are shown as received. Otherwise
				// the server's errorMessage is shown as a toast.
				if (success.equals("true")) {
					//账户余额
					txt_account_balance.setText(accountBalance);
					//即将到账
					txt_upcoming_arrival.setText(accountUpcoming);
					//剩余积分
					txt_lave_integral.setText(supplierIntegral);
					//订单收入
					txt_order_income.setText(String.valueOf(accountOrderIncome)+"元");
					//平台佣金
					txt_commission.setText(String.valueOf(accountCommission)+"元");
					//罚款
					txt_fine.setText(String.valueOf(accountFines)+"元");
					//提现
					txt_withdraw.setText(String.valueOf(accountWithdrawCash)+"元");
					
				
				}else{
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
		// Paired with the onResume call below, so JPush is told each time this fragment pauses and
		// resumes.
		JPushInterface.onPause(app.getApplicationContext());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		JPushInterface.onResume(app.getApplicationContext());
	}
}
