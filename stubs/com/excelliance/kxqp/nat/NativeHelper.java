// Stand-in for the packer's runtime (not served by any registry): a plain stand-in; the app is not packed.
package com.excelliance.kxqp.nat;

import android.content.Context;

public class NativeHelper {

	public static void onAttachBaseContext(Context base) {
	}
}
