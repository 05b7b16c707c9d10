/*
 * Serializes a whole upload: app, account, device and network strings first, then the timing and
 * device records as nested byte blocks, then five record lists and the app detail strings.
 * readFrom mirrors toBytes step by step, so both must change together. Each nested record sits in
 * its own length-prefixed block parsed by a fresh BinaryReader, so a record that reads fewer bytes
 * than were written does not shift the fields after it.
 */
package com.dataeye.model;

import com.dataeye.codec.BinaryReader;
import com.dataeye.codec.BinaryWriter;

import java.util.ArrayList;
import java.util.Map;

/**
 * One upload to the collector: the app, account and device, and the records gathered since the
 * last one. Records are written length-prefixed, so each reads back on its own.
 */
public class UploadData implements Record {
    public String appId;
    public String channelId;
    public String sdkVersion;
    public String uid;
    public String accountId;
    public int duration;
    public int type;
    public int flags;
    public String channelTag;
    public String osVersion;
    public String deviceModel;
    public String mac;
    public String networkType;
    public String operator;
    public Map<String, String> extras;
    public String tags;
    public TimingData timing;
    public DeviceInfo deviceInfo;
    public ArrayList<HeaderData> headers;
    public ArrayList<EventData> events;
    public ArrayList<ActionData> actions;
    public ArrayList<SessionData> sessions;
    public ArrayList<PaymentData> payments;
    public ArrayList<String> appDetails;

    public byte[] toBytes() {
        // timing and deviceInfo go in as byte blocks; null is written as length -1.
        BinaryWriter w = new BinaryWriter().writeString(appId).writeString(channelId).writeString(sdkVersion)
                .writeString(uid).writeString(accountId).writeInt(duration).writeInt(type).writeInt(flags)
                .writeString(channelTag).writeString(osVersion).writeString(deviceModel).writeString(mac)
                .writeString(networkType).writeString(operator).writeMap(extras).writeString(tags)
                .writeBytes(timing == null ? null : timing.toBytes())
                .writeBytes(deviceInfo == null ? null : deviceInfo.toBytes());
        // Each list is its count, or -1 for null, then each element's bytes behind their own
        // length.
        Record.writeList(w, headers);
        Record.writeList(w, events);
        Record.writeList(w, actions);
        Record.writeList(w, sessions);
        Record.writeList(w, payments);
        // appDetails are plain strings, not records, so they get a count and bare length-prefixed
        // strings rather than Record.writeList.
        w.writeInt(appDetails == null ? -1 : appDetails.size());
        for (int i = 0; appDetails != null && i < appDetails.size(); i++) {
            w.writeString(appDetails.get(i));
        }
        return w.toBytes();
    }

    public void readFrom(BinaryReader r) {
        appId = r.readString();
        channelId = r.readString();
        sdkVersion = r.readString();
        uid = r.readString();
        accountId = r.readString();
        duration = r.readInt();
        type = r.readInt();
        flags = r.readInt();
        channelTag = r.readString();
        osVersion = r.readString();
        deviceModel = r.readString();
        mac = r.readString();
        networkType = r.readString();
        operator = r.readString();
        extras = r.readMap();
        tags = r.readString();
        // A null block leaves timing as it was instead of setting it to null, so a reused object
        // keeps its earlier value; the same holds for deviceInfo.
        byte[] bytes = r.readBytes();
        if (bytes != null) {
            timing = new TimingData();
            timing.readFrom(new BinaryReader(bytes));
        }
        bytes = r.readBytes();
        if (bytes != null) {
            deviceInfo = new DeviceInfo();
            deviceInfo.readFrom(new BinaryReader(bytes));
        }
        // Lists are read in the order toBytes wrote them: headers, events, actions, sessions,
        // payments.
        headers = Record.readList(r, HeaderData::new);
        events = Record.readList(r, EventData::new);
        actions = Record.readList(r, ActionData::new);
        sessions = Record.readList(r, SessionData::new);
        payments = Record.readList(r, PaymentData::new);
        int n = r.readInt();
        // A count of -1 gives a null list and skips the loop; 0 gives an empty list.
        appDetails = n < 0 ? null : new ArrayList<String>();
        for (int i = 0; i < n; i++) {
            appDetails.add(r.readString());
        }
    }
}
