package com.mirerio.mix;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

final class MixPrefs {
	private static int initial = 0;

	/** 1 during the run that made the UUID, the SDK's first in this app; 0 after. */
	static int getInitial() {
		getUuid();
		return initial;
	}

	static String getUuid() {
		SharedPreferences prefs = MIXView.activity.getSharedPreferences("mix", Context.MODE_PRIVATE);
		String uuid = prefs.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString("uuid", uuid).commit();
			initial = 1;
		}
		return uuid;
	}
}
