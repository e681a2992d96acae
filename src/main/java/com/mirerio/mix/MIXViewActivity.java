package com.mirerio.mix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/** The ad screen: shows the ad's HTML, reports it, and takes the user's taps on its links. */
public final class MIXViewActivity extends Activity {
	static Context context;
	static long openTime;
	static String durationUrl;
	static String placementName;
	static String adUrl;
	static String showUrl;
	static String oid;
	static String clickUrl;
	static final List<String> downloadingUrls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		openTime = SystemClock.elapsedRealtime();
		WebView webView = new WebView(this);
		webView.setDownloadListener(new AppDownloadListener(this));
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				onLinkTap(url);
				return true;
			}
		});
		setContentView(webView);
		webView.loadDataWithBaseURL(adUrl, getIntent().getStringExtra(AdShowRunnable.EXTRA_CONTENT), "text/html", "UTF-8", null);
		new ImpressionThread(showUrl).start();
	}

	private void onLinkTap(String url) {
		new UrlRequestThread(MIXView.instance, clickUrl).start();
		boolean download = url.endsWith(".apk");
		if (MIXView.adOption == 1) {
			new AlertDialog.Builder(this).setMessage(download ? "确定下载该应用吗？" : "确定打开该链接吗？")
					.setPositiveButton("确定", download ? new DownloadConfirmListener(url) : new OpenConfirmListener(url))
					.setNegativeButton("取消", new CancelDialogListener()).show();
		} else if (download) {
			startDownload(url);
		} else {
			openUrl(url);
		}
	}

	static void startDownload(String url) {
		new AppDownloadListener(context).onDownloadStart(url, null, null, "application/vnd.android.package-archive", 0);
	}

	static void openUrl(String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		new AdDurationThread(SystemClock.elapsedRealtime()).start();
		MIXView.isLoading = false;
	}
}
