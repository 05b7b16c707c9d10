// Stand-in for the feifan pay SDK, a billing service that is not rebuilt. Every purchase answers
// unpaid unless a test calls setPaidForTest(true).
package com.feifan.pay;

import android.app.Activity;
import android.content.Context;

public class SDKManager {
	private static SDKManager sInstance;
	private static boolean sPaid;

	/** Told whether the item bought was paid for. */
	public interface PayListener {
		void onPayResult(int itemId, boolean paid);
	}

	public static synchronized SDKManager getInstance(final Context context) {
		if (sInstance == null) {
			sInstance = new SDKManager();
		}
		return sInstance;
	}

	public static void setPaidForTest(final boolean paid) {
		sPaid = paid;
	}

	public void buy(final Activity activity, final String orderId, final PayListener listener, final int itemId,
			final int priceCents, final String itemName, final int type) {
		listener.onPayResult(itemId, sPaid);
	}
}
