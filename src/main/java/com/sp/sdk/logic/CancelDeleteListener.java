/*
 * Does nothing when the delete dialog's negative button is pressed, so the dialog's own dismissal
 * is the only effect.
 */
package com.sp.sdk.logic;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener{
	
	final DeleteAccountClickListener owner;

	CancelDeleteListener(DeleteAccountClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
			
	}	
}
