package com.mirerio.mix;

import java.util.List;

final class BatchReportThread extends Thread {
	private final List<String> logUrLs;
	private final String activiyUrlBase;

	BatchReportThread(MIXView view, List<String> logUrls, String urlBase) {
		super();
		this.logUrLs = logUrls;
		this.activiyUrlBase = urlBase;
	}

	@Override
	public final void run() {
		if (this.logUrLs != null) {
			// Sends the entries in batches of at most 20, each prefixed with the base URL.
			StringBuilder sb = new StringBuilder();
			sb.append(this.activiyUrlBase);
			int itemCount = 0;
			for (int i = 0; i < this.logUrLs.size(); i++) {
				itemCount++;
				sb.append(this.logUrLs.get(i));
				if ((itemCount < 20) && (i != this.logUrLs.size() - 1))
					continue;
				MixUtil.sendRequest(sb.toString());
				sb.delete(0, sb.length());
				sb.append(this.activiyUrlBase);
				itemCount = 0;
			}
		}
	}
}
