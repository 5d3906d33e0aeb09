/*
 * Posted by FloatLayout between slide steps; when run, it sends MOVE_SLOWLY to continue the slide.
 */
package com.sp.sdk.view;

class FloatLayoutRunnable implements Runnable {
	final FloatLayout floatLayout;

	FloatLayoutRunnable(FloatLayout floatLayout) {
		this.floatLayout = floatLayout;
	}

	@Override
	public void run() {
		floatLayout.handler.sendEmptyMessage(FloatLayout.MOVE_SLOWLY);
	}
}
