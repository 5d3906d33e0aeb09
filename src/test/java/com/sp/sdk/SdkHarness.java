/*
 * Base for the Robolectric tests. Before each test it clears the SDK's static state, starts the
 * MockWebServer, points the BASE_URL config at it, installs default answers for the login-system
 * and login paths, and builds a fresh activity. Tests then call init and login, which wait through
 * settle, and assert on results, requests and the float buttons in the window manager.
 */
package com.sp.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.sp.channel.http.OkHttp;
import com.sp.sdk.core.GameApplication;
import com.sp.sdk.core.SPGameController;
import com.sp.sdk.core.SPGameSDK;
import com.sp.sdk.utils.ButtonUtil;
import com.sp.sdk.view.FloatLayout;
import com.sp.sdk.view.FloatManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Each test gets a fresh SDK, a game activity and the maker's server played by MockWebServer,
 * which answers each path with what answer() gave it (404 otherwise) and keeps every request.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkHarness {
    protected final MockWebServer server = new MockWebServer();
    protected final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    protected final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /** What the game's callbacks got, as "code msg", and whether each came on the UI thread. */
    protected final List<String> results = new CopyOnWriteArrayList<>();
    protected Activity activity;

    @Before
    public void startSdk() throws Exception {
        // Sets the private static mSPGameSDK to null so the SDK object left by an earlier test is
        // not reused.
        Field sdk = SPGameSDK.class.getDeclaredField("mSPGameSDK");
        sdk.setAccessible(true);
        sdk.set(null, null);
        // The clock restarts with each test, so an earlier test's click would pass for a double click.
        Field lastClick = ButtonUtil.class.getDeclaredField("lastId");
        lastClick.setAccessible(true);
        // With lastId 0, a first click on any view with a nonzero id is never taken as fast,
        // whatever lastClickTime holds.
        lastClick.setInt(null, 0);
        SPGameSDK.payStatus = 0;
        SPGameSDK.vouchersStatus = 0;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // Answers are looked up by encoded path only, so a query such as game=1001 does
                // not change which answer is given; answers and requests are concurrent
                // collections because dispatch runs on the server's threads.
                MockResponse answer = answers.get(request.getRequestUrl().encodedPath());
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The port is known only after start, so BASE_URL is set here, before any SDK request.
        config().put("BASE_URL", "http://127.0.0.1:" + server.getPort());
        answer("/sdk/login_sys", "{\"status\":1}");
        // Tests rely on this default answer's player001, s-1, t-1 and 1700000000.
        answer("/sdk/login", "{\"status\":\"0\",\"username\":\"player001\",\"sessionid\":\"s-1\",\"token\":\"t-1\",\"timestamp\":\"1700000000\"}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatManager.getInstance(activity).clean();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected Map<String, String> config() {
        return GameApplication.getInstance().getAssetPropConfig();
    }

    protected void answer(String path, String body) {
        answers.put(path, new MockResponse().setBody(body));
    }

    protected void record(int code, String msg) {
        // Example: code 1 with 登录成功 on the main looper gives "1 登录成功"; from an OkHttp thread the
        // suffix is added.
        results.add(code + " " + msg + (Looper.myLooper() == Looper.getMainLooper() ? "" : " (off the UI thread)"));
    }

    /** Initialises the SDK as the game does and waits for the server's switches. */
    protected void init() throws Exception {
        SPGameController.getInstance().onCreate(activity, null, SPGameController.ORIENTATION_VERTICAL, this::record);
        settle();
    }

    protected void login() throws Exception {
        SPGameController.getInstance().login(this::record);
        settle();
    }

    /** The float buttons shown over the game. */
    protected List<View> floatButtons() {
        List<View> views = new ArrayList<>();
        // Counts only FloatLayout views among all the views Robolectric's window manager holds for
        // this activity.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (view instanceof FloatLayout) {
                views.add(view);
            }
        }
        return views;
    }

    protected RecordedRequest request(String path) {
        // Returns the first request to that path in arrival order, or null when none came, which
        // tests use to show a request was never sent.
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                return request;
            }
        }
        return null;
    }

    /** Runs the UI thread until no request is in flight and nothing is left to run. */
    protected static void settle() throws InterruptedException {
        okhttp3.Dispatcher calls = OkHttp.getInstance(null).getClient().dispatcher();
        for (int i = 0; i < 500; i++) {
            if (calls.runningCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                // Checked again after idling because tasks run on the main looper can start new
                // calls; the 500 rounds of 10 ms end after about five seconds without failing the
                // test.
                if (calls.runningCallsCount() == 0) {
                    return;
                }
            }
            Thread.sleep(10);
        }
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Unlike settle, a condition still false after about five seconds fails the test through
        // the assertion.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
