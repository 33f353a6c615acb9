/*
 * Lazily creates one shared holder whose BitmapUtils is built from the application instance. Every
 * getInstance caller then gets the same BitmapUtils.
 */
package com.calsanex.b2b.utils;

import com.calsanex.b2b.B2BApp;
import com.lidroid.xutils.BitmapUtils;

/** One BitmapUtils for the whole app. */
public class BitmapManager {
	private static BitmapManager instance;
	private final BitmapUtils bitmapUtils = new BitmapUtils(B2BApp.getInstance());

	public static BitmapManager getInstance() {
		if (instance == null) {
			instance = new BitmapManager();
		}
		return instance;
	}

	public BitmapUtils getBitmapUtils() {
		return bitmapUtils;
	}
}
