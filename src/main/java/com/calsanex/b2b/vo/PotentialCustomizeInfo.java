package com.calsanex.b2b.vo;

/**
 * A custom potential order; orderTime in milliseconds; appeal 1 means it may still be appealed.
 */
public class PotentialCustomizeInfo extends CustomizeClinchInfo {
	private String appeal;
	private String orderTime;

	public String getAppeal() {
		return appeal;
	}

	public String getOrderTime() {
		return orderTime;
	}
}
