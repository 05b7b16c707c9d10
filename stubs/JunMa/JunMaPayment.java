// Stand-in for the JunMa payment SDK, a billing service that is not rebuilt: it registers nothing
// and reports nothing.
package JunMa;

import android.app.Activity;

public class JunMaPayment {
	public static void ServiceBCReceiverRegister(final Activity activity) {
	}

	public static void ServiceBCReceiverUnregister(final Activity activity) {
	}

	public static void JunMaPaymentInit(final Activity activity) {
	}

	public static void SendPaymentInfo(final Activity activity, final String fee, final String payPoint) {
	}
}
