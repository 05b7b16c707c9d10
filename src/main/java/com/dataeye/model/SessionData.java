/*
 * A session's start and length in seconds with an optional string map; a null map is written as -1
 * and read back as null, and readFrom must keep the order of toBytes.
 */
package com.dataeye.model;

import com.dataeye.codec.BinaryReader;
import com.dataeye.codec.BinaryWriter;

import java.util.Map;

/**
 * A stretch of play, in seconds.
 */
public class SessionData implements Record {
    public int startTime;
    public int duration;
    public Map<String, String> properties;

    public byte[] toBytes() {
        return new BinaryWriter().writeInt(startTime).writeInt(duration).writeMap(properties).toBytes();
    }

    public void readFrom(BinaryReader r) {
        startTime = r.readInt();
        duration = r.readInt();
        properties = r.readMap();
    }
}
