package com.mirerio.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MIXViewTest {
	private static final String PAGE = "http://game.example:8080/Endlessnightmare.html";
	private static final String APK = "http://api.adserver.example/Endlessnightmare.apk";

	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();
	private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
	private AdServer server;
	private Activity host;
	private ShadowApplication app;

	@Before
	public void setUp() throws Exception {
		Files.copy(Paths.get("stubs/adserver/ads/home.html"), folder.getRoot().toPath().resolve("home.html"));
		Files.write(folder.getRoot().toPath().resolve("Endlessnightmare.apk"), new byte[] { 'P', 'K', 3, 4 });
		startServer(1);
		MIXView.isLoading = false;
		MIXViewActivity.downloadingUrls.clear();
		app = shadowOf(RuntimeEnvironment.getApplication());
		host = Robolectric.buildActivity(Activity.class).setup().get();
		MIXView.init(host, "app1");
		MIXView.setListener(new MIXViewListener() {
			@Override
			public void mixViewDidShowAd(String placementName) {
				heard.add("show " + placementName);
			}

			@Override
			public void mixViewDidFailtoShowAd(String placementName) {
				heard.add("fail " + placementName);
			}
		});
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void startServer(int adOption) throws Exception {
		if (server != null) {
			server.stop();
		}
		server = new AdServer(0, folder.getRoot(), adOption);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	private <T> T await(Callable<T> check) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = check.call();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out; requests: " + server.requests + "; heard: " + heard);
	}

	private List<String> requests(String path) {
		List<String> found = new ArrayList<String>();
		synchronized (server.requests) {
			for (String request : server.requests) {
				if (request.startsWith(path)) {
					found.add(request);
				}
			}
		}
		return found;
	}

	private String request(final String path) throws Exception {
		return await(() -> requests(path).isEmpty() ? null : requests(path).get(0));
	}

	private ActivityController<MIXViewActivity> openAd() throws Exception {
		MIXView.showAd("home");
		Intent intent = await(app::getNextStartedActivity);
		return Robolectric.buildActivity(MIXViewActivity.class, intent).setup();
	}

	private static WebView webView(MIXViewActivity screen) {
		return (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static String homeHtml() throws Exception {
		return new String(Files.readAllBytes(Paths.get("stubs/adserver/ads/home.html")), "UTF-8");
	}

	private void tap(MIXViewActivity screen, String url) {
		shadowOf(webView(screen)).getWebViewClient().shouldOverrideUrlLoading(webView(screen), url);
	}

	@Test
	public void initReportsRunningAppsAndInstalledAppsInBatchesOfTwenty() throws Exception {
		for (int i = 0; i < 25; i++) {
			PackageInfo info = new PackageInfo();
			info.packageName = "com.example.app" + i;
			shadowOf(host.getPackageManager()).installPackage(info);
		}
		int installed = host.getPackageManager().getInstalledPackages(0).size();
		request("/userinfo.php");
		server.requests.clear();
		MIXView.init(host, "app1");
		assertTrue(request("/stats_app_activity.php").contains("&app_activity=" + host.getPackageName()));
		int entries = await(() -> {
			int sum = 0;
			for (String request : requests("/userinfo.php?type=stats_all_app_list&client=2&spid=app1")) {
				int count = request.split("app_list\\[\\]=", -1).length - 1;
				assertTrue(request, count <= 20);
				sum += count;
			}
			return sum >= installed ? sum : null;
		});
		assertEquals(installed, entries);
	}

	@Test
	public void showAdStartsTheScreenWithTheAdAndIgnoresAShowAdWhileLoading() throws Exception {
		MIXView.showAd("home");
		MIXView.showAd("other");
		Intent intent = await(app::getNextStartedActivity);
		assertEquals(MIXViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(homeHtml(), intent.getStringExtra(AdShowRunnable.EXTRA_CONTENT));
		assertEquals(1, requests("/get_ad.php").size());
		assertTrue(requests("/get_ad.php").get(0).contains("&pm=home"));
	}

	@Test
	public void showAdWithoutAnAdReportsTheFailure() throws Exception {
		MIXView.showAd("none");
		assertTrue(request("/stats_fail.php").contains("&G-ErrorNum=1&type=get_ad"));
		await(() -> heard.contains("fail none"));
		assertNull(app.getNextStartedActivity());
		await(() -> !MIXView.isLoading);
	}

	@Test
	public void showAdWithTheServerOutOfReachFailsAndCanLoadAgain() throws Exception {
		server.stop();
		MIXView.showAd("home");
		await(() -> heard.contains("fail home"));
		await(() -> !MIXView.isLoading);
	}

	@Test
	public void screenShowsTheAdAndReportsTheImpression() throws Exception {
		WebView webView = webView(openAd().get());
		assertEquals(homeHtml(), shadowOf(webView).getLastLoadDataWithBaseURL().data);
		assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl.contains("/get_open_ad.php?"));
		assertTrue(request("/stats_show.php").contains("oid=1&width="));
		await(() -> heard.contains("show home"));
	}

	@Test
	public void tapOnALinkReportsTheClickAndAsksBeforeOpening() throws Exception {
		MIXViewActivity screen = openAd().get();
		tap(screen, PAGE);
		assertTrue(request("/stats_click.php").startsWith("/stats_click.php?oid=1"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(app.getNextStartedActivity());

		tap(screen, PAGE);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent browser = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(PAGE, browser.getDataString());
	}

	@Test
	public void confirmedApkDownloadSavesTheFileAndStartsTheInstaller() throws Exception {
		List<Runnable> downloads = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(downloads::add);
		MIXViewActivity screen = openAd().get();
		tap(screen, APK);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, downloads.size());
		tap(screen, APK);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("正在下载...", ShadowToast.getTextOfLatestToast());
		assertEquals(1, downloads.size());
		downloads.get(0).run();
		Intent installer = await(app::getNextStartedActivity);
		assertEquals("application/vnd.android.package-archive", installer.getType());
		File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Endlessnightmare.apk");
		assertEquals(apk.getPath(), installer.getData().getPath());
		assertEquals(4, apk.length());
		assertFalse(MIXViewActivity.downloadingUrls.contains(APK));
	}

	@Test
	public void missingApkWithoutAskingToastsTheFailure() throws Exception {
		startServer(0);
		MIXViewActivity screen = openAd().get();
		tap(screen, "http://api.adserver.example/missing.apk");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(app.getNextStartedActivity());
	}

	@Test
	public void closingReportsHowLongTheAdWasOpenAndLetsTheNextAdLoad() throws Exception {
		ActivityController<MIXViewActivity> screen = openAd();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		screen.pause().stop().destroy();
		assertTrue(request("/stats_duration.php").contains("&time=3."));
		assertFalse(MIXView.isLoading);
	}
}
