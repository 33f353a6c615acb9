package com.calsanex.b2b.vo;

/**
 * A customer's evaluation of an order: type 1 standard, 2 custom; createTime in milliseconds.
 */
public class MyEvaluationInfo {
	private String orderId;
	private String type;
	private String customerSex;
	private String customerName;
	private String content;
	private String createTime;

	public String getOrderId() {
		return orderId;
	}

	public String getType() {
		return type;
	}

	public String getCustomerSex() {
		return customerSex;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}
}
