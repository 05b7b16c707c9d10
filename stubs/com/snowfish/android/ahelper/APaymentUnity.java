// Stand-in for the snowfish sign-in helper, a service that is not rebuilt: no player is signed in,
// so the user id is 0.
package com.snowfish.android.ahelper;

import android.content.Context;

public class APaymentUnity {
	public static long getUserId(final Context context) {
		return 0L;
	}
}
