// Stand-in for the maker's channel library (not served by any registry): the channel's pay result.
package com.sp.channel.callback;

import com.sp.channel.entity.XPayOrder;

public abstract class ChPayCallback {
	public abstract void onResult(XPayOrder payOrder);
}
