/*
 * Sends one request to a fixed URL on a background thread; the view argument is not kept.
 */
package com.mirerio.mix;

final class UrlRequestThread extends Thread {
	private final String url;

	UrlRequestThread(MIXView view, String url) {
		super();
		this.url = url;
	}

	@Override
	public final void run() {
		MixUtil.sendRequest(this.url);
	}
}
