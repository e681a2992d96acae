// Stands in for ShareSDK, which no registry serves: opens and closes a session of the five platforms.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public final class ShareSDK {
	private static Map<String, Platform> platforms;

	public static void initSDK(Context context) {
		platforms = new HashMap<String, Platform>();
		for (String name : new String[] { SinaWeibo.NAME, TencentWeibo.NAME, Wechat.NAME, WechatMoments.NAME, QZone.NAME }) {
			platforms.put(name, new Platform(name));
		}
	}

	public static void stopSDK(Context context) {
		platforms = null;
	}

	/** The platform of that name while a session is open, else null. */
	public static Platform getPlatform(Context context, String name) {
		return platforms == null ? null : platforms.get(name);
	}
}
