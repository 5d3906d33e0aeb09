// Stand-in for the maker's channel library (not served by any registry): the channel's login result.
package com.sp.channel.callback;

import com.sp.channel.entity.XLoginResponse;

public abstract class ChLoginCallback {
	public abstract void onResult(XLoginResponse response);
}
