// Stands in for ShareSDK's WechatMoments platform: its name.
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
	public static final String NAME = "WechatMoments";
}
