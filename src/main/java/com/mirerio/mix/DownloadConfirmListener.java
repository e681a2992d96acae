/*
 * Dialog button listener that dismisses the dialog, then passes its URL to
 * MIXViewActivity.startDownload.
 */
package com.mirerio.mix;

import android.content.DialogInterface;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	private final String url;

	DownloadConfirmListener(String url) {
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MIXViewActivity.startDownload(this.url);
	}
}
