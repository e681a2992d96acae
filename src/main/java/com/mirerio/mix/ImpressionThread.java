/*
 * Records an ad impression off the UI thread. The percent-encoded impression URL is decoded, then
 * screen size, OS language, OS version and the jailbreak flag are appended, and the result is
 * requested. The listener is then told that the ad was shown for the placement held in
 * MIXViewActivity.placementName, or that showing failed if encoding throws.
 */
package com.mirerio.mix;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

final class ImpressionThread extends Thread {
	private final String encodedUrl;

	ImpressionThread(String encodedUrl) {
		super();
		this.encodedUrl = encodedUrl;
	}

	@Override
	public final void run() {
		try {
			// The stored URL arrives percent-encoded, so '%26' becomes '&' here before more
			// parameters are added.
			String url = URLDecoder.decode(this.encodedUrl,"UTF-8");
			StringBuilder genUrl;
			if (url != null) {
				genUrl = new StringBuilder();
				genUrl.append(url).append("&width=" + MixUtil.getScreenWidth())
						.append("&height=" + MixUtil.getScreenHeight())
						.append("&os_lang=" + URLEncoder.encode(MixUtil.getOsLanguage(), "UTF-8").replaceAll("\\+", "%20"))
						.append("&os_ver=" + URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8").replaceAll("\\+", "%20"))
						.append("&jailbreak=" + MixUtil.getJailbreakFlag());
				MixUtil.sendRequest(genUrl.toString());
				if(MIXView.getListener() != null) {
					MIXView.getListener().mixViewDidShowAd(MIXViewActivity.placementName);
				}
				MixLog.debug("impression successful.");
			}
		} catch (UnsupportedEncodingException e) {
			// Only a decoding or encoding failure reports the ad as not shown.
			if(MIXView.getListener() != null) {
				MIXView.getListener().mixViewDidFailtoShowAd(MIXViewActivity.placementName);
			}
		}

	}

}
