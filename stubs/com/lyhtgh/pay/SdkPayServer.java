// Stand-in for the lyhtgh pay service, a billing service that is not rebuilt: starting and
// stopping it does nothing.
package com.lyhtgh.pay;

public class SdkPayServer {
	private static final SdkPayServer sInstance = new SdkPayServer();

	public static SdkPayServer getInstance() {
		return sInstance;
	}

	public void initSdkPayServer() {
	}

	public void unInitSdkPayServer() {
	}
}
