// Stand-in for the lyhtgh pay service, a billing service that is not rebuilt: it only knows
// whether it was started.
package com.lyhtgh.pay;

public class SdkPayServer {
	private static final SdkPayServer sInstance = new SdkPayServer();
	private boolean mStarted;

	public static SdkPayServer getInstance() {
		return sInstance;
	}

	public void initSdkPayServer() {
		mStarted = true;
	}

	public void unInitSdkPayServer() {
		mStarted = false;
	}
}
