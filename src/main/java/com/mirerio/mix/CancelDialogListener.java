/*
 * Dialog button listener that only dismisses the dialog.
 */
package com.mirerio.mix;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
