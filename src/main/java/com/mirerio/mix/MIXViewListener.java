package com.mirerio.mix;

public interface MIXViewListener {
	void mixViewDidShowAd(String placementName);

	void mixViewDidFailtoShowAd(String placementName);
}
