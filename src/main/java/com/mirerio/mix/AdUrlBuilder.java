/*
 * Assembles the query-string URLs the SDK sends to the ad server for ad fetches, open-ad requests,
 * failure stats, activity stats and the installed-app list. Every builder includes
 * buildCommonParams, which reads the app id stored by init, then adds screen, locale and OS
 * details, so init must run before any builder. Free-text values go through URLEncoder, and then
 * each '+' becomes '%20', so a space is sent as %20. The two static fields hold all the state,
 * shared by every caller.
 */
package com.mirerio.mix;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class AdUrlBuilder {
	/**
	 * Set only by init; it is encoded into every URL as spid.
	 */
	private static String appId;
	/**
	 * Sent as channel_id; it stays at this default unless init finds a nonzero mixChannel
	 * meta-data value.
	 */
	private static String channelId = "10000";

	/**
	 * Builds the activity stats URL; MixUtil.appendAppActivity fills activityParams, which goes
	 * between the common params and the initial flag.
	 */
	protected static String buildStatsActivityUrl() {
		StringBuilder activityParams = new StringBuilder();
		MixUtil.appendAppActivity(activityParams, new StringBuilder());
		StringBuilder url = new StringBuilder();
		try {
			url.append("http://api.adserver.example").append("/stats_app_activity.php?")
					.append(buildCommonParams()).append(activityParams).append("&initial=" + MixPrefs.getInitial())
					.append("&channel_id=" + channelId)
					.append("&wpoint=" + MixUtil.getWidthPoint())
					.append("&hpoint=" + MixUtil.getHeightPoint())
					.append("&width=" + MixUtil.getScreenWidth())
					.append("&height=" + MixUtil.getScreenHeight())
					.append("&os_lang=" + URLEncoder.encode(MixUtil.getOsLanguage(), "UTF-8").replaceAll("\\+", "%20"))
					.append("&os_ver=" + URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8").replaceAll("\\+", "%20"));
		} catch (UnsupportedEncodingException ignored) {
			// UTF-8 is always supported on Java platforms, so this branch is not reached in
			// practice; if it were, the partly built URL would be returned.
			;
		}
		return url.toString();
	}

	/**
	 * Builds the ad request URL for one placement; the name is percent-encoded, so 'main menu' is
	 * sent as pm=main%20menu.
	 */
	protected static String buildGetAdUrl(String placementName) {
		StringBuilder url = new StringBuilder();

		try {
			url.append("http://api.adserver.example").append("/get_ad.php?")
					.append(buildCommonParams()).append("&pm=" + URLEncoder.encode(placementName, "UTF-8").replaceAll("\\+", "%20"))
					.append("&wpoint=" + MixUtil.getWidthPoint()).append("&hpoint=" + MixUtil.getHeightPoint())
					.append("&channel_id=" + channelId).append("&width=" + MixUtil.getScreenWidth())
					.append("&height=" + MixUtil.getScreenHeight())
					.append("&os_lang=" + URLEncoder.encode(MixUtil.getOsLanguage(), "UTF-8").replaceAll("\\+", "%20"))
					.append("&os_ver=" + URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8").replaceAll("\\+", "%20"))
					.append("&SD=" + MixUtil.getSdCardState());
		} catch (UnsupportedEncodingException ignored) {
			;
		}

		MixLog.debug(url.toString());
		return url.toString();
	}

	/**
	 * Builds the failure stats URL. mixAd must be non-null because its oid, activityId and
	 * errorNum are read directly, and errorMsg is appended without encoding. The aid, pid, ptype,
	 * o_aid, act_type and show_type keys are sent with empty values.
	 */
	protected static String buildStatsFailUrl(String placementName, MixAd mixAd, String errorMsg) {
		StringBuilder url = new StringBuilder();

		try {
			url.append("http://api.adserver.example").append("/stats_fail.php?")
					.append(buildCommonParams()).append("&pm=" + URLEncoder.encode(placementName, "UTF-8").replaceAll("\\+", "%20"))
					.append("&aid=&pid=&ptype=&o_aid=&act_type=")
					.append("&oid=" + mixAd.oid).append("&activity_id=" + mixAd.activityId)
					.append("&wpoint=" + MixUtil.getWidthPoint()).append("&hpoint=" + MixUtil.getHeightPoint())
					.append("&width=" + MixUtil.getScreenWidth()).append("&height=" + MixUtil.getScreenHeight())
					.append("&os_lang=" + URLEncoder.encode(MixUtil.getOsLanguage(), "UTF-8").replaceAll("\\+", "%20"))
					.append("&os_ver=" + URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8").replaceAll("\\+", "%20"))
					.append("&show_type=&header_only=1")
					.append("&channel_id=" + channelId)
					.append("&G-ErrorNum=" + mixAd.errorNum).append("&type=" + errorMsg)
					.append("&SD=" + MixUtil.getSdCardState());
		} catch (UnsupportedEncodingException ignored) {
			;
		}

		MixLog.debug(url.toString());
		return url.toString();
	}

	/**
	 * Builds the open-ad URL; headerOnly decides between asking for the header only and sending
	 * the ad's ids.
	 */
	protected static String buildGetOpenAdUrl(boolean headerOnly, String placementName, MixAd mixAd) {
		StringBuilder url = new StringBuilder();

		try {
			url.append("http://api.adserver.example").append("/get_open_ad.php?")
					.append(buildCommonParams()).append("&wpoint=" + MixUtil.getWidthPoint())
					.append("&hpoint=" + MixUtil.getHeightPoint())
					.append("&pm=" + URLEncoder.encode(placementName, "UTF-8").replaceAll("\\+", "%20"))
					.append("&width=" + MixUtil.getScreenWidth())
					.append("&height=" + MixUtil.getScreenHeight())
					.append("&os_lang=" + URLEncoder.encode(MixUtil.getOsLanguage(), "UTF-8").replaceAll("\\+", "%20"))
					.append("&os_ver=" + URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8").replaceAll("\\+", "%20"));
		} catch (UnsupportedEncodingException ignored) {
			;
		}

		// oid and activity_id go in only for a full request that has an ad, so a null mixAd is
		// accepted.
		if (!headerOnly && mixAd != null) {
			url.append("&oid=" + mixAd.oid).append("&activity_id=" + mixAd.activityId);
		}

		// With headerOnly true the URL ends in &header_only=1&channel_id=...&SD=...; with false
		// the header_only key is left out entirely.
		url.append(headerOnly?"&header_only=1":"").append("&channel_id="+channelId)
				.append("&SD=" + MixUtil.getSdCardState());
		MixLog.debug(url.toString());
		return url.toString();
	}

	/**
	 * Stores the app id and reads the optional integer mixChannel from the application's manifest
	 * meta-data; any lookup failure is logged, and the current channel id is kept.
	 */
	protected static void init(Context context, String myAppId) {
		appId = myAppId;

		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			int myChannelId = 0;
			if (appInfo.metaData != null && appInfo.metaData.containsKey("mixChannel")) {
				myChannelId = appInfo.metaData.getInt("mixChannel");
			}

			// Zero stands for absent, so a meta-data value of 0 also keeps the default '10000',
			// while a value of 25 becomes '25'.
			if (myChannelId != 0) {
				channelId = String.valueOf(myChannelId);
			}
		} catch (Exception ignored) {
			MixLog.error("Get MIX channel error");
		}

	}

	/**
	 * Builds the all-app-list URL; the type key comes first and ends in '&' because the common
	 * params start without one.
	 */
	protected static String buildAllAppListUrl() {
		StringBuilder url = new StringBuilder();
		try {
			url.append("http://api.adserver.example").append("/userinfo.php?").append("type=stats_all_app_list&").append(buildCommonParams())
					.append("&width=" + MixUtil.getScreenWidth())
					.append("&height=" + MixUtil.getScreenHeight())
					.append("&os_lang=" + URLEncoder.encode(MixUtil.getOsLanguage(), "UTF-8").replaceAll("\\+", "%20"))
					.append("&os_ver=" + URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8").replaceAll("\\+", "%20"))
					.append("&initial=" + MixPrefs.getInitial())
					.append("&channel_id=" + channelId)
					.append("&wpoint=" + MixUtil.getWidthPoint())
					.append("&hpoint=" + MixUtil.getHeightPoint());
		} catch (UnsupportedEncodingException ignored) {
			;
		}

		return url.toString();
	}

	/**
	 * Returns the device and app parameters shared by every URL. The string starts with client=2
	 * and has no leading '&', so callers place it right after '?' or after their own '&'.
	 */
	private static String buildCommonParams()
			throws UnsupportedEncodingException {
		// '1' when Wi-Fi is connected, '0' otherwise.
		String wifiStr = !MixUtil.isWifiConnected() ? "0" : "1";
		StringBuilder url = new StringBuilder();
		// appId is encoded here, so init must already have set it; the MAC and jailbreak values
		// below are appended without encoding.
		url.append("client=2").append("&spid=" + URLEncoder.encode(appId, "UTF-8").replaceAll("\\+", "%20"))
				.append("&gh_ver=2.0.5")
				.append("&app_pkg=" + URLEncoder.encode(MixUtil.getAppPackage(), "UTF-8").replaceAll("\\+", "%20"))
				.append("&app_ver=" + URLEncoder.encode(MixUtil.getAppVersion(), "UTF-8").replaceAll("\\+", "%20"))
				.append("&uuid=" + URLEncoder.encode(MixUtil.getUuid(), "UTF-8").replaceAll("\\+", "%20"))
				.append("&deviceId=" + URLEncoder.encode(MixUtil.getDeviceId(), "UTF-8").replaceAll("\\+", "%20"))
				.append("&SSN=" + URLEncoder.encode(MixUtil.getSerialNumber(), "UTF-8").replaceAll("\\+", "%20"))
				.append("&AndroidId=" + URLEncoder.encode(MixUtil.getAndroidId(), "UTF-8").replaceAll("\\+", "%20"))
				.append("&pmodel=" + URLEncoder.encode(Build.MODEL, "UTF-8").replaceAll("\\+", "%20"))
				.append("&wifi=" + wifiStr)
				.append("&mac=" + MixUtil.getMacAddress())
				.append("&jailbreak=" + MixUtil.getJailbreakFlag());
		return url.toString();
	}
}
