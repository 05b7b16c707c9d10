/*
 * Three ints and a string for an upload's activation and account state, read back in the order
 * they are written.
 */
package com.dataeye.model;

import com.dataeye.codec.BinaryReader;
import com.dataeye.codec.BinaryWriter;

/**
 * First-activation and account-state times sent with an upload.
 */
public class TimingData implements Record {
    public int actTime;
    public int state;
    public int accountCount;
    public String source;

    public byte[] toBytes() {
        return new BinaryWriter().writeInt(actTime).writeInt(state).writeInt(accountCount).writeString(source)
                .toBytes();
    }

    public void readFrom(BinaryReader r) {
        actTime = r.readInt();
        state = r.readInt();
        accountCount = r.readInt();
        // A null source round-trips as null.
        source = r.readString();
    }
}
