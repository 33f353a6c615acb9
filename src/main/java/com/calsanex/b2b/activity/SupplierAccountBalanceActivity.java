/*
 * Shows the supplier's account balance and a paged list of account journal entries. onCreate calls
 * loadData to fetch page 1, which sets the balance text and builds a fresh adapter. It then calls
 * refreshData, which hooks the list's bottom listener so that each scroll to the end runs
 * moreAccountLogs to fetch the next page and append it. Both requests share pageNo and
 * functionCode, and both set the list's hasMore flag by comparing the server's pageCount with
 * pageNo. The back image and the back key both return to BottomBaseManagerActivity on tab 2 and
 * finish this screen.
 */
package com.calsanex.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calsanex.b2b.R;
import com.calsanex.b2b.adapter.AccountBanlanceAdapter;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.UriUtils;
import com.calsanex.b2b.view.DropDownListView;
import com.calsanex.b2b.vo.AccountBalanceInfo;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class SupplierAccountBalanceActivity extends BaseLoadActivity {
	
	@ViewInject(id = R.id.tp_account_banlance)
	private TextView tp_account_banlance;
	
	@ViewInject(id = R.id.dl_account_logs)
	private DropDownListView dl_account_logs;
	
	/**
	 * Created only when loadData succeeds. moreAccountLogs appends to it with addViews, so the
	 * first page has to arrive before later pages can be shown.
	 */
	private AccountBanlanceAdapter adapter;
	
	private List<AccountBalanceInfo> accountLogs;
	/* 页号默认为1 */
    private int pageNo = 1;
    
    /**
     * Never changed here, so both requests always send "1" as functionCode.
     */
    private int functionCode = 1;
    
    @ViewInject(id = R.id.iv_account_balance_pro, click = "onBtnClick")
	private ImageView iv_account_balance_pro;
    
    @ViewInject(id = R.id.rl_account_recharge, click = "onBtnClick")
	private RelativeLayout rl_account_recharge; 
    
    @ViewInject(id = R.id.rl_account_withdraw, click = "onBtnClick")
	private RelativeLayout rl_account_withdraw; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_balance);
		// loadData only starts an asynchronous request, so refreshData attaches the bottom
		// listener before the first page has arrived.
		loadData();
		refreshData();
	}

	public void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_account_balance_pro:
			// Same hand-off as the back key: open the manager screen on tab 2 with an empty
			// imagePath, finish this screen, then play the slide-in animation.
			Intent intent = new Intent(this, BottomBaseManagerActivity.class);
			intent.putExtra("selectTab", 2);
			intent.putExtra("imagePath", "");
			startActivity(intent);
			this.finish();
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		case R.id.rl_account_recharge://充值
			intent = new Intent(this, SupplierWithDrawActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		case R.id.rl_account_withdraw://提现
			intent = new Intent(this, ApplyWithdrawActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		}
		
	}
	
	private void loadData() {
		// 创建Http请求参数对象
        AjaxParams params = new AjaxParams();
        params.put("functionCode", String.valueOf(functionCode));
        // pageNo is still 1 here, because the activity is new and only moreAccountLogs changes it.
        params.put("pageNumber", String.valueOf(pageNo));
        
        String url = UriUtils.buildAPIUrl("app/supplier/Account/detail.html");
    	FinalHttp http = app.getFinalHttp("UTF-8");
    	http.post(url, params, new BaseAjaxCallBack() {
    		@Override
    		public void onSuccess(String data) {
    			
    			String success = JsonUtils.getJsonData(data, "success");
    			String errorMessage = JsonUtils.getJsonData(data, "errorMessage");
    			
    			String accountBalance = JsonUtils.getJsonData(data, "accountBalance");
    			
    			String pageCount = JsonUtils.getJsonData(data, "pageCount");
    			
    			String supplierAccountJournalList = JsonUtils.getJsonData(data, "supplierAccountJournalList");
    			// Each success replaces the list and the adapter instead of appending, so this
    			// call always shows just the first page.
    			accountLogs = JsonUtils.getAccountLogs(supplierAccountJournalList);
    			adapter = new AccountBanlanceAdapter(SupplierAccountBalanceActivity.this, accountLogs);
    			dl_account_logs.setAdapter(adapter);
    			
    			// Example: pageCount "3" with pageNo 1 enables bottom loading; pageCount "1" turns
    			// it off.
    			if(Integer.valueOf(pageCount) > pageNo){
					 dl_account_logs.setHasMore(true);
				} else {
					 dl_account_logs.setHasMore(false);
				}
    			
    			// The list and hasMore are updated before this check, so they change even when
    			// success is not "true". Only the balance text or the error toast depends on it.
    			if (success.equals("true")) {
    				tp_account_banlance.setText("￥" + accountBalance);
				} else {
					Toast.makeText(SupplierAccountBalanceActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
				}
    			
    		}
    		
    		@Override
    		public void onFailure(Throwable t, int errorNo, String strMsg) {
    			super.onFailure(t, errorNo, strMsg);
    		}
    	});
	}
	
	private void refreshData() {
		
		
		 dl_account_logs.setOnBottomListener(new View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 moreAccountLogs();
			 }
			 
		 });
		 // Pull-down style is off and no drop-down listener is set, so the list only ever loads at
		 // the bottom.
		 dl_account_logs.setDropDownStyle(false);
		 dl_account_logs.setOnDropDownListener(null);
	}
	
	private void moreAccountLogs() {
		AjaxParams params = new AjaxParams();
        params.put("functionCode", String.valueOf(functionCode));
        // pageNo advances when the request is sent, not when the response comes back; a failed
        // request takes it back.
        params.put("pageNumber", String.valueOf(++pageNo));
        
        String url = UriUtils.buildAPIUrl("app/supplier/Account/detail.html");
    	FinalHttp http = app.getFinalHttp("UTF-8");
    	http.post(url, params, new BaseAjaxCallBack() {
    		@Override
    		public void onSuccess(String data) {
    			
    			String pageCount = JsonUtils.getJsonData(data, "pageCount");
    			
    			String supplierAccountJournalList = JsonUtils.getJsonData(data, "supplierAccountJournalList");
    			List<AccountBalanceInfo> moreLogs = JsonUtils.getAccountLogs(supplierAccountJournalList);
    			
    			// pageNo has already been incremented, so this compares against the page just
    			// requested. Example: pageCount 3 and page 3 requested gives no more pages.
    			if(Integer.valueOf(pageCount) > pageNo){
					 dl_account_logs.setHasMore(true);
				} else {
					 dl_account_logs.setHasMore(false);
				}
    			adapter.addViews(moreLogs);
    			// Called on both success and failure, so the list leaves its loading state either
    			// way.
    			dl_account_logs.onBottomComplete();
    		}
    		
    		@Override
    		public void onFailure(Throwable t, int errorNo, String strMsg) {
    			super.onFailure(t, errorNo, strMsg);
    			pageNo--;
    			dl_account_logs.onBottomComplete();
    		}
    	});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, BottomBaseManagerActivity.class);
			intent.putExtra("selectTab", 2);
			intent.putExtra("imagePath", "");
			startActivity(intent);
			this.finish();
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
		// The back key is still passed to the superclass after the manager screen has been
		// started.
		return super.onKeyDown(keyCode, event);
	}

}
