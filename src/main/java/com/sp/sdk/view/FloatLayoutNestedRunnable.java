package com.sp.sdk.view;

class FloatLayoutNestedRunnable implements Runnable {
	final FloatLayout floatLayout;

	FloatLayoutNestedRunnable(FloatLayout floatLayout1) {
		floatLayout = floatLayout1;
	}

	@Override
	public void run() {
		// 2 is the value of FloatLayout.MOVE_SLOWLY.
		floatLayout.handler.sendEmptyMessage(2);
	}
}
