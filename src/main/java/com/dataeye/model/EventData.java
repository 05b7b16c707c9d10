/*
 * An event id and the second it happened, written as a string then an int.
 */
package com.dataeye.model;

import com.dataeye.codec.BinaryReader;
import com.dataeye.codec.BinaryWriter;

/**
 * A custom event, such as a button tapped.
 */
public class EventData implements Record {
    public String eventId;
    public int time;

    public byte[] toBytes() {
        return new BinaryWriter().writeString(eventId).writeInt(time).toBytes();
    }

    /**
     * Must read in the order toBytes writes.
     */
    public void readFrom(BinaryReader r) {
        eventId = r.readString();
        time = r.readInt();
    }
}
