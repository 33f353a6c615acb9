package com.calsanex.b2b.vo;

/**
 * A custom potential order; orderTime in milliseconds; appeal 1 means it may still be appealed.
 */
public class PotentialCustomizeInfo {
	private String orderId;
	private String appeal;
	private String customerSex;
	private String customerName;
	private String orderTime;
	private int type;
	private String commission;
	private String companyType;
	private String cityName;
	private String region;
	private int address;
	private int legalPerson;
	private String explain;
	private String phoneNumber;

	public String getOrderId() {
		return orderId;
	}

	public String getAppeal() {
		return appeal;
	}

	public String getCustomerSex() {
		return customerSex;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public int getType() {
		return type;
	}

	public String getCommission() {
		return commission;
	}

	public String getCompanyType() {
		return companyType;
	}

	public String getCityName() {
		return cityName;
	}

	public String getRegion() {
		return region;
	}

	public int getAddress() {
		return address;
	}

	public int getLegalPerson() {
		return legalPerson;
	}

	public String getExplain() {
		return explain;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
}
