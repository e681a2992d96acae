package com.mirerio.mix;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

final class MixUtil {

	/** An HTTP GET; gives the answer as text, or null where it failed. */
	static String sendRequest(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				copy(in, out);
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			MixLog.error("Request " + url + " failed: " + e);
			return null;
		}
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
	}

	static void appendAppActivity(StringBuilder params, StringBuilder names) {
		ActivityManager am = (ActivityManager) MIXView.activity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				for (String pkg : process.pkgList) {
					names.append(names.length() == 0 ? "" : ",").append(pkg);
				}
			}
		}
		try {
			params.append("&app_activity=").append(URLEncoder.encode(names.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException ignored) {
			;
		}
	}

	private static DisplayMetrics metrics() {
		return MIXView.activity.getResources().getDisplayMetrics();
	}

	static int getScreenWidth() {
		return metrics().widthPixels;
	}

	static int getScreenHeight() {
		return metrics().heightPixels;
	}

	static int getWidthPoint() {
		return (int) (metrics().widthPixels / metrics().density);
	}

	static int getHeightPoint() {
		return (int) (metrics().heightPixels / metrics().density);
	}

	static String getOsLanguage() {
		return Locale.getDefault().getLanguage();
	}

	static int getSdCardState() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? 1 : 0;
	}

	static boolean isWifiConnected() {
		ConnectivityManager cm = (ConnectivityManager) MIXView.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifi != null && wifi.isConnected();
	}

	static String getAppPackage() {
		return MIXView.activity.getPackageName();
	}

	static String getAppVersion() {
		try {
			return orEmpty(MIXView.activity.getPackageManager().getPackageInfo(getAppPackage(), 0).versionName);
		} catch (Exception e) {
			return "";
		}
	}

	static String getUuid() {
		return MixPrefs.getUuid();
	}

	static String getDeviceId() {
		try {
			return orEmpty(((TelephonyManager) MIXView.activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	static String getSerialNumber() {
		return orEmpty(Build.SERIAL);
	}

	static String getAndroidId() {
		return orEmpty(Settings.Secure.getString(MIXView.activity.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	static String getMacAddress() {
		try {
			return orEmpty(((WifiManager) MIXView.activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress());
		} catch (Exception e) {
			return "";
		}
	}

	static int getJailbreakFlag() {
		for (String dir : new String[] { "/system/bin/", "/system/xbin/", "/sbin/" }) {
			if (new File(dir + "su").exists()) {
				return 1;
			}
		}
		return 0;
	}

	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}
}
