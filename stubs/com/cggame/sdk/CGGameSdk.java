// Stand-in for the cggame channel SDK, a sign-in service that is not rebuilt: opening and
// closing it does nothing.
package com.cggame.sdk;

import android.app.Activity;

public class CGGameSdk {
	private static final CGGameSdk sInstance = new CGGameSdk();

	public static CGGameSdk getInstance() {
		return sInstance;
	}

	public void open(final Activity activity) {
	}

	public void close() {
	}
}
