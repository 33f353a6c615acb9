/*
 * A read-only record of one standard order: an int orderId, with price, sex, userName, clsName,
 * name, region and orderTime all kept as strings.
 */
package com.calsanex.b2b.vo;

public class CommonOrderInfo {
	private int orderId;
	private String price;
	private String sex;
	private String userName;
	private String clsName;
	private String name;
	private String region;
	private String orderTime;

	public int getOrderId() {
		return orderId;
	}

	public String getPrice() {
		return price;
	}

	public String getSex() {
		return sex;
	}

	public String getUserName() {
		return userName;
	}

	public String getClsName() {
		return clsName;
	}

	public String getName() {
		return name;
	}

	public String getRegion() {
		return region;
	}

	public String getOrderTime() {
		return orderTime;
	}
}
