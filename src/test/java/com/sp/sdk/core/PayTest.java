/*
 * Drives the game's pay call through each way it can end: the official server order, the channel's
 * own billing, pay switched off, a failed switch request and a refused order. Each test sets its
 * canned server answers before init, so the order of answer, init, login and pay matters. The
 * helpers share the harness's results list, where each callback appears as its code and message,
 * and read Robolectric's latest dialog.
 */
package com.sp.sdk.core;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.sp.channel.activity.CommonWebView;
import com.sp.sdk.SdkHarness;
import com.sp.sdk.view.PayErrorDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PayTest extends SdkHarness {

    /**
     * Clearing results first means only this pay's callbacks are asserted, not those from init or
     * login; settle lets the queued work finish before the caller checks anything.
     */
    private void pay() throws Exception {
        results.clear();
        // The amount "6" and id "order-7" come back in the posted order as money=6 and
        // extend=order-7.
        SPGameController.getInstance().pay("order-7", "元宝", "6", "p1", this::record);
        settle();
    }

    /**
     * The cast holds only while the SDK's pay error dialog is the last one shown; any other dialog
     * shown later would make this throw.
     */
    private PayErrorDialog dialog() {
        return (PayErrorDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theOfficialPayReachesTheServerAndItsUnpaidAnswerTheGame() throws Exception {
        // A pay_status of 1 opens the official route, and the order answer's status and msg reach
        // the game unchanged, as "0 未支付".
        answer("/sdk/pay_status", "{\"status\":1}");
        answer("/sdk/pay", "{\"status\":0,\"msg\":\"未支付\"}");
        init();
        login();

        pay();

        assertEquals(asList("0 未支付"), results);
        assertEquals("6", SPGameSDK.defaultSDK().getPayOrder().getMoney());
        String order = request("/sdk/pay").getBody().readUtf8();
        assertTrue(order.contains("money=6") && order.contains("extend=order-7") && order.contains("sign="));
    }

    @Test
    public void theChannelPaysWhenItLoggedThePlayerIn() throws Exception {
        // Once login_sys answers 0, the channel logged the player in and pays itself;
        // SPChannelAPI.pay answers "0 未支付", and pay_status is never asked.
        answer("/sdk/login_sys", "{\"status\":0}");
        init();

        pay();

        assertEquals(asList("0 未支付"), results);
        assertEquals(null, request("/sdk/pay_status"));
    }

    @Test
    public void payOffShowsTheErrorDialogWhoseCloseAnswers404() throws Exception {
        // A pay_status of 0 turns pay off: the dialog shows the server-side notice, and its right
        // button closes it and answers the game with 404 and the same text.
        answer("/sdk/pay_status", "{\"status\":0}");
        init();

        pay();
        assertEquals("支付暂未开通，请联系客服", ((TextView) dialog().findViewById("tv_pay_error_msg")).getText().toString());
        dialog().findViewById("btn_pay_error_right").performClick();
        settle();

        assertEquals(asList("404 支付暂未开通，请联系客服"), results);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void aFailedSwitchRequestGoesOnWithPayOffAndCustomerServiceOpens() throws Exception {
        // With no answers set, the switch request fails and pay goes on as if switched off; the
        // left button opens CommonWebView and sends the game nothing.
        init();

        pay();
        dialog().findViewById("btn_pay_error_left").performClick();

        assertTrue(results.isEmpty());
        assertFalse(dialog().isShowing());
        assertEquals(CommonWebView.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedOrderShowsTheServersMessage() throws Exception {
        // A negative status keeps the dialog open with the server's msg instead of answering the
        // game.
        answer("/sdk/pay_status", "{\"status\":1}");
        answer("/sdk/pay", "{\"status\":-1,\"msg\":\"订单金额错误\"}");
        init();

        pay();

        assertTrue(dialog().isShowing());
        assertEquals("订单金额错误", ((TextView) dialog().findViewById("tv_pay_error_msg")).getText().toString());
    }
}
