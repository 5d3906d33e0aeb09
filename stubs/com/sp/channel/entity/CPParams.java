// Stand-in for the maker's channel library (not served by any registry): the game maker's (CP's) parameters.
package com.sp.channel.entity;

public class CPParams {
	private final String cpName;

	public CPParams(String cpName) {
		this.cpName = cpName;
	}
}
