// Stand-in for the cggame channel SDK, a sign-in service that is not rebuilt: it only knows
// whether it is open.
package com.cggame.sdk;

import android.app.Activity;

public class CGGameSdk {
	private static final CGGameSdk sInstance = new CGGameSdk();
	private boolean mOpen;

	public static CGGameSdk getInstance() {
		return sInstance;
	}

	public void open(final Activity activity) {
		mOpen = true;
	}

	public void close() {
		mOpen = false;
	}
}
