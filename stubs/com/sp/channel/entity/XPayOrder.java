// Stand-in for the maker's channel library (not served by any registry): a channel pay's answer.
package com.sp.channel.entity;

public class XPayOrder {
	private final int code;
	private final String msg;

	public XPayOrder(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
