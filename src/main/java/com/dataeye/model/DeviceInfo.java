/*
 * Five device strings, each written as a length-prefixed UTF-8 string in a fixed order.
 */
package com.dataeye.model;

import com.dataeye.codec.BinaryReader;
import com.dataeye.codec.BinaryWriter;

/**
 * The device the game runs on.
 */
public class DeviceInfo implements Record {
    public String osVersion;
    public String deviceModel;
    public String mac;
    public String imei;
    public String imsi;

    public byte[] toBytes() {
        return new BinaryWriter().writeString(osVersion).writeString(deviceModel).writeString(mac).writeString(imei)
                .writeString(imsi).toBytes();
    }

    /**
     * Field order must match toBytes; a null field comes back as null because the writer marks it
     * with length -1.
     */
    public void readFrom(BinaryReader r) {
        osVersion = r.readString();
        deviceModel = r.readString();
        mac = r.readString();
        imei = r.readString();
        imsi = r.readString();
    }
}
