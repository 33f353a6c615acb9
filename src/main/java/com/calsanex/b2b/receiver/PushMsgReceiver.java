package com.calsanex.b2b.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.calsanex.b2b.activity.FloatMsgActivity;

/**
 * 推送消息接收：a JPush custom message (its text the JSON body, e.g. {"phone":"..."}) opens the
 * floating screen with that body as the "bodyStr" extra.
 */
public class PushMsgReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) && bundle != null) {
			String bodyStr = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			Intent floatIntent = new Intent(context, FloatMsgActivity.class);
			floatIntent.putExtra("bodyStr", bodyStr);
			// A receiver has no task of its own to start the screen in.
			floatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(floatIntent);
		}
	}
}
