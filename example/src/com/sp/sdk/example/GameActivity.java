/*
 * Builds a one-button screen, registers a logout listener and initialises the SDK controller
 * singleton in onCreate. Every lifecycle, new-intent, activity-result, back and permission event
 * is then forwarded to the same singleton with this activity. A button click starts a login, and a
 * login answer with code 1 is followed by reporting the role data. Each SDK answer goes to the log
 * under TAG, where the host harness reads it back after the run.
 */
package com.sp.sdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import com.sp.sdk.core.SPGameController;
import com.sp.sdk.core.callback.SPInitCallback;
import com.sp.sdk.core.callback.SPLoginCallback;
import com.sp.sdk.core.callback.SPLogoutCallback;
import com.sp.sdk.service.GameData;

/**
 * The host game example: initialises the SDK, logs in from its button, then reports entering the
 * game. Every answer of the SDK is logged under the tag "SPGame".
 */
public class GameActivity extends Activity {
    /**
     * Package-private so ExampleHost, in the same package, can fetch the log entries written under
     * this tag.
     */
    static final String TAG = "SPGame";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(v -> login());
        // The button is the only content view, so it is child 0 of android.R.id.content, which is
        // the view ExampleHost clicks.
        setContentView(login);
        // The logout listener is registered before the controller's onCreate call, so it is
        // already in place while initialisation runs.
        SPGameController.getInstance().setLogoutListener(new SPLogoutCallback() {
            @Override
            public void onResult(int code, String msg) {
                Log.i(TAG, "logout: " + code + " " + msg);
            }
        });
        SPGameController.getInstance().onCreate(this, savedInstanceState, SPGameController.ORIENTATION_VERTICAL,
                new SPInitCallback() {
                    @Override
                    public void onResult(int code, String msg) {
                        Log.i(TAG, "init: " + code + " " + msg);
                    }
                });
    }

    private void login() {
        SPGameController.getInstance().login(new SPLoginCallback() {
            @Override
            public void onResult(int code, String msg) {
                Log.i(TAG, "login: " + code + " " + msg);
                // Only code 1 counts as a logged-in result here; any other code is just logged and
                // no role data is sent.
                if (code == 1) {
                    // The second argument 2 is the data type, the value GameData documents as
                    // entering the game.
                    SPGameController.getInstance().setGameData(new GameData("1", "一区", "r1001", "勇者", "1"), 2);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        SPGameController.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SPGameController.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SPGameController.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SPGameController.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SPGameController.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SPGameController.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SPGameController.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SPGameController.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The SDK sees the back press before super.onBackPressed, which by default finishes the
        // activity.
        SPGameController.getInstance().onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SPGameController.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
