/*
 * A read-only record of one standard deal. Every field, including price and the status and
 * progress codes described below, is a String, so callers compare text (for example
 * "1".equals(status)) rather than numbers. Only getters exist.
 */
package com.calsanex.b2b.vo;

/**
 * A standard deal: status "1" is cancelled, orderProgress 0 to 5; customerSex 1 is male.
 */
public class CommonClinchInfo {
	private String orderId;
	private String customerSex;
	private String customerName;
	private String status;
	private String orderProgress;
	private String productName;
	private String productRegion;
	private String price;
	private String phoneNumber;

	public String getOrderId() {
		return orderId;
	}

	public String getCustomerSex() {
		return customerSex;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getStatus() {
		return status;
	}

	public String getOrderProgress() {
		return orderProgress;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductRegion() {
		return productRegion;
	}

	public String getPrice() {
		return price;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
}
