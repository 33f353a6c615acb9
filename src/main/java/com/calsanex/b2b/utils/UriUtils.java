package com.calsanex.b2b.utils;

import com.calsanex.b2b.B2BApp;

public class UriUtils {

	/** The backend's address of a path, from the api_url setting of the assets config. */
	public static String buildAPIUrl(String path) {
		return B2BApp.getInstance().getConfig("api_url") + path;
	}
}
