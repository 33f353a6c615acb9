package com.calsanex.b2b.utils;

import android.widget.Toast;

import com.calsanex.b2b.B2BApp;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Callback for the app's requests: the answer is JSON text; a failed request is told to the user.
 */
public class BaseAjaxCallBack extends AjaxCallBack<String> {

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		Toast.makeText(B2BApp.getInstance(), "网络请求失败：" + strMsg, Toast.LENGTH_SHORT).show();
	}
}
