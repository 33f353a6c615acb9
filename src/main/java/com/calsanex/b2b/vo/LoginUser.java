/*
 * A mutable pair of member_username and password with plain getters and setters and no checks, so
 * either may be null.
 */
package com.calsanex.b2b.vo;

public class LoginUser {
	private String member_username;
	private String password;

	public String getMember_username() {
		return member_username;
	}

	public void setMember_username(String member_username) {
		this.member_username = member_username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
