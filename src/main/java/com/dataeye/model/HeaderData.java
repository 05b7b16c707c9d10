/*
 * An upload's sync window as three ints and one boolean byte, 13 bytes in all, read back in the
 * same order.
 */
package com.dataeye.model;

import com.dataeye.codec.BinaryReader;
import com.dataeye.codec.BinaryWriter;

/**
 * The sync window an upload belongs to.
 */
public class HeaderData implements Record {
    public int startTime;
    public int duration;
    public int priority;
    /** true while the account is not yet enabled by the collector */
    public boolean inactive;

    /**
     * UploadData reads headers through Record.readList with this constructor, then fills the
     * fields by readFrom.
     */
    public HeaderData() {
    }

    public HeaderData(int startTime, int duration, int priority, boolean inactive) {
        this.startTime = startTime;
        this.duration = duration;
        this.priority = priority;
        this.inactive = inactive;
    }

    public byte[] toBytes() {
        return new BinaryWriter().writeInt(startTime).writeInt(duration).writeInt(priority).writeBoolean(inactive)
                .toBytes();
    }

    /**
     * Reads the 13 bytes in toBytes order; any nonzero last byte reads as true.
     */
    public void readFrom(BinaryReader r) {
        startTime = r.readInt();
        duration = r.readInt();
        priority = r.readInt();
        inactive = r.readBoolean();
    }
}
