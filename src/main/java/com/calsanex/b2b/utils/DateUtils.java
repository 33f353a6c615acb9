package com.calsanex.b2b.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/** A time in milliseconds, as text, in the given format. */
	public static String TimeStamp2Date(String timestamp, String format) {
		return new SimpleDateFormat(format).format(new Date(Long.parseLong(timestamp)));
	}
}
