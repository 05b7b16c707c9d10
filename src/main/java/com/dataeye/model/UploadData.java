package com.dataeye.model;

import com.dataeye.codec.BinaryReader;
import com.dataeye.codec.BinaryWriter;

import java.util.ArrayList;
import java.util.Map;

/**
 * One upload to the collector: the app, account and device, and the records gathered since the
 * last one. Records are written length-prefixed, so each reads back on its own.
 */
public class UploadData {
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
        BinaryWriter w = new BinaryWriter().writeString(appId).writeString(channelId).writeString(sdkVersion)
                .writeString(uid).writeString(accountId).writeInt(duration).writeInt(type).writeInt(flags)
                .writeString(channelTag).writeString(osVersion).writeString(deviceModel).writeString(mac)
                .writeString(networkType).writeString(operator).writeMap(extras).writeString(tags)
                .writeBytes(timing == null ? null : timing.toBytes())
                .writeBytes(deviceInfo == null ? null : deviceInfo.toBytes());
        w.writeInt(headers == null ? -1 : headers.size());
        for (int i = 0; headers != null && i < headers.size(); i++) {
            w.writeBytes(headers.get(i).toBytes());
        }
        w.writeInt(events == null ? -1 : events.size());
        for (int i = 0; events != null && i < events.size(); i++) {
            w.writeBytes(events.get(i).toBytes());
        }
        w.writeInt(actions == null ? -1 : actions.size());
        for (int i = 0; actions != null && i < actions.size(); i++) {
            w.writeBytes(actions.get(i).toBytes());
        }
        w.writeInt(sessions == null ? -1 : sessions.size());
        for (int i = 0; sessions != null && i < sessions.size(); i++) {
            w.writeBytes(sessions.get(i).toBytes());
        }
        w.writeInt(payments == null ? -1 : payments.size());
        for (int i = 0; payments != null && i < payments.size(); i++) {
            w.writeBytes(payments.get(i).toBytes());
        }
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
        int n = r.readInt();
        headers = n < 0 ? null : new ArrayList<HeaderData>();
        for (int i = 0; i < n; i++) {
            HeaderData header = new HeaderData();
            header.readFrom(new BinaryReader(r.readBytes()));
            headers.add(header);
        }
        n = r.readInt();
        events = n < 0 ? null : new ArrayList<EventData>();
        for (int i = 0; i < n; i++) {
            EventData event = new EventData();
            event.readFrom(new BinaryReader(r.readBytes()));
            events.add(event);
        }
        n = r.readInt();
        actions = n < 0 ? null : new ArrayList<ActionData>();
        for (int i = 0; i < n; i++) {
            ActionData action = new ActionData();
            action.readFrom(new BinaryReader(r.readBytes()));
            actions.add(action);
        }
        n = r.readInt();
        sessions = n < 0 ? null : new ArrayList<SessionData>();
        for (int i = 0; i < n; i++) {
            SessionData session = new SessionData();
            session.readFrom(new BinaryReader(r.readBytes()));
            sessions.add(session);
        }
        n = r.readInt();
        payments = n < 0 ? null : new ArrayList<PaymentData>();
        for (int i = 0; i < n; i++) {
            PaymentData payment = new PaymentData();
            payment.readFrom(new BinaryReader(r.readBytes()));
            payments.add(payment);
        }
        n = r.readInt();
        appDetails = n < 0 ? null : new ArrayList<String>();
        for (int i = 0; i < n; i++) {
            appDetails.add(r.readString());
        }
    }
}
