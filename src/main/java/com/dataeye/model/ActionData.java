/*
 * A named step of play with a value and a time, stored as two strings then an int.
 */
package com.dataeye.model;

import com.dataeye.codec.BinaryReader;
import com.dataeye.codec.BinaryWriter;

/**
 * A step of play, such as a level's result.
 */
public class ActionData implements Record {
    public String name;
    public String value;
    public int time;

    public byte[] toBytes() {
        return new BinaryWriter().writeString(name).writeString(value).writeInt(time).toBytes();
    }

    /**
     * Reads name, value and time in the order toBytes wrote them.
     */
    public void readFrom(BinaryReader r) {
        name = r.readString();
        value = r.readString();
        time = r.readInt();
    }
}
