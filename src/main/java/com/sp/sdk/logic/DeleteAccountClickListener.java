/*
 * Shows a confirmation dialog when a row's delete icon is tapped. The two button listeners read
 * the adapter, user name and position held here through their owner reference, so only the
 * positive button reaches the adapter's delete callback.
 */
package com.sp.sdk.logic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class DeleteAccountClickListener implements View.OnClickListener{

	final MultiAccountAdapter adapter;
	final String userName;
	final int position;
	
	DeleteAccountClickListener(MultiAccountAdapter adapter, String userName, int position){
		this.adapter = adapter;
		this.userName = userName;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		AlertDialog dialog = new AlertDialog.Builder(adapter.getContext()).create();
		dialog.setTitle("删除历史账号？");
		dialog.setMessage("是否真的要删除当前历史账号？");
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new CancelDeleteListener(this));
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "删除", new ConfirmDeleteListener(this));
		dialog.show();
		
	}
	


}
