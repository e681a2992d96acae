package com.mirerio.mix;

import android.content.Intent;

final class AdShowRunnable implements Runnable {
	static final String EXTRA_CONTENT = "adContent";
	private final MixAd ad;

	AdShowRunnable(AdLoadThread thread, MixAd ad) {
		this.ad = ad;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(MIXView.activity, MIXViewActivity.class);
		intent.putExtra(EXTRA_CONTENT, this.ad.adContent);
		MIXView.activity.startActivity(intent);
	}
}
