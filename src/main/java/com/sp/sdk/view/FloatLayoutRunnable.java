package com.sp.sdk.view;

class FloatLayoutRunnable implements Runnable {
	final FloatLayout floatLayout;

	FloatLayoutRunnable(FloatLayout floatLayout1) {
		floatLayout = floatLayout1;
	}

	@Override
	public void run() {
		// 2 is the value of FloatLayout.MOVE_SLOWLY, the same message FloatLayoutNestedRunnable
		// sends.
		floatLayout.handler.sendEmptyMessage(2);
	}
}
