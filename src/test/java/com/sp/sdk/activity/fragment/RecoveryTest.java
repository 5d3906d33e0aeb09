/*
 * Robolectric tests of password recovery and of the accounts remembered on the device: the
 * phone-code and security-question resets reached from SPFindPasswordActivity, the messages that
 * name empty fields before anything is sent, a refused code request and the countdown's end, the
 * account list, and the account picker with its delete confirmation. They read fragment fields
 * such as mBtnValidateCode and remain directly, and seed accounts through CommonUtil.
 */
package com.sp.sdk.activity.fragment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sp.channel.utils.XResourceUtil;
import com.sp.sdk.SdkHarness;
import com.sp.sdk.activity.AccountFindActivity;
import com.sp.sdk.activity.FindPasswordActivity;
import com.sp.sdk.activity.SPFindPasswordActivity;
import com.sp.sdk.entity.Account;
import com.sp.sdk.utils.CommonUtil;
import com.sp.sdk.view.MultiAccountPopupWindow;
import com.sp.sdk.view.SPQuestionDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RecoveryTest extends SdkHarness {
    /**
     * Set by openRecovery; fragment() reads it, so openRecovery must run first.
     */
    private FindPasswordActivity screen;

    /** Opens password recovery from its entry screen, as the player does. */
    private BaseFragment openRecovery() {
        // The username extra reaches the entry screen; the intent it started on the
        // forgot-password click builds FindPasswordActivity, so that intent's extras come through.
        SPFindPasswordActivity entry = Robolectric.buildActivity(SPFindPasswordActivity.class,
                new Intent().putExtra("username", "player001")).setup().get();
        entry.findViewById(XResourceUtil.getId(entry, "im_forget_password")).performClick();
        screen = Robolectric.buildActivity(FindPasswordActivity.class,
                shadowOf(entry).getNextStartedActivity()).setup().get();
        return fragment();
    }

    private BaseFragment fragment() {
        // Returns whatever fragment sits in fl_findpwd_content now, so after a tab switch it must
        // be called once the main looper has idled.
        return (BaseFragment) screen.getSupportFragmentManager()
                .findFragmentById(XResourceUtil.getId(screen, "fl_findpwd_content"));
    }

    private static void type(BaseFragment fragment, String id, String text) {
        ((EditText) fragment.findViewById(id)).setText(text);
    }

    private static String text(BaseFragment fragment, String id) {
        return ((TextView) fragment.findViewById(id)).getText().toString();
    }

    /**
     * Each save puts the account first, so saving alice and then bob lists bob first.
     */
    private static void saveAccount(String userName, int gameId) {
        Account account = new Account();
        account.userName = userName;
        account.gameId = gameId;
        account.updateTime = 1700000000000L;
        CommonUtil.saveLoginAccount(account);
    }

    @Test
    public void thePhoneCodeResetsThePassword() throws Exception {
        answer("/user/find_password", "{\"status\":\"0\"}");
        init();
        login();
        MobileFindFragment mobile = (MobileFindFragment) openRecovery();
        assertEquals("player001", text(mobile, "et_mobilefind_username"));

        mobile.findViewById("btn_mobilefind_code").performClick();
        settle();
        // 59秒 is the first tick of the countdown that starts after the code request succeeds; the
        // button stays disabled while it runs.
        await(() -> text(mobile, "btn_mobilefind_code").equals("59秒"));
        assertFalse(mobile.mBtnValidateCode.isEnabled());
        // Cancels the countdown so its ticks do not run during the rest of the test.
        mobile.getTimer().cancel();
        type(mobile, "et_mobilefind_code", "123456");
        type(mobile, "et_mobilefind_newpwd", "newpass1");
        mobile.findViewById("btn_mobilefind_submit").performClick();
        settle();

        List<String> steps = new ArrayList<>();
        // Keeps the step digit of each request whose body has do=cellphone, in sending order.
        // readUtf8 drains each body's buffer, so a body can be read only once per test.
        for (int i = 0; i < requests.size(); i++) {
            String body = requests.get(i).getBody().readUtf8();
            if (body.contains("do=cellphone")) {
                steps.add(body.replaceAll(".*step=(\\d).*", "$1"));
            }
        }
        // The code click and the submit together send steps 3, 4 and 5 in that order.
        assertEquals(asList("3", "4", "5"), steps);
        // The reset also updates the password of the remembered account.
        assertEquals("newpass1", CommonUtil.getLoginAccount("player001").password);
        assertEquals(" 密码重置成功 ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSecurityQuestionResetsThePassword() throws Exception {
        answer("/user/find_password", "{\"status\":\"0\"}");
        init();
        login();
        openRecovery();
        // Idling lets the switch to the question form take effect before fragment() reads it.
        screen.findViewById(XResourceUtil.getId(screen, "tv_findpwd_question")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        QuestionFindFragment question = (QuestionFindFragment) fragment();

        question.findViewById("iv_questionfind_select").performClick();
        SPQuestionDialog dialog = (SPQuestionDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById("rly_question3").performClick();
        // Choosing a row closes the dialog and writes its question into the form.
        assertFalse(dialog.isShowing());
        assertEquals("您的出生地是？", text(question, "tv_questionfind_question"));
        type(question, "et_questionfind_answer", "北京");
        type(question, "et_questionfind_newpwd", "newpass2");
        question.findViewById("btn_questionfind_submit").performClick();
        settle();

        // The answer is sent form-encoded as the UTF-8 percent escapes of the typed text.
        assertTrue(request("/user/find_password").getBody().readUtf8().contains("answer=%E5%8C%97%E4%BA%AC"));
        assertEquals("newpass2", CommonUtil.getLoginAccount("player001").password);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theAccountListShowsTheAccountsOfThisDevice() {
        saveAccount("alice", 1001);
        saveAccount("bob", 1002);

        // The list shows accounts of both games, 1001 and 1002, latest first.
        AccountFindActivity accounts = Robolectric.buildActivity(AccountFindActivity.class).setup().get();
        ListView list = accounts.findViewById(XResourceUtil.getId(accounts, "lv_login_account"));

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("bob", ((Account) list.getAdapter().getItem(0)).userName);
        TextView name = list.getAdapter().getView(1, null, list).findViewById(com.sp.sdk.logic.R.id.user_name);
        assertEquals("alice", name.getText().toString());
    }

    @Test
    public void thePickerListsTheGamesAccountsPicksOneAndDeletesOne() throws Exception {
        // Of the three accounts, only alice and bob have game 1001, which matches the two rows
        // asserted below; init comes before the picker is built.
        init();
        saveAccount("alice", 1001);
        saveAccount("bob", 1001);
        saveAccount("carol", 1002);
        List<Account> picked = new ArrayList<>();

        MultiAccountPopupWindow picker = new MultiAccountPopupWindow(activity, 0);
        picker.setOnItemClickListener(picked::add);
        // Showing the popup and idling the looper lay out the rows measured below.
        picker.showAsDropDown(activity.getWindow().getDecorView());
        ListView list = (ListView) picker.findViewById(XResourceUtil.getId(activity, "cs_lv_miltiaccount"));
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        // The picker keeps its layout's 280dp, and each row's delete button ends the row.
        View row = list.getChildAt(0);
        // The width is 280dp in pixels, rounded; at density 2.0 that is 560.
        assertEquals(Math.round(280 * activity.getResources().getDisplayMetrics().density), list.getWidth());
        assertEquals(list.getWidth(), row.getWidth());
        assertEquals(row.getWidth() - row.getPaddingRight(),
                row.findViewById(com.sp.sdk.logic.R.id.delete_account).getRight());
        // Position 1 is alice, because bob was saved later and comes first; a pick closes the
        // picker.
        list.performItemClick(null, 1, 1);
        assertEquals("alice", picked.get(0).userName);
        assertFalse(picker.isShowing());

        // Deleting bob's row asks for confirmation, and the positive button carries it out.
        list.getAdapter().getView(0, null, list).findViewById(com.sp.sdk.logic.R.id.delete_account).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, list.getAdapter().getCount());
        assertEquals(null, CommonUtil.getLoginAccount("bob"));
        // Alice and carol remain stored, so carol of the other game is kept though the picker
        // never listed her.
        assertEquals(2, CommonUtil.getLoginAccounts().size());
    }

    @Test
    public void emptyFieldsAreNamedBeforeAnyRequest() throws Exception {
        // No login here: the field checks run before any request.
        init();
        MobileFindFragment mobile = (MobileFindFragment) openRecovery();
        List<String> messages = new ArrayList<>();
        // Expected order: the code button names the username, submit names the code, and after a
        // code is typed submit names the new password.
        type(mobile, "et_mobilefind_username", "");
        mobile.findViewById("btn_mobilefind_code").performClick();
        messages.add(ShadowToast.getTextOfLatestToast());
        mobile.findViewById("btn_mobilefind_submit").performClick();
        messages.add(ShadowToast.getTextOfLatestToast());
        type(mobile, "et_mobilefind_code", "1");
        mobile.findViewById("btn_mobilefind_submit").performClick();
        messages.add(ShadowToast.getTextOfLatestToast());

        screen.findViewById(XResourceUtil.getId(screen, "tv_findpwd_question")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        QuestionFindFragment question = (QuestionFindFragment) fragment();
        type(question, "et_questionfind_username", "");
        // Each pass submits, records the message for the first missing field, then fills that
        // field; the empty entry stands for the question, chosen through the dialog's rly_question
        // row.
        String[] fill = {"et_questionfind_username", "", "et_questionfind_answer", "et_questionfind_newpwd"};
        for (String id : fill) {
            question.findViewById("btn_questionfind_submit").performClick();
            messages.add(ShadowToast.getTextOfLatestToast());
            if (id.isEmpty()) {
                question.findViewById("iv_questionfind_select").performClick();
                ((SPQuestionDialog) ShadowDialog.getLatestDialog()).findViewById("rly_question").performClick();
            } else {
                type(question, id, "x");
            }
        }

        assertEquals(asList("请输入用户名", "请输入验证码", "请输入新密码",
                "请输入用户名", "请选择密保问题", "请输入密保答案", "请输入新密码"), messages);
        // A null result shows no find_password request ever reached the server.
        assertTrue(request("/user/find_password") == null);
    }

    @Test
    public void aRefusalIsShownAndTheCountdownsEndReenablesTheButton() throws Exception {
        // Status "1" is a refusal whose msg is shown as the toast, and the button stays enabled.
        answer("/user/find_password", "{\"status\":\"1\",\"msg\":\"该账号未绑定手机\"}");
        init();
        MobileFindFragment mobile = (MobileFindFragment) openRecovery();
        Button code = mobile.mBtnValidateCode;

        code.performClick();
        settle();
        assertEquals("该账号未绑定手机", ShadowToast.getTextOfLatestToast());
        assertTrue(code.isEnabled());

        answer("/user/find_password", "{\"status\":\"0\"}");
        code.performClick();
        // Lowering remain right after the click leaves the countdown only a couple of ticks, so
        // await sees it end quickly instead of waiting out 60.
        mobile.remain = 2;
        settle();
        assertFalse(code.isEnabled());
        await(code::isEnabled);
        assertEquals(" 获取验证码 ", code.getText().toString());
        // When the countdown ends the button's text and remain go back to their starting values,
        // ready for the next request.
        assertEquals(60, mobile.remain);
    }
}
