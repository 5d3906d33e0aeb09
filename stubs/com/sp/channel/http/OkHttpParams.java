// Stand-in for the maker's channel library (not served by any registry): a request's parameters.
package com.sp.channel.http;

import java.util.HashMap;

public class OkHttpParams extends HashMap<String, String> {
}
