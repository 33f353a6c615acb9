/*
 * Stand-in for Ping++'s PaymentActivity (a billing service, not rebuilt): it takes the charge and
 * answers unpaid, finishing with RESULT_OK and pay_result "fail".
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("pay_result", "fail");
		setResult(RESULT_OK, result);
		finish();
	}
}
