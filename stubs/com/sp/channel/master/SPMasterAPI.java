// Stand-in for the maker's channel library (not served by any registry): the SDK's own sign-in, a plain stand-in that answers like SPChannelAPI's.
package com.sp.channel.master;

import android.app.Activity;

import com.sp.channel.SPChannelAPI;
import com.sp.channel.callback.ChLoginCallback;
import com.sp.channel.entity.CPParams;

public class SPMasterAPI {
	private static final SPMasterAPI instance = new SPMasterAPI();
	private CPParams cpParams;

	public static SPMasterAPI getInstance() {
		return instance;
	}

	public void setCpParams(CPParams cpParams) {
		this.cpParams = cpParams;
	}

	public void login(Activity activity, ChLoginCallback callback) {
		callback.onResult(SPChannelAPI.getInstance().signIn());
	}
}
