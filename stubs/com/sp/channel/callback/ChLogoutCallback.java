// Stand-in for the maker's channel library (not served by any registry): the channel's logout result.
package com.sp.channel.callback;

public interface ChLogoutCallback {
	void onResult(int code, String msg);
}
