// Stands in for ShareSDK's TencentWeibo platform: its name.
package cn.sharesdk.tencent.weibo;

public final class TencentWeibo {
	public static final String NAME = "TencentWeibo";
}
