/*
 * Forwards the owning row's user name and position to the adapter's delete callback when the
 * dialog's positive button is pressed.
 */
package com.sp.sdk.logic;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener{
	
	final DeleteAccountClickListener owner;

	ConfirmDeleteListener(DeleteAccountClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// If no callback has been registered, confirming has no effect.
		if(owner.adapter.mClickListener != null){
			owner.adapter.mClickListener.onClickDeleteAccount(owner.userName, owner.position);
		}
	}	
}
