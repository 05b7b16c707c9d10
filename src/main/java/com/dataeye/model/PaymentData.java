/*
 * One payment: order, item, amount, currency, pay type, time and success, written in that order,
 * with the amount as an eight-byte double.
 */
package com.dataeye.model;

import com.dataeye.codec.BinaryReader;
import com.dataeye.codec.BinaryWriter;

/**
 * A payment and whether it went through.
 */
public class PaymentData implements Record {
    public String orderId;
    public String item;
    public double amount;
    public String currency;
    public String payType;
    public int time;
    /**
     * Private, unlike the other fields, so code outside reaches it only through isSuccessful and
     * setSuccessful, yet toBytes and readFrom still carry it as the last byte.
     */
    private boolean successful;

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public byte[] toBytes() {
        return new BinaryWriter().writeString(orderId).writeString(item).writeDouble(amount).writeString(currency)
                .writeString(payType).writeInt(time).writeBoolean(successful).toBytes();
    }

    public void readFrom(BinaryReader r) {
        orderId = r.readString();
        item = r.readString();
        amount = r.readDouble();
        currency = r.readString();
        payType = r.readString();
        time = r.readInt();
        successful = r.readBoolean();
    }
}
