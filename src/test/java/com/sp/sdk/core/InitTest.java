/*
 * Tests what init reports and the three switches it reads from the server, login_sys,
 * vouchers_status and obtained_status, and the channel sent when the host app has no meta-data.
 */
package com.sp.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sp.sdk.SdkHarness;

import java.util.Arrays;

import org.junit.Test;

public class InitTest extends SdkHarness {

    @Test
    public void initAnswersTheGameAndReadsTheServersSwitches() throws Exception {
        answer("/sdk/login_sys", "{\"status\":2}");
        answer("/sdk/vouchers_status", "{\"status\":1}");
        answer("/sdk/obtained_status", "{\"status\":0}");

        init();

        assertEquals(Arrays.asList("1 初始化成功"), results);
        assertEquals(2, SPGameSDK.defaultSDK().getLoginSys());
        assertEquals(1, SPGameSDK.vouchersStatus);
        // The game id 1001 goes in the query string, which the harness's path lookup ignores.
        assertEquals("game=1001", request("/sdk/login_sys").getRequestUrl().query());
    }

    @Test
    public void aFailingOrBadServerLeavesTheDefaults() throws Exception {
        // Every path now gets 404 except vouchers_status, whose body is not JSON; all three
        // switches stay 0.
        answers.clear();
        answer("/sdk/vouchers_status", "not json");

        init();

        assertEquals(0, SPGameSDK.defaultSDK().getLoginSys());
        assertEquals(0, SPGameSDK.vouchersStatus);
        assertEquals(0, SPGameSDK.defaultSDK().getObtainedStatus());
    }

    @Test
    public void anObtainedStatusOverridesTheLoginSystem() throws Exception {
        // With the harness's login_sys 1, an obtained_status of 2 still leaves the login system at
        // 2.
        answer("/sdk/obtained_status", "{\"status\":2}");

        init();

        assertEquals(2, SPGameSDK.defaultSDK().getLoginSys());
    }

    @Test
    public void aHostWithoutMetaDataSendsChannel0() throws Exception {
        // Clearing the package's meta-data makes the SDK send channel=0 while init and login still
        // succeed.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = null;

        init();
        login();

        assertEquals(Arrays.asList("1 初始化成功", "1 登录成功"), results);
        assertTrue(request("/sdk/login").getBody().readUtf8().contains("&channel=0&"));
    }
}
