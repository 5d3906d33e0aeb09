/*
 * Runnable that sends MOVE_SLOWLY to a FloatLayout's handler, triggering one more slide step.
 */
package com.sp.sdk.view;

class FloatLayoutNestedRunnable implements Runnable {
	final FloatLayout floatLayout;

	FloatLayoutNestedRunnable(FloatLayout floatLayout) {
		this.floatLayout = floatLayout;
	}

	@Override
	public void run() {
		floatLayout.handler.sendEmptyMessage(FloatLayout.MOVE_SLOWLY);
	}
}
