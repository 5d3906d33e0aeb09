// Stand-in for the maker's channel library (not served by any registry): the channel's exit result.
package com.sp.channel.callback;

public interface ChExitListener {
	void onExit(int code, String msg);
}
