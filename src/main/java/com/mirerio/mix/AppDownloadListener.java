/*
 * Handles downloads started from a WebView by running an AppDownloadTask for each new URL. The
 * shared MIXViewActivity.downloadingUrls collection keeps a URL from starting twice: a repeated
 * URL only shows a 'downloading...' toast.
 */
package com.mirerio.mix;

import android.content.Context;
import android.webkit.DownloadListener;
import android.widget.Toast;

final class AppDownloadListener implements DownloadListener {
	private final Context context;

	AppDownloadListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition,
									  String mimeType, long contentLength) {

		/** APP下载 **/
		if (MIXViewActivity.downloadingUrls.contains(url)) {
			Toast.makeText(MIXViewActivity.context, "正在下载...", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The URL is recorded before the task starts, so a second tap during the download is
			// caught above; this listener never removes it.
			MIXViewActivity.downloadingUrls.add(url);
			Toast.makeText(MIXViewActivity.context, "开始下载...", Toast.LENGTH_SHORT).show();
			new AppDownloadTask(this.context).execute(url);
		}

	}
}
