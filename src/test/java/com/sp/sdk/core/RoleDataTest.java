/*
 * Covers role data, logout, exit and lifecycle forwarding. Setting game data of type 2 posts
 * enter_data with the server id and, once the server answers, stores an enter_data flag in
 * preferences; type 1 only stores the data. The twelve-field setter posts role_data. Logout and
 * exit are checked both on the SDK's own path and on the channel's path, and a reflective switch
 * shows that resume and pause reach TeaAgent only when JRTT is on.
 */
package com.sp.sdk.core;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sp.channel.utils.XPreferenceUtil;
import com.sp.sdk.SdkHarness;
import com.sp.sdk.service.GameData;
import com.sp.sdk.view.PayErrorDialog;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class RoleDataTest extends SdkHarness {

    /**
     * Reads the stored flag, which is false when it was never written.
     */
    private boolean enterDataSaved() {
        return (Boolean) XPreferenceUtil.getPreference(activity, "enter_data", false);
    }

    private void setGameData(int type) throws Exception {
        // The first argument is the server id "s9" that enter_data sends and the game params keep
        // as the developer server.
        SPGameController.getInstance().setGameData(new GameData("s9", "九区", "r1", "勇者", "10"), type);
        settle();
    }

    @Test
    public void enteringTheGameSendsTheServerIdAndSavesEnterData() throws Exception {
        answer("/sdk/enter_data", "{}");
        init();
        login();

        // Type 2 sends enter_data with serverid and the logged-in username, and sets the flag once
        // the server answers.
        setGameData(2);

        assertEquals("s9", SPGameSDK.defaultSDK().getGameParams().getDeveloperServer());
        String sent = request("/sdk/enter_data").getBody().readUtf8();
        assertTrue(sent.contains("serverid=s9") && sent.contains("username=player001") && sent.contains("sign="));
        assertTrue(enterDataSaved());
    }

    @Test
    public void otherRoleDataSendsNoEnterData() throws Exception {
        init();

        // Type 1 is kept as the data type but sends no request.
        setGameData(1);

        assertNull(request("/sdk/enter_data"));
        assertEquals(1, SPGameSDK.defaultSDK().getGameData().getDataType());
    }

    @Test
    public void aFailedEnterDataRequestLeavesEnterDataUnset() throws Exception {
        init();

        // No answer is set for enter_data, so the request is made but fails, and the flag stays
        // false.
        setGameData(2);

        assertTrue(request("/sdk/enter_data") != null);
        assertFalse(enterDataSaved());
    }

    @Test
    public void theTwelveRoleFieldsReachTheServer() throws Exception {
        answer("/sdk/role_data", "{}");
        init();

        // The first argument goes out as roleid and the last as custom.
        SPGameSDK.defaultSDK().setGameData("r1", "s9", "勇者", "10", "九区", "1", "2", "3", "4", "5", "6", "vip");
        settle();

        String sent = request("/sdk/role_data").getBody().readUtf8();
        assertTrue(sent.contains("roleid=r1") && sent.contains("custom=vip") && sent.contains("sign="));
    }

    @Test
    public void logoutReachesTheGameAndRemovesTheFloatButton() throws Exception {
        // Logout answers "1 注销成功", removes the float button and leaves the username empty.
        SPGameController.getInstance().setLogoutListener(this::record);
        init();
        login();
        results.clear();

        SPGameController.getInstance().logout();
        settle();

        assertEquals(asList("1 注销成功"), results);
        assertTrue(floatButtons().isEmpty());
        assertEquals("", SPGameSDK.defaultSDK().getUsername());
    }

    @Test
    public void theExitDialogConfirmsWith1AndCancelsWith404() throws Exception {
        init();
        results.clear();

        // Each exit shows a new dialog, so the latest dialog is always the one from the call just
        // made: left confirms with "1 退出游戏", right cancels with "404 取消退出".
        SPGameController.getInstance().exit(this::record);
        ((PayErrorDialog) ShadowDialog.getLatestDialog()).findViewById("btn_pay_error_left").performClick();
        SPGameController.getInstance().exit(this::record);
        ((PayErrorDialog) ShadowDialog.getLatestDialog()).findViewById("btn_pay_error_right").performClick();

        assertEquals(asList("1 退出游戏", "404 取消退出"), results);
    }

    @Test
    public void theChannelExitsAndLogsOutWhenItLoggedThePlayerIn() throws Exception {
        // After a channel login, exit goes through the channel, which confirms at once without a
        // dialog, and logout reaches the listener through the channel's logout callback.
        answer("/sdk/login_sys", "{\"status\":0}");
        SPGameController.getInstance().setLogoutListener(this::record);
        init();
        results.clear();

        SPGameController.getInstance().exit(this::record);
        SPGameController.getInstance().logout();
        settle();

        assertEquals(asList("1 退出游戏", "1 注销成功"), results);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void resumeAndPauseReachTeaAgentWhenJrttIsOn() throws Exception {
        init();
        SPGameController.getInstance().onResume(activity);
        // With JRTT off, resume leaves nothing in the TeaAgent log.
        assertTrue(ShadowLog.getLogsForTag("TeaAgent").isEmpty());

        // As if the settings said JRTT=1.
        Field jrtt = GameApplication.class.getDeclaredField("jrttStatus");
        // jrttStatus is private, so reflection sets it to 1; after that, resume and pause each log
        // once under TeaAgent, giving 2.
        jrtt.setAccessible(true);
        jrtt.set(GameApplication.getInstance(), 1);
        SPGameController.getInstance().onResume(activity);
        SPGameController.getInstance().onPause(activity);

        assertEquals(2, ShadowLog.getLogsForTag("TeaAgent").size());
    }
}
