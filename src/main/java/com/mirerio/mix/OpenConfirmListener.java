/*
 * Dialog button listener that dismisses the dialog, then passes its URL to
 * MIXViewActivity.openUrl.
 */
package com.mirerio.mix;

import android.content.DialogInterface;

final class OpenConfirmListener implements DialogInterface.OnClickListener {
	private final String url;

	OpenConfirmListener(String url) {
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MIXViewActivity.openUrl(this.url);
	}
}
