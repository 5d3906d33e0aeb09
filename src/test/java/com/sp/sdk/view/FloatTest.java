/*
 * Covers the float button and the screens it leads to. A tap opens the menu and then the personal
 * centre, whose group link and exit button are checked; a drag snaps the button to the nearer
 * side, saves its place and opens the menu on screen. The password dialog is tested for success
 * and for each validation message, and the vouchers entry is tested for visibility. touch sends
 * synthetic events, personal() builds a fully set-up PersonalActivity, and view() finds a view by
 * its resource name.
 */
package com.sp.sdk.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sp.channel.utils.XResourceUtil;
import com.sp.sdk.SdkHarness;
import com.sp.sdk.activity.ModifyPasswordDialog;
import com.sp.sdk.activity.PersonalActivity;
import com.sp.sdk.core.SPGameController;
import com.sp.sdk.core.SPGameSDK;
import com.sp.sdk.utils.CommonUtil;
import com.sp.sdk.utils.PreferebceManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FloatTest extends SdkHarness {

    /**
     * Down time and event time are both now, with no meta state, so the button sees a fresh event.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private PersonalActivity personal() {
        // setup runs the full start-up, so the screen's fields are filled before it is read.
        return Robolectric.buildActivity(PersonalActivity.class, new Intent()).setup().get();
    }

    /**
     * Ids are resolved from names at run time through XResourceUtil, not from generated constants.
     */
    private View view(android.app.Activity screen, String id) {
        return screen.findViewById(XResourceUtil.getId(screen, id));
    }

    @Test
    public void theButtonsMenuOpensThePersonalCentreWhichSwitchesAccount() throws Exception {
        SPGameController.getInstance().setLogoutListener(this::record);
        init();
        login();
        View button = floatButtons().get(0);

        // A down and an up at the same point count as a tap, which opens the menu; the drag test
        // moves in between instead.
        touch(button, MotionEvent.ACTION_DOWN, 10, 100);
        touch(button, MotionEvent.ACTION_UP, 10, 100);
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(XResourceUtil.getId(activity, "tv_float_personal")).performClick();
        assertEquals(PersonalActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Choosing an entry also dismisses the menu.
        assertTrue(!menu.isShowing());

        PersonalActivity personal = personal();
        assertEquals("player001", ((TextView) view(personal, "tv_personal_username")).getText().toString());
        // The group number is answered only now, and the click fetches it and starts an activity
        // whose data carries uin=123456.
        answer("/sdk/qq_group", "{\"qq_group\":\"123456\"}");
        view(personal, "tv_personal_group").performClick();
        settle();
        assertTrue(shadowOf(personal).getNextStartedActivity().getDataString().contains("uin=123456"));
        results.clear();
        view(personal, "btn_personal_exit").performClick();
        // Running the main looper lets the posted exit work finish: the screen closes, the game
        // gets "1 注销成功" and the float button is removed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(personal.isFinishing());
        assertEquals(asList("1 注销成功"), results);
        assertTrue(floatButtons().isEmpty());
    }

    @Test
    public void aDraggedButtonKeepsToTheNearerSideIsSavedAndOpensItsMenuOnTheScreen() throws Exception {
        init();
        login();
        View button = floatButtons().get(0);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

        touch(button, MotionEvent.ACTION_DOWN, 10, 100);
        // Dropping at screenWidth - 40, past the middle, snaps the button right; idling 3 seconds
        // lets the delayed main-thread work after the drop run.
        touch(button, MotionEvent.ACTION_MOVE, screenWidth - 40, 200);
        touch(button, MotionEvent.ACTION_UP, screenWidth - 40, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        PreferebceManager saved = new PreferebceManager(activity);
        assertTrue(saved.isDisplayRight());
        // The saved x is screenWidth minus the button's width, flush with the right edge, and the
        // drag opened no menu.
        assertEquals(screenWidth - button.getWidth(), (int) saved.getFloatX());
        assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow() == null);

        touch(button, MotionEvent.ACTION_DOWN, 10, 100);
        touch(button, MotionEvent.ACTION_UP, 10, 100);
        shadowOf(Looper.getMainLooper()).idle();
        View menu = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // The menu's place is given against the button's window: it ends at the button, on the screen.
        int menuX = ((WindowManager.LayoutParams) menu.getRootView().getLayoutParams()).x;
        assertEquals(0, menuX + menu.getWidth());
        assertTrue(saved.getFloatX() + menuX >= 0);
    }

    @Test
    public void thePasswordChangeUpdatesTheRememberedAccount() throws Exception {
        // A string status "0" with an empty msg counts as success.
        answer("/user/find_password", "{\"status\":\"0\",\"msg\":\"\"}");
        init();
        login();
        ModifyPasswordDialog dialog = new ModifyPasswordDialog(activity);
        dialog.show();
        assertEquals("player001", ((TextView) dialog.findViewById("tv_modifypwd_username")).getText().toString());

        ((EditText) dialog.findViewById("et_modifypwd_newpwd")).setText("abcd1234");
        ((EditText) dialog.findViewById("et_modifypwd_repeatpwd")).setText("abcd1234");
        dialog.findViewById("btn_modifypwd_modify").performClick();
        settle();

        // The remembered password for player001 is replaced, and the toast text, including its
        // spaces, must match exactly.
        assertEquals("abcd1234", CommonUtil.getLoginAccount("player001").password);
        assertEquals(" 密码修改成功 ", ShadowToast.getTextOfLatestToast());
        assertTrue(!dialog.isShowing());
        String sent = request("/user/find_password").getBody().readUtf8();
        assertTrue(sent.contains("do=reset") && sent.contains("newpassword=abcd1234"));
    }

    @Test
    public void thePasswordChangeChecksTheNewPassword() throws Exception {
        init();
        login();
        ModifyPasswordDialog dialog = new ModifyPasswordDialog(activity);
        dialog.show();
        // In order: empty; 3 characters, too short; 16, over the 15 limit; an underscore counted
        // as a special character; an empty repeat; a mismatched repeat. Each gives its own toast,
        // and none reaches the server.
        String[][] cases = {{"", ""}, {"abc", "abc"}, {"abcdefghijklmnop", "abcdefghijklmnop"},
                {"abc_123", "abc_123"}, {"abcd1234", ""}, {"abcd1234", "abcd12345"}};
        List<String> messages = new ArrayList<>();
        for (String[] c : cases) {
            ((EditText) dialog.findViewById("et_modifypwd_newpwd")).setText(c[0]);
            ((EditText) dialog.findViewById("et_modifypwd_repeatpwd")).setText(c[1]);
            dialog.findViewById("btn_modifypwd_modify").performClick();
            messages.add(ShadowToast.getTextOfLatestToast());
        }

        assertEquals(asList("密码为空,请重新输入", "密码不能小于4位", "密码不能大于15位",
                "密码不能含有特殊字符，请重新输入", "请再次输入密码", "密码输入不一致"), messages);
        assertTrue(request("/user/find_password") == null);
    }

    @Test
    public void theVouchersEntryShowsOnlyWhenVouchersAreOpen() throws Exception {
        // The static flag is read when the screen is built, so each screen is built after setting
        // it: 0 hides the entry and 1 shows it.
        SPGameSDK.vouchersStatus = 0;
        assertEquals(View.GONE, view(personal(), "lly_vouchers").getVisibility());
        SPGameSDK.vouchersStatus = 1;
        assertEquals(View.VISIBLE, view(personal(), "lly_vouchers").getVisibility());
    }
}
