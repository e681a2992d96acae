package com.mirerio.mix;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class MixAdManager {
	/** The ad for placementName, with adContent null where it has none; null where the server can't be reached. */
	MixAd getAd(String placementName) {
		MixAd ad = new MixAd();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(AdUrlBuilder.buildGetAdUrl(placementName)).openConnection();
			conn.getResponseCode();
			ad.errorNum = conn.getHeaderFieldInt("G-ErrorNum", -1);
			ad.oid = conn.getHeaderField("G-Oid");
			ad.activityId = conn.getHeaderField("G-ActivityId");
			ad.adOption = conn.getHeaderFieldInt("G-AdOption", 0);
			ad.showUrl = conn.getHeaderField("G-ShowUrl");
			ad.clickUrl = conn.getHeaderField("G-ClickUrl");
			ad.durationUrl = conn.getHeaderField("G-DurationUrl");
			conn.disconnect();
		} catch (IOException e) {
			MixLog.error("Get ad error: " + e);
			return null;
		}
		if (ad.errorNum == 0) {
			ad.adUrl = AdUrlBuilder.buildGetOpenAdUrl(false, placementName, ad);
			ad.adContent = MixUtil.sendRequest(ad.adUrl);
		}
		if (ad.adContent == null) {
			MixUtil.sendRequest(AdUrlBuilder.buildStatsFailUrl(placementName, ad, ad.errorNum == 0 ? "get_open_ad" : "get_ad"));
		}
		return ad;
	}
}
