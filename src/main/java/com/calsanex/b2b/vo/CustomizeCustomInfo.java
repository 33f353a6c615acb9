/*
 * A read-only record of a custom order: the customer's sex and userName, orderTime, and the
 * order's type, commission, companyType, cityName, regionName, address, legalPerson, explain and
 * applyCount. Unlike CustomizeClinchInfo, type and legalPerson are strings here and only address
 * is an int, so moving values between the two needs conversion.
 */
package com.calsanex.b2b.vo;

public class CustomizeCustomInfo {
	private String orderId;
	private String sex;
	private String userName;
	private String orderTime;
	private String type;
	private String commission;
	private String companyType;
	private String cityName;
	private String regionName;
	private int address;
	private String legalPerson;
	private String explain;
	private String applyCount;

	public String getOrderId() {
		return orderId;
	}

	public String getSex() {
		return sex;
	}

	public String getUserName() {
		return userName;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getType() {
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

	public String getRegionName() {
		return regionName;
	}

	public int getAddress() {
		return address;
	}

	public String getLegalPerson() {
		return legalPerson;
	}

	public String getExplain() {
		return explain;
	}

	public String getApplyCount() {
		return applyCount;
	}
}
