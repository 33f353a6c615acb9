/*
 * Shows a supplier's potential orders in a pull-down list with two tabs, standard and customized,
 * and two statuses, tracking and overtime. The fields potentialTag, time and pageNo hold the
 * current tab, status and page, and every request URL is built from them. A tab or status click
 * repaints the headers and calls changeData, which resets to page 1 and replaces the list adapter
 * with the server's rows. Reaching the list bottom calls moreOrders, which appends the next page.
 * Row clicks open order screens, and adapter callbacks either dial a number or open an appeal
 * screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsanex.b2b.R;
import com.calsanex.b2b.adapter.CustomizeHiddenOrdersAdapter;
import com.calsanex.b2b.adapter.PotentialOrdersAdapter;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.UriUtils;
import com.calsanex.b2b.view.DropDownListView;
import com.calsanex.b2b.vo.CustomizeClinchInfo;
import com.calsanex.b2b.vo.PotentialCustomizeInfo;
import com.calsanex.b2b.vo.PotentialInfo;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 潜在订单
 */
public class PotentialClinchActivity extends BaseLoadActivity{
    /**
     * Each field is bound by id through afinal's ViewInject; entries with click = "onBtnClick"
     * send their clicks to onBtnClick.
     */
    @ViewInject(id = R.id.dl_common_hidden_order)
    private DropDownListView dl_common_hidden_order;
    @ViewInject(id = R.id.tv_potential_process)
    private TextView tv_potential_process;
    @ViewInject(id = R.id.v_potential_process)
    private View v_potential_process;
    @ViewInject(id = R.id.tv_potential_confirm)
    private TextView tv_potential_confirm;
    @ViewInject(id = R.id.v_potential_confirm)
    private View v_potential_confirm;
    /**
     * Badge that shows the cCount value from each response and is hidden when cCount is 0 or less.
     */
    @ViewInject(id = R.id.txt_over_time_num)
    private TextView txt_over_time_num;
    @ViewInject(id = R.id.txt_common_hidden_order, click = "onBtnClick")
    private TextView txt_common_hidden_order;
    @ViewInject(id = R.id.txt_customize_hidden_order, click = "onBtnClick")
    private TextView txt_customize_hidden_order;
    @ViewInject(id = R.id.rl_potential_process, click = "onBtnClick")
    private RelativeLayout rl_potential_process;
    @ViewInject(id = R.id.rl_potential_confirm, click = "onBtnClick")
    private RelativeLayout rl_potential_confirm;

    
    @ViewInject(id = R.id.iv_hidden_order_info, click = "onBtnClick")
    private ImageView iv_hidden_order_info;
    /**
     * Both adapters are replaced on each reload of their tab. moreOrders appends to the one that
     * matches potentialTag, so a reload of that tab must have built it first.
     */
    private PotentialOrdersAdapter adapter;
    private CustomizeHiddenOrdersAdapter hiddenAdapter;
    /**
     * Rows from the last reload of each tab; the row click listener reads from the list that
     * matches potentialTag.
     */
    private List<PotentialInfo> orderList;
    private List<PotentialCustomizeInfo> customizeInfos;
    /**
     * Last page requested for the shown list: set to 1 by every reload, raised by moreOrders, and
     * lowered again when a load-more request fails.
     */
    private int pageNo=1;
    private int time=0;  //0：跟踪中 1：超时
    private int potentialTag = 1;  //1：标准潜在 2：定制潜在

    /**
     * The layout is set first so the bound views exist, then the headers are painted from the
     * defaults (standard, tracking), page 1 is loaded and the list listeners are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_orders);
        potentialTag();
        potentialStatus();
        getData();
        refreshData();
    }
    /**
     * 按钮点击事件
     */
    public void onBtnClick(View view){
        // Both tab clicks set time back to 0, so a tab switch always lands on tracking; the two
        // status rows keep the current tab. Each branch repaints before calling changeData.
        switch (view.getId()) {
        case R.id.iv_hidden_order_info:
            // The info icon only closes this screen.
            finish();
            break;
        case R.id.txt_common_hidden_order:
            potentialTag = 1;
            time=0;
            potentialTag();
            potentialStatus();
            changeData();
            break;
        case R.id.txt_customize_hidden_order:
            potentialTag = 2;
            time=0;
            potentialTag();
            potentialStatus();
            changeData();
            break;
        case R.id.rl_potential_process:
            time=0;
            potentialStatus();
            changeData();
            break;
        case R.id.rl_potential_confirm:
            time=1;
            potentialStatus();
            changeData();
            break;
        }
    }
    
    /**
     * 设置标准/定制潜在的Table
     */
    private void potentialTag() {
    	// The selected tab gets white text and the plain background, the other gets blue text and
    	// the _cur background. Both text views are set in either case, so no style from the
    	// previous tab remains.
    	String htmlStr;
        if(potentialTag == 1){
        	htmlStr = "<font color='#ffffff'>标准潜在</font>";
            txt_common_hidden_order.setText(Html.fromHtml(htmlStr));
            txt_common_hidden_order.setBackgroundResource(R.drawable.icon_ltabbg_x3);
        }else {
        	htmlStr = "<font color='#19a0ff'>标准潜在</font>";
            txt_common_hidden_order.setText(Html.fromHtml(htmlStr));
            txt_common_hidden_order.setBackgroundResource(R.drawable.icon_ltabbg_cur_x3);
        }
        if(potentialTag == 2){
        	htmlStr = "<font color='#ffffff'>定制潜在</font>";
            txt_customize_hidden_order.setText(Html.fromHtml(htmlStr));
            txt_customize_hidden_order.setBackgroundResource(R.drawable.icon_rtabbg_x3);
        }else {
        	htmlStr = "<font color='#19a0ff'>定制潜在</font>";
            txt_customize_hidden_order.setText(Html.fromHtml(htmlStr));
            txt_customize_hidden_order.setBackgroundResource(R.drawable.icon_rtabbg_cur_x3);
        }
    }
    /**
     * 设置跟踪中/超时的Table
     */
    private void potentialStatus(){
        String htmlStr;
        // The selected status gets blue text and a visible indicator view, the other gets grey
        // text and its indicator is GONE.
        if(time==1){
        	htmlStr = "<font color='#19a0ff'>超时</font>";
            tv_potential_confirm.setText(Html.fromHtml(htmlStr));
            v_potential_confirm.setVisibility(View.VISIBLE);
        }else {
            htmlStr = "<font color='#666666'>超时</font>";
            tv_potential_confirm.setText(Html.fromHtml(htmlStr));
            v_potential_confirm.setVisibility(View.GONE);
        }
        if(time==0){
        	htmlStr = "<font color='#19a0ff'>跟踪中</font>";
            tv_potential_process.setText(Html.fromHtml(htmlStr));
            v_potential_process.setVisibility(View.VISIBLE);
        }else {
        	htmlStr = "<font color='#666666'>跟踪中</font>";
            tv_potential_process.setText(Html.fromHtml(htmlStr));
            v_potential_process.setVisibility(View.GONE);
        }
    }
    /**
     * 刷新数据
     */
    private void changeData(){
        // Resetting pageNo before the URL is built also makes any pending moreOrders reply stale,
        // because its captured page no longer equals pageNo.
        pageNo = 1;
        // Existing list views are cleared only when orderList holds rows; the new adapter set in
        // the reply rebuilds the list in any case.
        if(this.orderList != null && this.orderList.size()>0){
            this.dl_common_hidden_order.removeAllViewsInLayout();
        }
        String url;
        // The tab picks the endpoint, and the last path segment is "pageNo-time". For example,
        // customized tab in overtime status gives "app/supplier/custom/potential/1-1.html" before
        // UriUtils.buildAPIUrl is applied.
        if(potentialTag == 2){
            url = UriUtils.buildAPIUrl(String.format("app/supplier/custom/potential/%s.html", (String.valueOf(pageNo)+"-"+time)));
            customizeData(url);
        }else{
            url = UriUtils.buildAPIUrl(String.format("app/supplier/common/potential/%s.html", (String.valueOf(pageNo)+"-"+time)));
            commonData(url);
        }
    }
    
    private void customizeData(String url){
        FinalHttp http = app.getFinalHttp("UTF-8");
        http.post(url, new BaseAjaxCallBack(){
            
            @Override
            public void onSuccess(String data) {
                // The reply is unwrapped in layers: the top-level "data", then its "ret", from
                // which pageYe, cList and cCount are read as strings.
                String content = JsonUtils.getJsonData(data, "data");
                String result = JsonUtils.getJsonData(content, "ret");
                String pageYe = JsonUtils.getJsonData(result, "pageYe");
                String cList = JsonUtils.getJsonData(result, "cList");
                String cCount=JsonUtils.getJsonData(result, "cCount");
                // cCount is parsed with Integer.valueOf; a value of 5 shows "5" on the badge, a
                // value of 0 hides it.
                if(Integer.valueOf(cCount) > 0){
                    txt_over_time_num.setText(cCount);
                    txt_over_time_num.setVisibility(View.VISIBLE);
                }else{
                    txt_over_time_num.setVisibility(View.GONE);
                }
                customizeInfos = JsonUtils.getPotenInfos(cList);
                // Example: pageYe 3 with pageNo 1 gives 3 > 1, so setHasMore(true); once
                // moreOrders has raised pageNo to 3, 3 > 3 is false and the list reports no more
                // pages.
                if(Integer.valueOf(pageYe) > pageNo){
                    dl_common_hidden_order.setHasMore(true);
                }else{
                    dl_common_hidden_order.setHasMore(false);
                }
                // A new adapter replaces the previous rows instead of appending.
                // onDropDownComplete closes the pull-down indicator whether the reload came from a
                // pull or from a tab or status click.
                hiddenAdapter = new CustomizeHiddenOrdersAdapter(PotentialClinchActivity.this,customizeInfos,app,onCusAppealItem);
                dl_common_hidden_order.setAdapter(hiddenAdapter);
                dl_common_hidden_order.onDropDownComplete();
                
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A failed reload leaves the previous rows in place; only the pull-down indicator
                // is closed.
                dl_common_hidden_order.onDropDownComplete();
            }
        });
        
    }
    
    /**
     * Parses the reply as customizeData does, but the rows become PotentialInfo in orderList, and
     * the adapter also gets onItemClick for dialing and onAppealItem for appeals.
     */
    private void commonData(String url) {
        FinalHttp http = app.getFinalHttp("UTF-8");
        http.post(url, new BaseAjaxCallBack(){
            
            @Override
            public void onSuccess(String data) {
                String content = JsonUtils.getJsonData(data, "data");
                String result = JsonUtils.getJsonData(content, "ret");
                String pageYe = JsonUtils.getJsonData(result, "pageYe");
                String cList = JsonUtils.getJsonData(result, "cList");
                String cCount=JsonUtils.getJsonData(result, "cCount");
                if(Integer.valueOf(cCount) > 0){
                    txt_over_time_num.setText(cCount);
                    txt_over_time_num.setVisibility(View.VISIBLE);
                }else{
                    txt_over_time_num.setVisibility(View.GONE);
                }
                orderList = JsonUtils.getPotentialInfos(cList);
                if(Integer.valueOf(pageYe) > pageNo){
                    dl_common_hidden_order.setHasMore(true);
                }else{
                    dl_common_hidden_order.setHasMore(false);
                }
                adapter = new PotentialOrdersAdapter(PotentialClinchActivity.this, orderList,onItemClick,app,onAppealItem);
                dl_common_hidden_order.setAdapter(adapter);
                dl_common_hidden_order.onDropDownComplete();
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dl_common_hidden_order.onDropDownComplete();
            }
        });
    }
    /**
     * 设置列表的加载更多、下拉刷新和点击监听
     */
    private void refreshData(){
        // The bottom listener loads the next page, and a pull-down reloads page 1 of the current
        // tab and status through changeData.
        dl_common_hidden_order.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreOrders();
            }
        });
        dl_common_hidden_order.setOnDropDownListener(new  DropDownListView.OnDropDownListener(){
            @Override
            public void onDropDown() {
                changeData();
            }
            
        });
        dl_common_hidden_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is shifted by one against the shown tab's list, so position 1
                // maps to index 0. A standard row opens the standard order's view.
                String orderId = potentialTag == 2 ? customizeInfos.get(position-1).getOrderId() : orderList.get(position-1).getOrderId();
                // Customized rows open EvaluationOrderCustomizeActivity; either screen receives
                // the id as the "orderId" extra.
                Intent intent = new Intent(PotentialClinchActivity.this, potentialTag == 2 ? EvaluationOrderCustomizeActivity.class : GrabOrderActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
            }
        });
    }
    /**
     * 拨打电话监听事件
     */
    PotentialOrdersAdapter.OnHiddenItemClickListener onItemClick= new PotentialOrdersAdapter.OnHiddenItemClickListener() {
        @Override
        public void onItemClick(Context context, View dialView, int position, Object itemData) {
            CustomizeClinchInfo temp = (CustomizeClinchInfo) itemData;
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+(temp.getPhoneNumber())));
            startActivity(intent);
        }
        
    };
    /**
     * 申诉监听事件
     */
    PotentialOrdersAdapter.OnAppealItemClickListener onAppealItem = new PotentialOrdersAdapter.OnAppealItemClickListener() {
    @Override
            public void onItemClick(Context context, View dialView, int position, Object itemData) {
        PotentialInfo temp = (PotentialInfo) itemData;
                if(Integer.valueOf(temp.getAppeal()) == 1){
                    Intent intent = new Intent(PotentialClinchActivity.this, CommonAppealActivity.class);
                    intent.putExtra("orderId", String.valueOf(temp.getOrderId()));
                    intent.putExtra("orderType", String.valueOf(1));
                    startActivity(intent);
                    finish();
                }
            }
    };
    /**
     * Customized counterpart of onAppealItem: same appeal == 1 check, but it sends orderType "2"
     * to CommonAppealActivity.
     */
    CustomizeHiddenOrdersAdapter.OnCusAppealItemClickListener onCusAppealItem = new CustomizeHiddenOrdersAdapter.OnCusAppealItemClickListener() {
        @Override
                public void onItemClick(Context context, View dialView, int position, Object itemData) {
            PotentialCustomizeInfo temp = (PotentialCustomizeInfo) itemData;
                    if(Integer.valueOf(temp.getAppeal()) == 1){
                        Intent intent = new Intent(PotentialClinchActivity.this, CommonAppealActivity.class);
                        intent.putExtra("orderId", String.valueOf(temp.getOrderId()));
                        intent.putExtra("orderType", String.valueOf(2));
                        startActivity(intent);
                        finish();
                    }
                }
    };
    /**
     * 获取数据
     */
    private void getData(){
        String url =UriUtils.buildAPIUrl(String.format("app/supplier/common/potential/%s.html", (String.valueOf(pageNo)+"-"+time)));
        FinalHttp http = app.getFinalHttp("UTF-8");
        http.post(url, new BaseAjaxCallBack(){
           
            @Override
            public void onSuccess(String data) {
                String success = JsonUtils.getJsonData(data, "success");
                String content = JsonUtils.getJsonData(data, "data");
                if (success.equals("true")) {
                    String result = JsonUtils.getJsonData(content, "ret");
                    String pageYe = JsonUtils.getJsonData(result, "pageYe");
                    String cList = JsonUtils.getJsonData(result, "cList");
                    String cCount=JsonUtils.getJsonData(result, "cCount");
                    if(Integer.valueOf(cCount) > 0){
                        txt_over_time_num.setText(cCount);
                        txt_over_time_num.setVisibility(View.VISIBLE);
                    }else{
                        txt_over_time_num.setVisibility(View.GONE);
                    }
                    orderList = JsonUtils.getPotentialInfos(cList);
                    if(Integer.valueOf(pageYe) > pageNo){
                        dl_common_hidden_order.setHasMore(true);
                    }else{
                        dl_common_hidden_order.setHasMore(false);
                    }
                    adapter = new PotentialOrdersAdapter(PotentialClinchActivity.this, orderList,onItemClick,app,onAppealItem);
                    dl_common_hidden_order.setAdapter(adapter);
                }
                // Both list indicators are closed whether or not success was "true".
                dl_common_hidden_order.onBottomComplete();
                dl_common_hidden_order.onDropDownComplete();
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Apart from the base callback, nothing handles a failed first load, so the list
                // stays empty until a pull-down or a tab click reloads it.
                super.onFailure(t, errorNo, strMsg);
            }
        });
        
    }
     /**
      * 添加更多
      */
    private void moreOrders(){
        String url;
        // The tab is read when the request is built and again when the reply arrives. The
        // stale-page check keeps the two in step, because any tab change goes through changeData
        // and resets pageNo.
        if(potentialTag == 2){
            // pageNo is incremented inside the URL expression, before the request is sent. It
            // therefore already holds the requested page when onSuccess compares it with pageYe.
            // A failed request takes it back.
            url = UriUtils.buildAPIUrl(String.format("app/supplier/custom/potential/%s.html", (String.valueOf(++pageNo)+"-"+time)));
        }else{
            url = UriUtils.buildAPIUrl(String.format("app/supplier/common/potential/%s.html", (String.valueOf(++pageNo)+"-"+time)));
        }
        // Captures the page this request asked for, so both callbacks can tell whether a reload
        // reset pageNo while the request was in flight.
        final int page = pageNo;
        FinalHttp http = app.getFinalHttp("UTF-8");
        http.post(url, new BaseAjaxCallBack(){
           
            @Override
            public void onSuccess(String data) {
                // A page asked for before a tab or status switch or a pull-down reloaded the list
                // is dropped, so it is neither parsed as the other tab's orders nor appended.
                if (page != pageNo) {
                    dl_common_hidden_order.onBottomComplete();
                    return;
                }
                String content = JsonUtils.getJsonData(data, "data");
                String result = JsonUtils.getJsonData(content, "ret");
                String pageYe = JsonUtils.getJsonData(result, "pageYe");
                String cList = JsonUtils.getJsonData(result, "cList");
                // The stale check has passed, so no reload has happened since the request, and
                // potentialTag still names the tab the page was requested for.
                if(potentialTag == 2){
                    List<PotentialCustomizeInfo> orders = JsonUtils.getPotenInfos(cList);
                    if(Integer.valueOf(pageYe) > pageNo){
                        dl_common_hidden_order.setHasMore(true);
                    }else{
                        dl_common_hidden_order.setHasMore(false);
                    }
                      // Appends the page to the adapter built by the last customized reload
                      // instead of replacing its rows.
                      hiddenAdapter.addMoreOrders(orders);
                      dl_common_hidden_order.onBottomComplete();
                }else{
                    List<PotentialInfo> orders = JsonUtils.getPotentialInfos(cList);
                    if(Integer.valueOf(pageYe) > pageNo){
                        dl_common_hidden_order.setHasMore(true);
                    }else{
                        dl_common_hidden_order.setHasMore(false);
                    }
                    // Standard rows are appended the same way, to the adapter built by the last
                    // standard reload or by getData.
                    adapter.addMoreOrders(orders);
                    dl_common_hidden_order.onBottomComplete();
                    
                }
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // The page is rolled back only when no reload happened in between. Otherwise
                // pageNo already belongs to the new list, and decrementing it would turn 1 into 0.
                if (page == pageNo) {
                    pageNo--;
                }
                dl_common_hidden_order.onBottomComplete();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen, and the event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
