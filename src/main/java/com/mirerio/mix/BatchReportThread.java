/*
 * Sends the URLs of queued log entries to the server off the UI thread, joining them after a
 * shared base URL.
 */
package com.mirerio.mix;

import java.util.List;

final class BatchReportThread extends Thread {
	private final List<String> logUrls;
	private final String activityUrlBase;

	BatchReportThread(MIXView view, List<String> logUrls, String urlBase) {
		super();
		this.logUrls = logUrls;
		this.activityUrlBase = urlBase;
	}

	@Override
	public final void run() {
		if (this.logUrls != null) {
			// Sends the entries in batches of at most 20, each prefixed with the base URL.
			StringBuilder sb = new StringBuilder();
			sb.append(this.activityUrlBase);
			int itemCount = 0;
			for (int i = 0; i < this.logUrls.size(); i++) {
				itemCount++;
				sb.append(this.logUrls.get(i));
				// A request goes out once 20 entries are joined or the last entry is reached. For
				// example, 45 entries give requests of 20, 20 and 5, and an empty list sends
				// nothing. Entries are joined with no separator.
				if ((itemCount < 20) && (i != this.logUrls.size() - 1))
					continue;
				MixUtil.sendRequest(sb.toString());
				sb.delete(0, sb.length());
				sb.append(this.activityUrlBase);
				itemCount = 0;
			}
		}
	}
}
