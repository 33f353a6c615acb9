package com.calsanex.b2b.vo;

/**
 * An appeal: orderType 1 standard, 2 custom; type 1 to 4 and hope 1 to 3 as the appeal screen
 * sends them; createTime in milliseconds; result the platform's answer (empty while pending).
 */
public class MyApplealInfo {
	private String orderId;
	private int orderType;
	private int type;
	private int hope;
	private String remark;
	private String result;
	private String createTime;

	public String getOrderId() {
		return orderId;
	}

	public int getOrderType() {
		return orderType;
	}

	public int getType() {
		return type;
	}

	public int getHope() {
		return hope;
	}

	public String getRemark() {
		return remark;
	}

	public String getResult() {
		return result;
	}

	public String getCreateTime() {
		return createTime;
	}
}
