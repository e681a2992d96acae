/*
 * Fetches the ad for one placement off the UI thread. When an ad with content exists, its URLs and
 * ids are copied into static fields of MIXViewActivity and MIXView, and showing it is posted to
 * the UI thread. Otherwise the listener hears of the failure.
 */
package com.mirerio.mix;

final class AdLoadThread extends Thread {
	MIXView view;
	private final String placementName;

	AdLoadThread(MIXView view, String placementName) {
		super();
		this.view = view;
		this.placementName = placementName;
	}

	@Override
	public final void run() {
		MixAd ad = MIXView.instance.adManager.getAd(this.placementName);
		if ((ad != null) && (ad.adContent != null)) {
			MIXViewActivity.durationUrl = ad.durationUrl;
			MIXViewActivity.placementName = this.placementName;
			MIXViewActivity.adUrl = ad.adUrl;
			MIXViewActivity.showUrl = ad.showUrl;
			MIXViewActivity.oid = ad.oid;
			MIXViewActivity.clickUrl = ad.clickUrl;
			MIXView.adOption = ad.adOption;
			MIXView.activity.runOnUiThread(new AdShowRunnable(this, ad));
		}
		else {
			if(MIXView.getListener() != null) {
				MIXView.getListener().mixViewDidFailtoShowAd(placementName);
			}
			// Only this failure path clears isLoading here; the success path leaves it set.
			MIXView.isLoading = false;
		}
	}
}
