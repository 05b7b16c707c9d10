// Stand-in for the snowfish channel SDK, a billing service that is not rebuilt. Every payment
// fails as unpaid unless a test calls setPaidForTest(true); the exit call confirms at once.
package com.snowfish.cn.ganga.offline.helper;

import android.app.Activity;

public class SFCommonSDKInterface {
	private static boolean sPaid;

	public static void setPaidForTest(final boolean paid) {
		sPaid = paid;
	}

	public static void onInit(final Activity activity) {
	}

	public static boolean isMusicEnabled(final Activity activity) {
		return true;
	}

	public static void pay(final Activity activity, final String payCode, final SFIPayResultListener listener) {
		if (sPaid) {
			listener.onSuccess(payCode);
		} else {
			listener.onFailed(payCode);
		}
	}

	public static void onExit(final Activity activity, final SFGameExitListener listener) {
		listener.onGameExit(true);
	}
}
