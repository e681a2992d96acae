package com.mirerio.mix;

final class MixAd {
	String adContent;
	String adUrl;
	String showUrl;
	String clickUrl;
	String durationUrl;
	String oid;
	String activityId;
	int errorNum;
	int adOption;
}
