/*
 * Checks request parameters and their signing. A real login request is parsed, its signature is
 * rebuilt here by sorting the fields, URL-encoding the values, appending the app key and taking
 * MD5, and the result is compared with what was sent, along with the general fields.
 * initGeneralKey is shown to depend on every field and on the key, but not on insertion order.
 * encodeParams escaping and the mapping of network type to "wifi", "4g", "2g" or "none" are also
 * tested.
 */
package com.sp.sdk.utils;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.sp.sdk.SdkHarness;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class ParamsTest extends SdkHarness {

    /**
     * Arguments alternate key then value; LinkedHashMap keeps insertion order, which the order
     * test depends on, and an odd count throws on the last key.
     */
    private static LinkedHashMap<String, String> params(String... pairs) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void aRequestCarriesTheGeneralParametersAndAValidSignature() throws Exception {
        init();
        login();

        // TreeMap sorts the keys, so the rebuilt text follows key order whatever order the body
        // used.
        TreeMap<String, String> sent = new TreeMap<>();
        for (String pair : request("/sdk/login").getBody().readUtf8().split("&")) {
            // A limit of 2 keeps any later '=' inside the value.
            String[] kv = pair.split("=", 2);
            sent.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        // The signature is taken out because it is not part of the signed text.
        String sign = sent.remove("sign");
        StringBuilder signed = new StringBuilder();
        for (String key : sent.keySet()) {
            // Keys go in raw and values URL-encoded, joined with '&'; the app key is then appended
            // with no separator before hashing.
            signed.append(signed.length() > 0 ? "&" : "").append(key).append('=')
                    .append(URLEncoder.encode(sent.get(key), "UTF-8"));
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((signed + "sp_demo_app_key").getBytes("UTF-8"));

        // %032x pads the positive digest to 32 lowercase hex digits, keeping any leading zeros.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sign);
        assertTrue(sent.keySet().containsAll(asList("uid", "model", "brand", "os_version", "screen", "net",
                "app_version", "channel", "sdk_version", "game", "username", "sessionid")));
        assertEquals("1001", sent.get("game"));
        assertEquals("sp_official", sent.get("channel"));
        assertEquals("3", sent.get("sdk_version"));
    }

    @Test
    public void theSignatureFollowsEveryParameterAndTheKeyButNotTheOrder() {
        String sign = ParamsUtils.initGeneralKey("k", params("a", "1", "b", "2"));

        assertEquals(sign, ParamsUtils.initGeneralKey("k", params("b", "2", "a", "1")));
        assertNotEquals(sign, ParamsUtils.initGeneralKey("k", params("a", "1", "b", "3")));
        // Even an extra field with an empty value changes the signature.
        assertNotEquals(sign, ParamsUtils.initGeneralKey("k", params("a", "1", "b", "2", "c", "")));
        assertNotEquals(sign, ParamsUtils.initGeneralKey("k2", params("a", "1", "b", "2")));
    }

    @Test
    public void encodeParamsEscapesReservedCharacters() throws Throwable {
        // The output is in key order ("a b" before "c"), with a space as '+' and '&', '=', '/' and
        // non-ASCII characters percent-encoded as UTF-8.
        assertEquals("a+b=x%26y%3Dz%2F%E4%B8%AD&c=1", ParamsUtils.encodeParams(params("c", "1", "a b", "x&y=z/中")));
    }

    @Test
    public void theNetTypeIsWifiTheMobileGenerationOrNone() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<String> types = new ArrayList<>();
        // Each row is a connection type and mobile subtype: wifi ignores its subtype of 0, LTE
        // maps to "4g" and EDGE to "2g".
        int[][] networks = {{ConnectivityManager.TYPE_WIFI, 0}, {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE}};
        for (int[] network : networks) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    network[0], network[1], true, NetworkInfo.State.CONNECTED));
            types.add(OSInfoManagerUtils.getCurrentNetType(activity));
        }
        // With no active network, the result is "none".
        shadowOf(cm).setActiveNetworkInfo(null);
        types.add(OSInfoManagerUtils.getCurrentNetType(activity));

        assertEquals(asList("wifi", "4g", "2g", "none"), types);
    }
}
