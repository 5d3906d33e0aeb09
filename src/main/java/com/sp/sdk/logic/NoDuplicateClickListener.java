package com.sp.sdk.logic;

import android.view.View;

import com.sp.sdk.utils.ButtonUtil;

/**
 * A click listener that lets a fast repeat click on the same view through only once.
 */
public abstract class NoDuplicateClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (!ButtonUtil.isFastDoubleClick(v.getId())) {
			onNoDulicateClick(v);
		}
	}

	public abstract void onNoDulicateClick(View v);
}
