// Stand-in for the maker's channel library (not served by any registry): the screens' base activity.
package com.sp.channel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * onCreate runs getExtraParams, loadViewLayout, findViewById, processLogic and setListener, in that order.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getExtraParams();
		loadViewLayout();
		findViewById();
		processLogic();
		setListener();
	}

	protected abstract void loadViewLayout();

	protected abstract void findViewById();

	protected abstract void processLogic();

	protected abstract void setListener();

	protected abstract void getExtraParams();
}
