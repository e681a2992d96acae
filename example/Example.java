import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mirerio.mix.MIXView;
import com.mirerio.mix.MIXViewActivity;
import com.mirerio.mix.MIXViewListener;
import com.sollero.kingkid.thrid.Share;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host app's part, run by Robolectric: shows an ad from the ad server that the JVM's proxy
 * setting points at, then shares to a platform. See the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
public final class Example {
	private volatile boolean answered;

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MIXView.init(activity, System.getProperty("appId", "example"));
		MIXView.setListener(new MIXViewListener() {
			@Override
			public void mixViewDidShowAd(String placementName) {
				System.out.println("mixViewDidShowAd " + placementName);
				Example.this.answered = true;
			}

			@Override
			public void mixViewDidFailtoShowAd(String placementName) {
				System.out.println("mixViewDidFailtoShowAd " + placementName);
				Example.this.answered = true;
			}
		});
		MIXView.showAd(System.getProperty("placement", "home"));
		for (int i = 0; i < 1000 && !this.answered; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent screen = shadowOf(activity).getNextStartedActivity();
			if (screen != null) {
				MIXViewActivity ad = Robolectric.buildActivity(MIXViewActivity.class, screen).setup().get();
				WebView webView = (WebView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
				System.out.println(shadowOf(webView).getLastLoadDataWithBaseURL().data);
			}
			Thread.sleep(10);
		}

		Share share = new Share(activity);
		share.initShareSDK();
		share.shareWith(Integer.getInteger("social", 4), Integer.getInteger("language", 0), Integer.getInteger("index", 5),
				Integer.getInteger("stars", 3));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		for (ShadowLog.LogItem post : ShadowLog.getLogsForTag("ShareSDK")) {
			System.out.println(post.msg);
		}
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}
}
