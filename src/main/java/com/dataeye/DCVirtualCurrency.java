/*
 * Records a virtual-currency charge as a payment already marked successful and hands it to
 * SdkCore; until the SDK has started the call does nothing.
 */
package com.dataeye;

import com.dataeye.model.PaymentData;
import com.dataeye.tracking.SdkCore;
import com.dataeye.tracking.Util;

public class DCVirtualCurrency {
    /** Records a charge of amount in currency for item, paid through payType. */
    public static void onCharge(String item, double amount, String currency, String payType) {
        if (SdkCore.initialized) {
            PaymentData payment = new PaymentData();
            payment.time = Util.currentSeconds();
            // The id joins the item and the second of the call, so two charges of one item within
            // the same second share an id, e.g. "gem_1000".
            payment.orderId = item + "_" + payment.time;
            payment.item = item;
            payment.amount = amount;
            payment.currency = currency;
            payment.payType = payType;
            payment.setSuccessful(true);
            SdkCore.recordPayment(payment);
        }
    }
}
