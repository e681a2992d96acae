package com.mirerio.mix;

import android.app.Activity;
import android.content.pm.PackageInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** The SDK's entry for the host app: init once, then showAd for each placement. */
public final class MIXView {
	static MIXView instance;
	static Activity activity;
	static int adOption;
	static volatile boolean isLoading;
	private static MIXViewListener listener;
	MixAdManager adManager;

	public static void init(Activity activity, String appId) {
		MIXView.activity = activity;
		instance = new MIXView();
		instance.adManager = new MixAdManager();
		AdUrlBuilder.init(activity, appId);
		new UrlRequestThread(instance, AdUrlBuilder.buildStatsActivityUrl()).start();
		List<String> appList = new ArrayList<String>();
		for (PackageInfo info : activity.getPackageManager().getInstalledPackages(0)) {
			try {
				appList.add("&app_list[]=" + URLEncoder.encode(info.packageName, "UTF-8"));
			} catch (UnsupportedEncodingException ignored) {
				;
			}
		}
		new BatchReportThread(instance, appList, AdUrlBuilder.buildAllAppListUrl()).start();
	}

	public static void setListener(MIXViewListener listener) {
		MIXView.listener = listener;
	}

	static MIXViewListener getListener() {
		return listener;
	}

	public static void showAd(String placementName) {
		if (isLoading) {
			return;
		}
		isLoading = true;
		new AdLoadThread(instance, placementName).start();
	}
}
