package com.mirerio.mix;

import android.util.Log;

final class MixLog {
	private static final String TAG = "MIX";

	static void debug(String msg) {
		Log.d(TAG, msg);
	}

	static void error(String msg) {
		Log.e(TAG, msg);
	}
}
