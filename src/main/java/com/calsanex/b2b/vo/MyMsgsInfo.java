package com.calsanex.b2b.vo;

/**
 * A mail to the supplier; createTime in milliseconds.
 */
public class MyMsgsInfo {
	private String title;
	private String content;
	private String createTime;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}
}
