/*
 * Two static entry points that switch to the activity's UI thread and start a YiJiePayment
 * purchase for a numbered pay point. The context must be an Activity, or the cast throws a
 * ClassCastException; only the point and handler reach the payment call.
 */
package com.obsaza.popstar;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

public class PayConfirmDialog {


    public static void ShowPayMeself(final Context activity, final int point) {
        ((Activity) activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YiJiePayment.YiJiePaymentStartPay((Activity) activity,  point,null);
            }
        });
    }

    public static void ShowPayConfirmDialog(final Context activity, String queryToken, final Handler handler,
                                            final int point2, long thirdOrderOutTradeDate2, String notifyUrl, int cmcc) {
        ((Activity) activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YiJiePayment.YiJiePaymentStartPay((Activity) activity, point2, handler);
            }
        });
    }
}
