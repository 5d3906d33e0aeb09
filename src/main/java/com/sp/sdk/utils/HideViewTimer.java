/*
 * Countdown that hides a layout by setting it GONE once the full time has run out. Ticks do
 * nothing, so only the total duration matters; WindowUtils starts one at 5000 ms for the popup
 * bar.
 */
package com.sp.sdk.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;

final class HideViewTimer extends CountDownTimer {
	final RelativeLayout layout;
	HideViewTimer(long millisInFuture, long countDownInterval, RelativeLayout layout) {
		super(millisInFuture, countDownInterval);
		this.layout = layout;
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}

	@Override
	public void onFinish() {
		layout.setVisibility(View.GONE);
	}
}
