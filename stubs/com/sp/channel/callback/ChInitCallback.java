// Stand-in for the maker's channel library (not served by any registry): the channel's init result.
package com.sp.channel.callback;

public interface ChInitCallback {
	void onResult(int code, String msg);
}
