/*
 * Holds one account's fields and turns them into bytes and back through BinaryWriter and
 * BinaryReader.
 */
package com.dataeye.model;

import com.dataeye.codec.BinaryReader;
import com.dataeye.codec.BinaryWriter;

import java.util.Map;

/**
 * A player account and what is known of it.
 */
public class AccountData implements Record {
    public String accountId;
    public boolean loggedIn;
    public int count;
    public int duration;
    public int type;
    public int flags;
    public String channelTag;
    public Map<String, String> extras;
    /** ",tag1,tag2," */
    public String tags;
    public String source;
    public int state;
    public int retries;

    public byte[] toBytes() {
        // This call order is the layout: readFrom reads the same twelve fields in the same order,
        // so a field added, removed or moved must change both methods together.
        return new BinaryWriter().writeString(accountId).writeBoolean(loggedIn).writeInt(count).writeInt(duration)
                .writeInt(type).writeInt(flags).writeString(channelTag).writeMap(extras).writeString(tags)
                .writeString(source).writeInt(state).writeInt(retries).toBytes();
    }

    /**
     * Overwrites every field from the reader's current position; bytes that run short make
     * BinaryReader throw.
     */
    public void readFrom(BinaryReader r) {
        accountId = r.readString();
        loggedIn = r.readBoolean();
        count = r.readInt();
        duration = r.readInt();
        type = r.readInt();
        flags = r.readInt();
        channelTag = r.readString();
        extras = r.readMap();
        tags = r.readString();
        source = r.readString();
        state = r.readInt();
        retries = r.readInt();
    }
}
