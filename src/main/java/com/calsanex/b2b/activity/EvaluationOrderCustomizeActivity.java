/*
 * Shows the supplier's view of one customized order and lets the supplier mark it done, add a
 * remark, call the customer or the service contact, and open an appeal. onCreate reads the order
 * id and calls loadData. loadData posts to the detail endpoint, fills the views, then calls
 * showOrderStatus and loadService. completeOrder and addNotes post their change and, on a true
 * success flag, call loadData again so the whole screen redraws from the server. orderStatus,
 * customerPhone, serverPhone and appeal are set only in loadData, and the status display and click
 * handler read them.
 */
package com.calsanex.b2b.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsanex.b2b.R;
import com.calsanex.b2b.adapter.NotesAdapter;
import com.calsanex.b2b.utils.BaseAjaxCallBack;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.StringUtils;
import com.calsanex.b2b.utils.UriUtils;
import com.calsanex.b2b.view.CircleImageView;
import com.calsanex.b2b.view.CustomListView;
import com.calsanex.b2b.vo.RemarkInfo;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class EvaluationOrderCustomizeActivity extends BaseLoadActivity{
	/**
	 * Order id taken from the launching intent; it goes into every request path, the request
	 * params and the displayed order number.
	 */
	private String  orderId;
	@ViewInject(id=R.id.tv_customize_box)
	private TextView tv_customize_box;
	@ViewInject(id=R.id.iv_customize_box)
	private ImageView iv_customize_box;
	@ViewInject(id=R.id.txt_pledge)  //服务承诺
	private TextView txt_pledge;
	@ViewInject(id=R.id.txt_process_time)
	private TextView txt_process_time;
	@ViewInject(id=R.id.txt_customize_product)
	private TextView txt_customize_product;
	@ViewInject(id=R.id.tv_customize_hurry_reg)
	private TextView tv_customize_hurry_reg;
	@ViewInject(id=R.id.tv_customize_commission)
	private TextView tv_customize_commission;
	@ViewInject(id=R.id.txt_customize_desc)
	private TextView txt_customize_desc;
	@ViewInject(id=R.id.txt_customize_order_num)
	private TextView txt_customize_order_num;
	@ViewInject(id=R.id.txt_customize_customer_name)  //客户名称
	private TextView txt_customize_customer_name;
	@ViewInject(id=R.id.txt_customize_customer_phone)  //客户电话
	private TextView txt_customize_customer_phone;
	@ViewInject(id=R.id.txt_service_quote)  //服务报价
	private TextView txt_service_quote;
	@ViewInject(id=R.id.txt_customize_order_price)  //订单价格
	private TextView txt_customize_order_price;
	@ViewInject(id=R.id.txt_customize_real_pay)  //实际支付
	private TextView txt_customize_real_pay;
	private List<RemarkInfo> remarkInfos=null;
	private NotesAdapter notesAdapter;
	@ViewInject(id=R.id.iv_customize_service)  //客服负责人
	private CircleImageView iv_customize_service;
	@ViewInject(id=R.id.txt_customize_service_name)
	private TextView txt_customize_service_name;
	@ViewInject(id=R.id.txt_customize_service_phone)
	private TextView txt_customize_service_phone;
	@ViewInject(id=R.id.txt_customize_service_desc)
	private TextView txt_customize_service_desc;
	@ViewInject(id=R.id.btn_finish_order,click ="onBtnClick")
	private Button btn_finish_order;
	private Dialog dialog;
	@ViewInject(id=R.id.lv_customize_notes)  //备注
	private CustomListView lv_customize_notes;
	@ViewInject(id=R.id.rl_customize_add_notes,click="onBtnClick")
	private RelativeLayout rl_customize_add_notes;
	@ViewInject(id=R.id.iv_customize_manager_pro,click="onBtnClick")  
	private ImageView iv_customize_manager_pro;
	/**
	 * Status code from the detail response. Below 5 means in progress, 5 means done and waiting
	 * for the customer, 6 means cancelled and 7 means done. Any other value leaves the status box
	 * unchanged.
	 */
	private int orderStatus=0;
	@ViewInject(id=R.id.iv_customize_phone_click,click="onBtnClick")  
	private TextView iv_customize_phone_click;
	@ViewInject(id=R.id.btn_customize_tel_phone,click="onBtnClick")  
	private Button btn_customize_tel_phone;
	@ViewInject(id=R.id.btn_customize_explains,click="onBtnClick")  
	private Button btn_customize_explains;
	/**
	 * Both numbers stay null until the detail response arrives, so the call buttons do nothing
	 * before then.
	 */
	private String customerPhone;
	private String serverPhone;
	/**
	 * 1 means an appeal may be filed. It starts at 0, so the appeal button does nothing until
	 * loadData sets it.
	 */
	private int appeal;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_customize);
		// getExtras returns null when the intent has no extras, so this screen must be started
		// with an orderId extra.
		Bundle bundle=this.getIntent().getExtras();
		orderId=bundle.getString("orderId");
		loadData();
		
	}

	 //订单状态
    private void showOrderStatus() {
    	String htmlStr;

    	// Only a status below 5 keeps the finish button visible, so completeOrder can be triggered
    	// only while the order is in progress.
    	if(this.orderStatus<5) {
    		htmlStr ="<font color='#19a0ff'>正在办理中</font>";
    		iv_customize_box.setImageResource(R.drawable.icon_blz_x3);
    		tv_customize_box.setText(Html.fromHtml(htmlStr));
    		btn_finish_order.setVisibility(View.VISIBLE);
    	} else if(this.orderStatus==5) {
    		htmlStr ="<font color='#19a0ff'>已办理完成，等待客户确认。</font>";
    		iv_customize_box.setImageResource(R.drawable.icon_blz_x3);
    		tv_customize_box.setText(Html.fromHtml(htmlStr));
    		btn_finish_order.setVisibility(View.GONE);
    	} else if(this.orderStatus==6) {
    		htmlStr ="<font color='#999999'>订单取消</font>";
    		iv_customize_box.setImageResource(R.drawable.icon_ddqx_x3);
    		tv_customize_box.setText(Html.fromHtml(htmlStr));
    		
    		btn_finish_order.setVisibility(View.GONE);
    	} else if(this.orderStatus==7){
    		htmlStr= "<font color='#27c14f'>已办理完成</font>";
    		iv_customize_box.setImageResource(R.drawable.icon_cg_x3);
    		tv_customize_box.setText(Html.fromHtml(htmlStr));
    		btn_finish_order.setVisibility(View.GONE);
    	}
	
    }
    
    /**
     * One handler for every view whose ViewInject annotation names onBtnClick as its click method;
     * it dispatches on the view id.
     */
    public void onBtnClick(View v) {
    	switch(v.getId()) {
		   case  R.id.iv_customize_manager_pro:  //返回按钮
			   finish();
			   break;
		   case R.id.btn_finish_order:
			   //完成订单
			   completeOrder();
			   break;
		   case R.id.rl_customize_add_notes:
			   //新增备注
			   alertAddNotes();
			   break;
		   case R.id.iv_customize_phone_click:
			   // ACTION_CALL dials without asking the user. Nothing is dialled until loadData has
			   // given the number.
			   if (StringUtils.isEmpty(serverPhone)) break;
			   Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+serverPhone));
			   startActivity(intent);
			   break;
		   case R.id.btn_customize_explains:
			   // Any value other than 1 leaves the button inert; in that case loadData has already
			   // greyed it and changed its label. The appeal screen receives the order id and an
			   // order type of 2, both as strings.
			   if(appeal==1) {
					Intent intent1=new Intent(this,CommonAppealActivity.class);
					intent1.putExtra("orderId", String.valueOf(orderId));
					intent1.putExtra("orderType", String.valueOf(2));
					startActivity(intent1);
				}
			   break;
		   case R.id.btn_customize_tel_phone:
			   if (StringUtils.isEmpty(customerPhone)) break;
			   Intent intent2=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+customerPhone));
			   startActivity(intent2);
			   break;
		   default:
			   break;
    	}
    }
    /**
     * Posts the order id to the changeProgress endpoint. A true success flag triggers loadData,
     * which picks up the new status and lets showOrderStatus hide the finish button. A false flag
     * shows the server's errorMessage as a toast.
     */
    private void completeOrder() {
   	 	AjaxParams params=new AjaxParams();
	   	params.put("orderId", orderId);
	   	String url=UriUtils.buildAPIUrl(String.format("app/supplier/custom/%s/changeProgress.html",orderId));
	   	FinalHttp http=app.getFinalHttp("UTF-8");
	   	http.post(url, params, new BaseAjaxCallBack(){
	   		@Override
	   		public void onSuccess(String data) {
	   			String success=JsonUtils.getJsonData(data,"success");
	   			String errorMessage=JsonUtils.getJsonData(data,"errorMessage");
	   			if(success.equals("true")) {
	   				loadData();
	   			} else {
	   				Toast.makeText(EvaluationOrderCustomizeActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
	   			}
	   		}
	   		@Override
	   		public void onFailure(Throwable t, int errorNo, String strMsg) {
	   			// Transport failures are handled only by BaseAjaxCallBack, and the screen is not
	   			// reloaded.
	   			super.onFailure(t, errorNo, strMsg);
	   		}
	   	});
    }
    @SuppressWarnings("deprecation")
	private void alertAddNotes() {
    	dialog=new Dialog(this,R.style.AlertBottomDialogStyle);
    	View view =LayoutInflater.from(this).inflate(R.layout.notes_dialog, null);
        Button btn =(Button) view.findViewById(R.id.btn_add_notes);
        final EditText etContent=(EditText) view.findViewById(R.id.et_add_notes);
        etContent.setFocusable(true);
        btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 点击时读取输入的备注内容
				String remark=String.valueOf(etContent.getText());
				// The text is passed on as typed, empty or not.
				addNotes(remark);
				dialog.dismiss();
			}
		});
        Window window=dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // With the decor padding removed, the content can reach the screen edges when combined
        // with the full width set below.
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.width=WindowManager.LayoutParams.FILL_PARENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Asks for the soft keyboard to be open when the window appears, since the remark box is
        // the dialog's only input.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etContent, 0);
        imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        dialog.setContentView(view);
        dialog.show();
    }
    //新增备注
    private void addNotes(String remark) {
    	// The remark goes into the query string after remark= instead of the params, so it is
    	// URL-encoded first. For example, a&b becomes a%26b, which stops the ampersand from
    	// starting a new query parameter.
    	AjaxParams params=new AjaxParams();
    	params.put("orderId", orderId);
    	String url=UriUtils.buildAPIUrl(String.format("app/supplier/common/%s/addRemark.html?remark=", orderId))+Uri.encode(remark);
    	
    	FinalHttp http=app.getFinalHttp("UTF-8");
    	http.post(url,params,new BaseAjaxCallBack() {
    		@Override
    		public void onSuccess(String data) {
    			String success=JsonUtils.getJsonData(data,"success");
    			String errorMessage=JsonUtils.getJsonData(data,"errorMessage");
    			// As in completeOrder, success reloads the full detail, so the notes list is
    			// rebuilt from the server's remarkList.
    			if(success.equals("true")) {
    				loadData();
    			} else {
    				Toast.makeText(EvaluationOrderCustomizeActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
    			}
    		}
    		@Override
    		public void onFailure(Throwable t, int errorNo,
    				String strMsg) {
    			super.onFailure(t, errorNo, strMsg);
    		
    		}
    		
    	});
		
	}
	//获取详情
    private void loadData() {
    	 AjaxParams params=new AjaxParams();
    	 params.put("orderId", orderId);
    	 // This is the only request that sets the order state fields. Its onSuccess reads each
    	 // response field and writes it to the views.
    	 String url=UriUtils.buildAPIUrl(String.format("app/supplier/custom/%s/detail.html",orderId));
    	 FinalHttp http=app.getFinalHttp("UTF-8");
    	 http.post(url, params, new BaseAjaxCallBack() {
    		@SuppressWarnings("unused")
			@Override
    		public void onSuccess(String data) {
 				String amount=JsonUtils.getJsonData(data,"amount");    	//订单总金额
 				// address, legalPerson, orderStatus, appeal, type and companyType are parsed with
 				// Integer.valueOf. Each must be a numeric string, or onSuccess throws partway
 				// through filling the screen.
 				int address =Integer.valueOf(JsonUtils.getJsonData(data,"address"));
 				String brief=JsonUtils.getJsonData(data,"brief"); //客服人的描述
 				String capital=JsonUtils.getJsonData(data,"capital");
 				String cityName=JsonUtils.getJsonData(data,"cityName"); //城市名
 				String commission=JsonUtils.getJsonData(data,"commission");  //佣金
 				String company=JsonUtils.getJsonData(data,"company");
 				String companyType=JsonUtils.getJsonData(data,"companyType"); // 公司类型
 				String content=JsonUtils.getJsonData(data,"content");
 				String customerEmail=JsonUtils.getJsonData(data,"customerEmail");  //客户邮箱
 				String customerId=JsonUtils.getJsonData(data,"customerId"); //客户编号
 				String customerName=JsonUtils.getJsonData(data,"customerName"); //客户名称
 				String customerSex=JsonUtils.getJsonData(data,"customerSex");  //顾客性别
 				String day=JsonUtils.getJsonData(data,"day"); //办理天数
 				String explain=JsonUtils.getJsonData(data,"explain");// 客户的描述
 				int  legalPerson = Integer.valueOf(JsonUtils.getJsonData(data,"legalPerson"));  //是否法人
 				String loginUserName=JsonUtils.getJsonData(data,"loginUserName"); //当前人
 				String money=JsonUtils.getJsonData(data,"money");
 				orderStatus=Integer.valueOf(JsonUtils.getJsonData(data,"orderStatus"));  //订单状态
 				String payTime=JsonUtils.getJsonData(data,"payTime");  //支付时间
 				customerPhone=JsonUtils.getJsonData(data,"phoneNumber"); //客户手机号
 				String price=JsonUtils.getJsonData(data,"price");  //实际支付 金额
 				String promise=JsonUtils.getJsonData(data,"promise"); //服务承诺
 				String rList=JsonUtils.getJsonData(data,"rList");
 				String regionName=JsonUtils.getJsonData(data,"regionName"); //区县名
 				String remarkList=JsonUtils.getJsonData(data,"remarkList");
 				String requirementDay=JsonUtils.getJsonData(data,"requirementDay");
 				String serverId=JsonUtils.getJsonData(data,"serverId");  //客服人的Id
 				String serverName=JsonUtils.getJsonData(data,"serverName"); //客服人的名字
 				serverPhone=JsonUtils.getJsonData(data,"serverPhone");  //客服人的电话
 				String type =JsonUtils.getJsonData(data,"type"); //订单类型
 				
 				 appeal=Integer.valueOf(JsonUtils.getJsonData(data,"appeal")); //是否可申诉
 				if(appeal!=1) {
 					btn_customize_explains.setBackgroundResource(R.drawable.bg_citicle_gray2);
 					String	htmlStr= "<font color='#999999'>正在申诉</font>";
 					btn_customize_explains.setText(Html.fromHtml(htmlStr));
 				}
 				// Runs after orderStatus is assigned above, so the status box and finish button
 				// match this response.
 				showOrderStatus(); //显示状态
 				remarkInfos = JsonUtils.getRemarks(remarkList);
 				// A new adapter is built on every load, so a reload replaces the notes list
 				// instead of adding to it.
 				notesAdapter=new NotesAdapter(EvaluationOrderCustomizeActivity.this,remarkInfos);
 				lv_customize_notes.setAdapter(notesAdapter);
 				tv_customize_hurry_reg.setText(StringUtils.getCustomizeType(Integer.valueOf(type)));
 			
 				// Type 0 hides the label set on the previous line; any other type shows it.
 				if(Integer.valueOf(type)!=0) {
 					tv_customize_hurry_reg.setVisibility(View.VISIBLE);
 				} else {
 					tv_customize_hurry_reg.setVisibility(View.GONE);
 				}
 				
 				tv_customize_commission.setText("平台佣金￥"+commission);
 				// Builds the product line from quoted segments joined by full-width commas.
 				// Company type and city-region always appear. The address and legal-person
 				// segments are added only when their codes are nonzero. With address 0 and
 				// legalPerson 0, the line has just two segments, the second being
 				// cityName-regionName.
 				String titleStr="”";
 				titleStr=titleStr+StringUtils.getCompanyType(Integer.valueOf(companyType))+"“";
 				titleStr=titleStr+"，”"+cityName+"-"+regionName +"“";
 				if(address!=0) {
 					titleStr=titleStr+"，”"+StringUtils.getCompanyAddr(address)+"“";
 				}
 				if(legalPerson !=0) {
 					titleStr=titleStr+"，”"+StringUtils.getLegalPerson(legalPerson)+"“";
 				}
 				txt_customize_product.setText(titleStr);
 				// The customer's description is rendered as HTML, so markup in it formats the
 				// text.
 				txt_customize_desc.setText(Html.fromHtml(explain));  
 				txt_customize_order_num.setText("DZ"+orderId); //订单号
 				txt_customize_customer_name.setText(customerName);
 				txt_customize_customer_phone.setText(customerPhone);
 				txt_customize_order_price.setText("￥"+amount);
 				// Actual payment shows price; the service quote shows money, the supplier's quote.
 				txt_customize_real_pay.setText("￥"+price);
 				txt_service_quote.setText("￥"+money);
 				txt_process_time.setText(day+"天");
 				txt_pledge.setText(promise);
 				// serverPhone here is the field assigned above, so the shown number matches the
 				// one the call button dials.
 				loadService(serverId,serverName,serverPhone,brief);
    		}	
    		@Override
    		public void onFailure(Throwable t, int errorNo,
    				String strMsg) {
    			super.onFailure(t, errorNo, strMsg);
    			
    		}
    	 });
    }
    
    //客服负责人
    private void loadService(String userId,String serverName,String serverPhone,String brief) {
		String conver = UriUtils.buildAPIUrl(String.format("resources/images/user/%s.jpg", userId));
		// The emptiness check runs first so Integer.valueOf never sees an empty id. If the id is
		// empty or not above 0, the service block keeps its layout defaults and the URL built
		// above goes unused.
		if(StringUtils.isNotEmpty(userId)&&Integer.valueOf(userId)>0) {
			// Memory and disk caching are off, so the avatar is downloaded again on each load.
			// RGB_565 stores two bytes per pixel instead of four.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisk(false)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().displayImage(conver,iv_customize_service,options);
			txt_customize_service_name.setText(serverName);
			txt_customize_service_phone.setText(serverPhone);
			txt_customize_service_desc.setText(brief);
		}
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back finishes the screen, and the event is still passed on to the superclass.
    	if(keyCode==KeyEvent.KEYCODE_BACK) {
    		finish();
    	}
    	return super.onKeyDown(keyCode, event);
    }
}
