package com.calsanex.b2b.vo;

/**
 * A remark on a custom order; createTime in milliseconds.
 */
public class RemarkInfo {
	private String userName;
	private String remark;
	private String createTime;

	public String getUserName() {
		return userName;
	}

	public String getRemark() {
		return remark;
	}

	public String getCreateTime() {
		return createTime;
	}
}
