// Stands in for ShareSDK's Platform: share() logs the post and answers the listener.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class Platform {
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_SHARE = 9;
	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		Log.i("ShareSDK", this.name + " share " + params.values);
		Object text = params.values.get("text");
		if (text == null || text.toString().isEmpty()) {
			this.listener.onError(this, ACTION_SHARE, new IllegalArgumentException("text is empty"));
		} else {
			this.listener.onComplete(this, ACTION_SHARE, params.values);
		}
	}

	public static class ShareParams {
		final HashMap<String, Object> values = new LinkedHashMap<String, Object>();

		public void setTitle(String title) {
			this.values.put("title", title);
		}

		public void setText(String text) {
			this.values.put("text", text);
		}

		public void setImageUrl(String imageUrl) {
			this.values.put("imageUrl", imageUrl);
		}

		public void setUrl(String url) {
			this.values.put("url", url);
		}

		public void setTitleUrl(String titleUrl) {
			this.values.put("titleUrl", titleUrl);
		}

		public void setSite(String site) {
			this.values.put("site", site);
		}

		public void setShareType(int shareType) {
			this.values.put("shareType", shareType);
		}
	}
}
