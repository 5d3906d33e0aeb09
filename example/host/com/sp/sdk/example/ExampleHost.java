package com.sp.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.sp.server.StandInServer;

import java.io.FileInputStream;
import java.net.URI;
import java.time.Duration;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the host example under Robolectric, the Android host here, against the server stand-in
 * at the settings' BASE_URL: the game starts, logs in from its button and enters the game. Prints
 * what the SDK answered the game. Run: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        settings.load(new FileInputStream("src/main/assets/sp_config.properties"));
        StandInServer server = new StandInServer(settings.getProperty("APP_KEY"));
        server.start(URI.create(settings.getProperty("BASE_URL")).getPort());
        boolean ok = JUnitCore.runClasses(ExampleHost.class).wasSuccessful();
        server.stop();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        idle();
        ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle();
        game.pause().stop().destroy();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GameActivity.TAG)) {
            System.out.println("[game] " + item.msg);
        }
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
