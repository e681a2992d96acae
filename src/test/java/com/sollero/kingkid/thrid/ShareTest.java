package com.sollero.kingkid.thrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private static final String PAGE = "http://game.example:8080/Endlessnightmare.html";
	private Share share;

	@Before
	public void setUp() {
		this.share = new Share(RuntimeEnvironment.getApplication());
		this.share.initShareSDK();
	}

	/** Shares, lets the 10 ms go by, and gives the post that ShareSDK logged. */
	private String post(int socialType, int language, int index, int stars) {
		ShadowLog.clear();
		this.share.shareWith(socialType, language, index, stars);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareSDK");
		assertEquals(1, logs.size());
		return logs.get(0).msg;
	}

	@Test
	public void qzoneLevelPostNamesTheLevelAndItsGhosts() {
		String post = post(4, 0, 5, 3);
		assertTrue(post, post.startsWith("QZone share {"));
		assertTrue(post, post.contains("text=#无尽之梦# 我在无尽之梦的第5关飞翔的天鹅获得了三个幽灵，满分通关了"));
		assertTrue(post, post.contains("imageUrl=http://photos.example/psb/share_05.jpg"));
		assertTrue(post, post.contains("site=无尽之梦, titleUrl=" + PAGE));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wechatPostsTheGameAsAWebPage() {
		String post = post(2, 1, 0, 0);
		assertTrue(post, post.startsWith("Wechat share {"));
		assertTrue(post, post.contains("text=This is a terror fresh flavors of small game"));
		assertTrue(post, post.contains("imageUrl=http://game.example:8080/dp/shareImg/20.jpg"));
		assertTrue(post, post.contains("shareType=4, url=" + PAGE));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void languageWithoutATextFails() {
		post(0, 3, 5, 3);
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachPlatformGetsItsOwnTextTitleAndImage() {
		String moments = post(3, 0, 17, 40);
		assertTrue(moments, moments.startsWith("WechatMoments share {"));
		assertTrue(moments, moments.contains("title=#无尽之梦# 我在无尽之梦获得40个幽灵，通全关了"));
		assertTrue(moments, moments.contains("imageUrl=http://photos.example/psb/share_17.jpg"));

		String tencent = post(1, 0, 16, 0);
		assertTrue(tencent, tencent.startsWith("TencentWeibo share {"));
		assertTrue(tencent, tencent.contains("第16关还没有通关呢，实在是逊毙了，SOS!@gameofficial @studioofficial 下载地址：" + PAGE));
		assertTrue(tencent, tencent.contains("imageUrl=http://game.example:8080/dp/shareImg/16.jpg"));

		String sina = post(0, 0, 1, 2);
		assertTrue(sina, sina.startsWith("SinaWeibo share {"));
		assertTrue(sina, sina.contains("屋顶的蝙蝠获得了2颗星，赶快加入来和我PK吧！@官方游戏号"));
	}
}
