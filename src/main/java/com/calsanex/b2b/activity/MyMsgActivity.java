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
import com.calsanex.b2b.adapter.MyMsgsAdapter;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.UriUtils;
import com.calsanex.b2b.view.DropDownListView;
import com.calsanex.b2b.vo.CustomizeClinchInfo;
import com.calsanex.b2b.vo.MyMsgsInfo;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Lists the supplier's mail in two tabs: unread (status 0) and read (status 1). Pages load from
 * the bottom of the list, and a pull-down reloads from the start.
 */
public class MyMsgActivity extends BaseLoadActivity{

	@ViewInject(id=R.id.dl_msgs)
	private DropDownListView dl_msgs;
	@ViewInject(id=R.id.iv_my_msg_pro,click="onBtnClick")
	private ImageView iv_my_msg_pro;
	@ViewInject(id=R.id.rl_no_read_msg,click="onBtnClick")
	private RelativeLayout rl_no_read_msg;
	@ViewInject(id=R.id.rl_read_msg,click="onBtnClick")
	private RelativeLayout rl_read_msg;
	@ViewInject(id=R.id.tv_no_read_msg)
	private TextView tv_no_read_msg;
	@ViewInject(id=R.id.tv_read_msg)
	private TextView tv_read_msg;
	@ViewInject(id=R.id.v_no_read_msg)
	private View v_no_read_msg;
	@ViewInject(id=R.id.v_read_msg)
	private View v_read_msg;
	
	/**当前页数*/
	private int pageNo = 1;
	/**
	 * Selected tab: 0 is unread, 1 is read. It goes into the request path as "page-status", so
	 * page 2 of read mail requests "app/supplier/mail/2-1.html".
	 */
	private int status = 0;
	private List<MyMsgsInfo> ordersList;
	private MyMsgsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_msg);

		// The adapter is created when this first request succeeds, or by changeData when a tab
		// switch or pull-down answers first.
		getData();
		refreshData();
	}
	public void onBtnClick(View v) {
		switch (v.getId()){
		case R.id.iv_my_msg_pro:
			Intent intent = new Intent(MyMsgActivity.this,BottomBaseManagerActivity.class);
			intent.putExtra("selectTab", 0);
			intent.putExtra("imagePath", "");
			startActivity(intent);
			finish();
			// Called right after startActivity and finish so the slide animation applies to this
			// transition.
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain); 
			break;
		case R.id.rl_no_read_msg:
			status =0;
			changeLine(status);
			changeData(status);
			break;
		case R.id.rl_read_msg:
			status =1;
			changeLine(status);
			changeData(status);
			break;
		}
		
	}
	/**
	 * The selected tab gets blue text and a visible underline, and the other gets gray text with
	 * the underline hidden. Only 1 selects read; any other value selects unread.
	 */
	private void changeLine(int type){
		String htmlStr;
		if(type ==1){
			v_read_msg.setVisibility(View.VISIBLE);
			htmlStr ="<font color='#19a0ff'>已读</font>";
			tv_read_msg.setText(Html.fromHtml(htmlStr));
		}else{
			v_read_msg.setVisibility(View.GONE);
			htmlStr ="<font color='#666666'>已读</font>";
			tv_read_msg.setText(Html.fromHtml(htmlStr));
		}
		if(type ==0){
			v_no_read_msg.setVisibility(View.VISIBLE);
			htmlStr ="<font color='#19a0ff'>未读</font>";
			tv_no_read_msg.setText(Html.fromHtml(htmlStr));
		}else{
			v_no_read_msg.setVisibility(View.GONE);
			htmlStr ="<font color='#666666'>未读</font>";
			tv_no_read_msg.setText(Html.fromHtml(htmlStr));
		}
	}
	/**
	 * Reloads page 1 for the current status field and replaces the list contents. Callers set
	 * status before calling.
	 */
	private void changeData(final int type){
		// Resetting to 1 makes the next bottom load request page 2.
		pageNo = 1;
		String url = UriUtils.buildAPIUrl(String.format(
				"app/supplier/mail/%s.html",pageNo+"-"+status));
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, new BaseAjaxCallBack() {
		@Override
		public void onSuccess(String data) {
			String mails = JsonUtils.getJsonData(data, "mail");
			String pageYe = JsonUtils.getJsonData(data, "pageYe");
			ordersList= JsonUtils.getMyMsgsInfos(mails);
			// pageYe is the total page count. With pageYe 3 and pageNo 1 there is more to load.
			// Integer.valueOf throws if pageYe is not numeric.
			if(Integer.valueOf(pageYe)>pageNo){
				dl_msgs.setHasMore(true);
			}else{
				dl_msgs.setHasMore(false);
			}
			if (adapter == null) {
				adapter = new MyMsgsAdapter(MyMsgActivity.this, ordersList);
				dl_msgs.setAdapter(adapter);
			} else {
				adapter.changeData(ordersList);
			}
			dl_msgs.onDropDownComplete();
		}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			dl_msgs.onDropDownComplete();
		}
		});		
	}
	private void refreshData(){
		dl_msgs.setOnBottomListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				moreOrders(); 		
			}
		});
		dl_msgs.setOnDropDownListener(new DropDownListView.OnDropDownListener() {
			
			@Override
			public void onDropDown() {
				changeData(status);
			}
		});
	}
	private void getData(){

		String url = UriUtils.buildAPIUrl(String.format(
				"app/supplier/mail/%s.html",pageNo+"-"+status));
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, new BaseAjaxCallBack() {
		@Override
		public void onSuccess(String data) {
			// A tab switch or pull-down that answered first has already filled the list.
			if (adapter != null) {
				return;
			}
			String mails = JsonUtils.getJsonData(data, "mail");
			String pageYe = JsonUtils.getJsonData(data, "pageYe");
			ordersList= JsonUtils.getMyMsgsInfos(mails);
			if(Integer.valueOf(pageYe)>pageNo){
				dl_msgs.setHasMore(true);
			}else{
				dl_msgs.setHasMore(false);
			}
			adapter = new MyMsgsAdapter(MyMsgActivity.this, ordersList);
			dl_msgs.setAdapter(adapter);
			// Ends both loading indicators, whichever one triggered this load.
			dl_msgs.onBottomComplete();
			dl_msgs.onDropDownComplete();
		}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
		}
		});
	}
	private void moreOrders(){
		// load the next page
		pageNo++;
		// pageNo has already been advanced, so the second page of unread mail requests "2-0". A
		// failed request takes it back.
		String url = UriUtils.buildAPIUrl(String.format(
				"app/supplier/mail/%s.html",pageNo+"-"+status));
		final int page = pageNo;
		FinalHttp http = app.getFinalHttp("UTF-8");
		http.post(url, new BaseAjaxCallBack() {
		@Override
		public void onSuccess(String data) {
			// A page asked for before a tab switch or pull-down reloaded the list is dropped.
			if (page != pageNo) {
				dl_msgs.onBottomComplete();
				return;
			}
			String mails = JsonUtils.getJsonData(data, "mail");
			String pageYe = JsonUtils.getJsonData(data, "pageYe");
			List<MyMsgsInfo> orders = JsonUtils.getMyMsgsInfos(mails);
			// Only the new page goes to the adapter, while ordersList keeps the running total.
			ordersList.addAll(orders);
			if(Integer.valueOf(pageYe)>pageNo){
				dl_msgs.setHasMore(true);
			}else{
				dl_msgs.setHasMore(false);
			}
			adapter.addMoreOrders(orders);
			dl_msgs.onBottomComplete();
		}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			if (page == pageNo) {
				pageNo--;
			}
			dl_msgs.onBottomComplete();
		}
		});
	}
	
	CustomizeClinchOrdersAdapter.OnCustomizeBtnItemClickListener onItemClick = new CustomizeClinchOrdersAdapter.OnCustomizeBtnItemClickListener(){

		@Override
		public void onItemClick(Context context, View view, int position,
				Object item) {
			// The item must be a CustomizeClinchInfo, or the cast throws. ACTION_CALL dials
			// directly and needs the call permission.
			CustomizeClinchInfo listItem = (CustomizeClinchInfo)item;
			Intent intent = new Intent(Intent.ACTION_CALL , Uri.parse("tel:"+listItem.getPhoneNumber()));
			startActivity(intent);
		}
		
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the top-left button: it opens tab 0 of the main screen and closes this
		// one.
		if(keyCode ==KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(MyMsgActivity.this,BottomBaseManagerActivity.class);
			intent.putExtra("selectTab", 0);
			intent.putExtra("imagePath", "");
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain); 
		}
		return super.onKeyDown(keyCode, event);
	}
}
