/*
 * A read-only record of one custom deal, and the base of both potential-order records, which add
 * their own fields. orderStatus is a String, so the codes in the class comment are compared as
 * text. type, address and legalPerson are ints, while commission stays a String. Only getters
 * exist.
 */
package com.calsanex.b2b.vo;

/**
 * A custom deal: orderStatus below 5 in progress, 5 awaiting the customer, 6 cancelled, 7 done.
 */
public class CustomizeClinchInfo {
	private String orderId;
	private String customerSex;
	private String customerName;
	private String orderStatus;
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

	public String getCustomerSex() {
		return customerSex;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getOrderStatus() {
		return orderStatus;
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
