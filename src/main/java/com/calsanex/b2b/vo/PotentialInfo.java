package com.calsanex.b2b.vo;

/**
 * A standard potential order. It is a CustomizeClinchInfo (orderId, customer, phoneNumber), so the
 * dial listener's cast holds; appeal 1 means it may still be appealed.
 */
public class PotentialInfo extends CustomizeClinchInfo {
	private String appeal;
	private String orderProgress;
	private String productName;
	private String productRegion;
	private String price;

	public String getAppeal() {
		return appeal;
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
}
