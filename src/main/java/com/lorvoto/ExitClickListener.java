/*
 * Dialog click handler that ends the whole process with status 0, whichever dialog button was
 * pressed.
 */
package com.lorvoto;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final YinsiActivity activity;

	ExitClickListener(YinsiActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		//退出
		System.exit(0);
	}
	
}
