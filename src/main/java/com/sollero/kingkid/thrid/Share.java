/*
 * Builds a share post from a platform code, a language code, a level index and a star count, then
 * sends it through ShareSDK and shows a toast with the result. The message text and image URL are
 * chosen first, on the caller's thread. The platform-specific fields and the actual share call
 * then run on the main looper after a short delay. The same instance is registered as the
 * platform's action listener, so the outcome comes back to its three callbacks. initShareSDK and
 * stopShareSDK wrap the SDK's start and stop calls with the stored context.
 */
package com.sollero.kingkid.thrid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class Share implements PlatformActionListener {
	/**
	 * Used for SDK start and stop, for the platform lookup and for every toast.
	 */
	private Context mContext;
	/**
	 * Replaced with a new main-looper handler on each shareWith call.
	 */
	private Handler mHandler;

	/**
	 * Indexed by index - 1, so level 1 reads element 0; there are 16 entries and the last is
	 * empty.
	 */
	static String[] LevelName_CH = {
			"屋顶的蝙蝠", "大麦町与甜甜圈", "滑动的木筏", "塔罗牌", "飞翔的天鹅", "箭靶上的壁虎", "跳跳魔术兔",
			"解救小天使", "骑扫帚的小鬼", "逃离大书架", "邪恶的蜘蛛", "魔法水晶球", "保护蜡烛", "巫婆的魔法图", "宝石迷阵", "" };

	/**
	 * Holds 17 URLs. Levels on platform 4 use element index - 1, and index 17 uses element 16.
	 */
	static String[] ShareImg = {
			"http://photos.example/psb/share_01.jpg",
			"http://photos.example/psb/share_02.jpg", // 1
			"http://photos.example/psb/share_03.jpg", // 2
			"http://photos.example/psb/share_04.jpg", // 3
			"http://photos.example/psb/share_05.jpg", // 4
			"http://photos.example/psb/share_06.jpg", // 5
			"http://photos.example/psb/share_07.jpg", // 6
			"http://photos.example/psb/share_08.jpg", // 7
			"http://photos.example/psb/share_09.jpg", // 8
			"http://photos.example/psb/share_10.jpg", // 9
			"http://photos.example/psb/share_11.jpg", // 10
			"http://photos.example/psb/share_12.jpg", // 11
			"http://photos.example/psb/share_13.jpg", // 12
			"http://photos.example/psb/share_14.jpg", // 13
			"http://photos.example/psb/share_15.jpg", // 14
			"http://photos.example/psb/share_16.jpg", // 15
			"http://photos.example/psb/share_17.jpg" // 16
	};

	/**
	 * Only stores the context; no SDK call happens here.
	 */
	public Share(Context context) {
		this.mContext = context;
	}

	public void initShareSDK() {

		ShareSDK.initSDK(mContext);
	}

	public void stopShareSDK() {
		ShareSDK.stopSDK(mContext);
	}

	// socialType: 0 Sina Weibo, 1 Tencent Weibo, 2 WeChat, 3 WeChat Moments, 4 QZone
	public void shareWith(final int socialType, int language, final int index,
						  final int stars) {

		// A WeChat parameter object serves every platform; it is final because the delayed
		// runnable below keeps filling it in.
		final Wechat.ShareParams sp = new Wechat.ShareParams();

		// Stays empty if language is not 0, 1 or 2, and the post is then sent with empty text.
		String content = "";

		// Index 0 is a general invite, index 17 a summary that reports the stars total, and any
		// other index is one level whose name comes from LevelName_CH.
		if (index == 0) {

			if (language == 0) {
				content = "一款重口味中的小清新游戏，16种不同的挑战，我在玩，有胆你也来！~";
				// Platforms 0 and 4 get a hashtag, mentions and a download link, while platform 1
				// gets different mentions. Platforms 2 and 3 keep the plain sentence, because
				// their link is set later as a webpage URL.
				if (socialType == 0 || socialType == 4) {
					content = "#无尽之梦# 一款重口味中的小清新游戏，16种不同的挑战，我在玩，有胆你也来！~@官方游戏号 @官方工作室 下载地址："
							+ "http://game.example:8080/Endlessnightmare.html";
				} else if (socialType == 1) {
					content = "#无尽之梦# 一款重口味中的小清新游戏，16种不同的挑战，我在玩，有胆你也来！~@gameofficial @studioofficial 下载地址："
							+ "http://game.example:8080/Endlessnightmare.html";
				}
			} else if (language == 1) {
				content = "This is a terror fresh flavors of small game, have 16 different challenges. I have play, If you have the courage, just try!";
				if (socialType == 0 || socialType == 4) {
					content = "#无尽之梦# This is a terror fresh flavors of small game, have 16 different challenges. I have play, If you have the courage, just try!@官方游戏号 @官方工作室 下载地址："
							+ "http://game.example:8080/Endlessnightmare.html";
				} else if (socialType == 1) {
					content = "#无尽之梦# This is a terror fresh flavors of small game, have 16 different challenges. I have play, If you have the courage, just try!@gameofficial @studioofficial 下载地址："
							+ "http://game.example:8080/Endlessnightmare.html";
				}
			} else if (language == 2) {
				content = "เกมใหม่ขนาดเล็กที่มีรสชาติหนักหน่วง ความท้าทายทั้ง16แบบ ฉันกำลังเล่น ถ้าคุณมีความกล้าก็มาสิ! ~";
				if (socialType == 0 || socialType == 4) {
					content = "#无尽之梦# เกมใหม่ขนาดเล็กที่มีรสชาติหนักหน่วง ความท้าทายทั้ง16แบบ ฉันกำลังเล่น ถ้าคุณมีความกล้าก็มาสิ!@官方游戏号 @官方工作室 下载地址："
							+ "http://game.example:8080/Endlessnightmare.html";
				} else if (socialType == 1) {
					content = "#无尽之梦# เกมใหม่ขนาดเล็กที่มีรสชาติหนักหน่วง ความท้าทายทั้ง16แบบ ฉันกำลังเล่น ถ้าคุณมีความกล้าก็มาสิ!@gameofficial @studioofficial 下载地址："
							+ "http://game.example:8080/Endlessnightmare.html";
				}
			}
			// The image depends only on the platform: codes 2 and 3 share one picture, 4 has its
			// own, and 0 and 1 fall to the last branch.
			if (socialType == 3 || socialType == 2) {
				sp.setImageUrl("http://game.example:8080/dp/shareImg/20.jpg");
			} else if (socialType == 4) {
				sp.setImageUrl("http://photos.example/psb/share_icon.jpg");
			} else {
				sp.setImageUrl("http://game.example:8080/dp/shareImg/icon03.jpg");
			}
		} else if (index == 17) {
			if (language == 0) {
				content = "#无尽之梦# 我在无尽之梦获得" + stars + "个幽灵，通全关了，快来膜拜我吧！";
			} else if (language == 1) {
				content = "#无尽之梦# 我在无尽之梦获得" + stars + "个幽灵，通全关了，快来膜拜我吧！";
			} else if (language == 2) {
				content = "#无尽之梦# 我在无尽之梦获得" + stars + "个幽灵，通全关了，快来膜拜我吧！";
			}

			// Element 16 is the last entry of ShareImg.
			sp.setImageUrl(ShareImg[16]);
		} else {
			if (language == 0) {
				// Zero stars, three stars and any other count each get their own sentence. For
				// example, index 5 with 2 stars reads LevelName_CH[4] and inserts 2 into the third
				// sentence.
				if (stars == 0) {
					content = "我在无尽之梦的第" + index + "关" + LevelName_CH[index - 1]
							+ "还没有通关呢，实在是逊毙了，SOS!";
					if (socialType == 0 || socialType == 4) {
						content = "#无尽之梦# "
								+ content
								+ "@官方游戏号 @官方工作室 下载地址："
								+ "http://game.example:8080/Endlessnightmare.html";
					} else if (socialType == 1) {
						content = "#无尽之梦# "
								+ content
								+ "@gameofficial @studioofficial 下载地址："
								+ "http://game.example:8080/Endlessnightmare.html";
					}

				} else if (stars == 3) {
					content = "我在无尽之梦的第" + index + "关" + LevelName_CH[index - 1]
							+ "获得了三个幽灵，满分通关了，快来膜拜我吧！";
					if (socialType == 0 || socialType == 4) {
						content = "#无尽之梦# "
								+ content
								+ "@官方游戏号 @官方工作室 下载地址："
								+ "http://game.example:8080/Endlessnightmare.html";
					} else if (socialType == 1) {
						content = "#无尽之梦# "
								+ content
								+ "@gameofficial @studioofficial 下载地址："
								+ "http://game.example:8080/Endlessnightmare.html";
					}
				} else {
					content = "我在无尽之梦的第" + index + "关" + LevelName_CH[index - 1]
							+ "获得了" + stars + "颗星，赶快加入来和我PK吧！";
					if (socialType == 0 || socialType == 4) {
						content = "#无尽之梦# "
								+ content
								+ "@官方游戏号 @官方工作室 下载地址："
								+ "http://game.example:8080/Endlessnightmare.html";
					} else if (socialType == 1) {
						content = "#无尽之梦# "
								+ content
								+ "@gameofficial @studioofficial 下载地址："
								+ "http://game.example:8080/Endlessnightmare.html";
					}
				}
			} else if (language == 1) {
				// For languages 1 and 2 the level text does not include the level number, the name
				// or the stars; it only adds mentions for platforms 0, 1 and 4, with no download
				// link.
				content = "#无尽之梦#This is a terror fresh flavors of small game, have 16 different challenges. I have play, If you have the courage, just try!";
				if (socialType == 0 || socialType == 4) {
					content = "#无尽之梦# This is a terror fresh flavors of small game, have 16 different challenges. I have play, If you have the courage, just try!@官方游戏号 @官方工作室";
				} else if (socialType == 1) {
					content = "#无尽之梦# This is a terror fresh flavors of small game, have 16 different challenges. I have play, If you have the courage, just try!@gameofficial @studioofficial";
				}
			} else if (language == 2) {
				content = "#无尽之梦#เกมใหม่ขนาดเล็กที่มีรสชาติหนักหน่วง ความท้าทายทั้ง16แบบ ฉันกำลังเล่น ถ้าคุณมีความกล้าก็มาส!";
				if (socialType == 0 || socialType == 4) {
					content = "#无尽之梦# เกมใหม่ขนาดเล็กที่มีรสชาติหนักหน่วง ความท้าทายทั้ง16แบบ ฉันกำลังเล่น ถ้าคุณมีความกล้าก็มาส!@官方游戏号 @官方工作室";
				} else if (socialType == 1) {
					content = "#无尽之梦# เกมใหม่ขนาดเล็กที่มีรสชาติหนักหน่วง ความท้าทายทั้ง16แบบ ฉันกำลังเล่น ถ้าคุณมีความกล้าก็มาส!@gameofficial @studioofficial";
				}
			}
			// On platform 4, index 5 uses ShareImg[4]; on the others, index 5 builds a server path
			// ending in "5.jpg".
			if (socialType == 4) {
				sp.setImageUrl(ShareImg[index - 1]);
			} else {
				sp.setImageUrl("http://game.example:8080/dp/shareImg/" + index
						+ ".jpg");
			}
		}
		sp.setText(content);
		sp.setTitle("无尽之梦");

		// For WeChat Moments the title is overwritten with the full message.
		if (socialType == 3) {
			sp.setTitle(content);
		}

		// The remaining setup and the share call are posted to the main thread after a 10 ms
		// delay, so the caller returns before the SDK is touched.
		mHandler = new Handler(Looper.getMainLooper());
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				String platformName = "";

				// Platforms 0 and 1 need only a name. Codes 2 and 3 switch to webpage sharing with
				// the download link. Code 4 adds the site, the title link and the URL, and resets
				// the title.
				switch (socialType) {

				case 0:
					platformName = SinaWeibo.NAME;
					break;
				case 1:
					platformName = TencentWeibo.NAME;
					break;
				case 2:
					platformName = Wechat.NAME;
					sp.setShareType(Platform.SHARE_WEBPAGE);
					sp.setUrl("http://game.example:8080/Endlessnightmare.html");

					break;
				case 3:
					platformName = WechatMoments.NAME;
					sp.setShareType(Platform.SHARE_WEBPAGE);
					sp.setUrl("http://game.example:8080/Endlessnightmare.html");

					break;
				case 4:
					platformName = QZone.NAME;
					sp.setSite("无尽之梦");
					sp.setTitleUrl("http://game.example:8080/Endlessnightmare.html");
					sp.setTitle("无尽之梦");
					sp.setUrl("http://game.example:8080/Endlessnightmare.html");

					break;

				}

				Platform platform = ShareSDK.getPlatform(mContext, platformName);

				// Registering this instance routes the result of the share to onCancel, onComplete
				// or onError.
				platform.setPlatformActionListener(Share.this);
				platform.share(sp);

			}
		}, 10);

	}

	/**
	 * The toast is posted to the main looper, so it is shown on the UI thread whichever thread
	 * calls back. onComplete and onError below do the same.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(mContext, "取消分享", Toast.LENGTH_SHORT).show();

			}
		});

	}

	/**
	 * The returned data map is not read; only the success toast is shown.
	 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> data) {

		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * The error is not inspected or logged; the user sees only the failure toast.
	 */
	@Override
	public void onError(Platform platform, int action, Throwable error) {

		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
			}
		});

	}

}
