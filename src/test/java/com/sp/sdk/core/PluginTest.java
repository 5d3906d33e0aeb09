/*
 * Exercises the shell that loads the SDK core as a plugin: copying the bundled core, downloading
 * an update from update_path, the mobile-data prompt, stopping, a failed forced update, and
 * destroy. initShell serves the plugin config and a core whose body is "205", reports a wifi
 * network, then inits and waits. core() reads the version text the shell wrote to the destination
 * path, so the tests can tell which core was bound. The last test reaches the private
 * array-expanding helper by reflection.
 */
package com.sp.sdk.core;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sp.channel.utils.FileUtils;
import com.sp.sdk.SdkHarness;
import com.sp.sdk.utils.IOUtils;
import com.sp.sdk.utils.SDKManagerUtils;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class PluginTest extends SdkHarness {

    /**
     * Reporting wifi lets an update download without the confirm dialog that the off-wifi test
     * answers by hand.
     */
    private void initShell(String config) throws Exception {
        answer("/sdk/plugin_config", config);
        answer("/core", "205");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        InnerController.getInstance().init(activity, InnerController.ORIENTATION_VERTICAL, this::record);
        // The wait ends on a callback or on the activity finishing, because a failed forced update
        // gives no callback at all.
        await(() -> !results.isEmpty() || activity.isFinishing());
        settle();
    }

    /**
     * The trimmed file text is the bound core's version, for example "101" for the bundled core
     * and "205" for the downloaded one.
     */
    private String core() {
        return FileUtils.readFile(IOUtils.getDestPath(activity)).trim();
    }

    @Test
    public void theShellBindsTheBundledCoreWhichInitialisesAndLogsIn() throws Exception {
        // With no update_path the bundled core, version 101, is copied and bound, while the config
        // request carries version=100.
        initShell("{\"force\":0}");

        InnerController.getInstance().doLogin(this::record);
        settle();

        assertEquals(asList("1 初始化成功", "1 登录成功"), results);
        assertEquals("101", core());
        assertEquals(101, SDKManagerUtils.getSDKVersion(activity));
        assertTrue(request("/sdk/plugin_config").getRequestUrl().query().contains("version=100"));
    }

    @Test
    public void theBundledCoreIsCopiedOnlyOnce() throws Exception {
        // A core already at the destination, here "150", is kept rather than replaced by the
        // bundled 101.
        FileUtils.writeFile(IOUtils.getDestPath(activity), "150");

        initShell("{}");

        assertEquals("150", core());
        assertEquals(asList("1 初始化成功"), results);
    }

    @Test
    public void anUpdatePathIsDownloadedCopiedAndBound() throws Exception {
        // update_path points at the test server's /core, so its body "205" becomes the bound core;
        // getInitJson returns the config text exactly as served.
        initShell("{\"update_path\":\"http://127.0.0.1:" + server.getPort() + "/core\"}");

        assertEquals("205", core());
        assertEquals(asList("1 初始化成功"), results);
        assertEquals("{\"update_path\":\"http://127.0.0.1:" + server.getPort() + "/core\"}",
                InnerController.getInstance().getInitJson());
    }

    /**
     * No network is set here, so the shell asks before downloading; the dialog's positive button
     * starts the download, and "205" is bound.
     */
    @Test
    public void offWifiTheUpdateAsksOnTheUiThreadThenDownloads() throws Exception {
        answer("/sdk/plugin_config", "{\"update_path\":\"http://127.0.0.1:" + server.getPort() + "/core\"}");
        answer("/core", "205");

        // Robolectric's network is mobile unless a test sets it.
        InnerController.getInstance().init(activity, InnerController.ORIENTATION_VERTICAL, this::record);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !results.isEmpty());

        assertEquals("205", core());
        assertEquals(asList("1 初始化成功"), results);
    }

    @Test
    public void aStoppedUpdateFallsBackToTheBundledCore() throws Exception {
        // Stopping before init skips the update, so the bundled 101 is bound even though an
        // update_path is served.
        InnerController.stop();

        initShell("{\"update_path\":\"http://127.0.0.1:" + server.getPort() + "/core\"}");

        assertEquals("101", core());
        assertEquals(asList("1 初始化成功"), results);
    }

    @Test
    public void aFailedForcedUpdateClosesTheGame() throws Exception {
        // Nothing answers /missing, so the download fails; with force 1 the activity finishes and
        // the game gets no callback.
        initShell("{\"force\":1,\"update_path\":\"http://127.0.0.1:" + server.getPort() + "/missing\"}");

        assertTrue(activity.isFinishing());
        assertTrue(results.isEmpty());
    }

    @Test
    public void afterDestroyNoCallReachesTheCore() throws Exception {
        initShell("{}");
        results.clear();

        // After destory, a login call produces no callback at all.
        InnerController.getInstance().destory();
        InnerController.getInstance().doLogin(this::record);
        settle();

        assertTrue(results.isEmpty());
    }

    /** An object with an array field, as a class loader's path list holds its dex elements. */
    static class PathList {
        /**
         * The field name matches the one passed to the helper below, which finds the field by that
         * name.
         */
        Object[] dexElements = {"a", "b"};
    }

    @Test
    public void expandFieldArrayAppendsOrPrepends() throws Exception {
        // The method is static, so invoke takes null as its target.
        Method expand = BundlePathLoader.class.getDeclaredMethod("expandFieldArray",
                Object.class, String.class, Object[].class, boolean.class);
        expand.setAccessible(true);
        PathList list = new PathList();

        // true appends: {a, b} plus {c} gives {a, b, c}; false then prepends: {z} gives {z, a, b,
        // c}.
        expand.invoke(null, list, "dexElements", new Object[]{"c"}, true);
        assertArrayEquals(new Object[]{"a", "b", "c"}, list.dexElements);
        expand.invoke(null, list, "dexElements", new Object[]{"z"}, false);
        assertArrayEquals(new Object[]{"z", "a", "b", "c"}, list.dexElements);
    }
}
