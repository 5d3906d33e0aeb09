/*
 * Applies countdown ticks from CountdownTask on the handler's thread, writing the seconds left on
 * the code button or, when remain reaches 0, stopping the timer and restoring the button.
 */
package com.sp.sdk.activity.fragment;

import android.os.Handler;
import android.os.Message;

class MobileFindHandler extends Handler {
    final MobileFindFragment fragment;

    MobileFindHandler (MobileFindFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Messages other than 291 are ignored; at 0 the method returns before the seconds text is
        // written, so the button shows 获取验证码 instead of 0秒.
        if (message.what == 291) {
            if (this.fragment.remain == 0) {
                this.fragment.getTimer().cancel();
                // 已取消的Timer不能再次调度，下次发送时重新创建
                this.fragment.setTimer(null);
                this.fragment.remain = 60;
                this.fragment.mBtnValidateCode.setText(" 获取验证码 ");
                this.fragment.mBtnValidateCode.setEnabled(true);
                return;
            }
        } else {
            return;
        }
        this.fragment.mBtnValidateCode.setText(this.fragment.remain + "秒");
    }
}
