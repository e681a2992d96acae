// Stands in for ShareSDK's Wechat platform: its name and its share params.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public final class Wechat {
	public static final String NAME = "Wechat";

	public static class ShareParams extends Platform.ShareParams {
	}
}
