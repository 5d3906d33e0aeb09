// Stand-in for the maker's channel library (not served by any registry): a sign-in's answer.
package com.sp.channel.entity;

public class XLoginResponse {
	private final int code;
	private final String msg;
	private final String username;
	private final String sessionId;

	public XLoginResponse(int code, String msg, String username, String sessionId) {
		this.code = code;
		this.msg = msg;
		this.username = username;
		this.sessionId = sessionId;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getUsername() {
		return username;
	}

	public String getSessionId() {
		return sessionId;
	}
}
