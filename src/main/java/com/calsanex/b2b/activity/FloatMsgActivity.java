/*
 * Shows a small floating notice with a phone number taken from the "bodyStr" JSON extra, above the
 * lock screen if needed, and lights the display when it is off; tapping the panel or pressing back
 * closes it.
 */
package com.calsanex.b2b.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsanex.b2b.R;
import com.calsanex.b2b.utils.JsonUtils;
import com.calsanex.b2b.utils.StringUtils;

import net.tsz.afinal.annotation.view.ViewInject;

public class FloatMsgActivity extends BaseLoadActivity {

	@ViewInject(id=R.id.iv_float_pro)
	private ImageView iv_float_pro;
	@ViewInject(id=R.id.ll_float_pro, click="onBtnClick")
	private RelativeLayout ll_float_pro;
	@ViewInject(id=R.id.txt_float_pro)
	private TextView txt_float_pro;
	
	/**
	 * Raw JSON text from the launching intent; only its "phone" field is read.
	 */
	private String bodyStr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_floating_msg);
		// The launching intent must carry extras, and the text view is filled only when "bodyStr"
		// is non-empty.
		Bundle bd = this.getIntent().getExtras();
		bodyStr = bd.getString("bodyStr");
		if(StringUtils.isNotEmpty(bodyStr)){
			String phone = JsonUtils.getJsonData(bodyStr, "phone");
			txt_float_pro.setText(phone);
		}
		
		// These flags let the window appear above the keyguard, switch the display on and keep it
		// on while the activity is visible.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		//如果灭屏时，唤醒它
		if(!pm.isScreenOn()){
			
			// ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on; the lock is
			// released at once, leaving the window flags above to keep the display lit.
			@SuppressWarnings("deprecation")
			PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
			wl.acquire();
			wl.release();
		}
	}
	
	public void onBtnClick(View view){
		switch (view.getId()) {
		case R.id.ll_float_pro:
			this.finish();
			break;

		default:
			break;
		}
	}
	
	/** 按键监听事件 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
