package com.calsanex.b2b.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.calsanex.b2b.B2BApp;

import net.tsz.afinal.FinalActivity;

/**
 * Base of the app's screens: afinal's view binding and the application at hand.
 */
public class BaseLoadActivity extends FinalActivity {

	protected B2BApp app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		onCreate(savedInstanceState, false);
	}

	/**
	 * @param fullScreen true for a window without the status bar, as the splash wants
	 */
	protected void onCreate(Bundle savedInstanceState, boolean fullScreen) {
		super.onCreate(savedInstanceState);
		app = (B2BApp) getApplication();
		if (fullScreen) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
}
