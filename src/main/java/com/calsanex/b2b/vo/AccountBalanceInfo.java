/*
 * A read-only record of one balance entry: an id, an integer amount, remarks and a creation time
 * kept as a string.
 */
package com.calsanex.b2b.vo;

public class AccountBalanceInfo {
	private int id;
	private int amount;
	private String remarks;
	private String createTime;

	public int getId() {
		return id;
	}

	public int getAmount() {
		return amount;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getCreateTime() {
		return createTime;
	}
}
