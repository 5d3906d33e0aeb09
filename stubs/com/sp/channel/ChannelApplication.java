// Stand-in for the maker's channel library (not served by any registry): the channel's Application base, a plain stand-in.
package com.sp.channel;

import android.app.Application;

public class ChannelApplication extends Application {
}
