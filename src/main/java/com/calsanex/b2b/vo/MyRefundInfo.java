/*
 * A read-only record of one refund request. orderType and status are ints, so the codes in the
 * class comment compare as numbers. money, createTime and the customer fields are strings, so any
 * arithmetic on money needs parsing first.
 */
package com.calsanex.b2b.vo;

/**
 * A refund asked by a customer: orderType 1 standard, 2 custom; status 1 pending, 2 handled;
 * createTime in milliseconds.
 */
public class MyRefundInfo {
	private String orderId;
	private int orderType;
	private String customerSex;
	private String customerName;
	private String phoneNumber;
	private String productName;
	private String money;
	private String remark;
	private int status;
	private String createTime;

	public String getOrderId() {
		return orderId;
	}

	public int getOrderType() {
		return orderType;
	}

	public String getCustomerSex() {
		return customerSex;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getProductName() {
		return productName;
	}

	public String getMoney() {
		return money;
	}

	public String getRemark() {
		return remark;
	}

	public int getStatus() {
		return status;
	}

	public String getCreateTime() {
		return createTime;
	}
}
