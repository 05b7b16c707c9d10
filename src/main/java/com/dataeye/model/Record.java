package com.dataeye.model;

import com.dataeye.codec.BinaryReader;
import com.dataeye.codec.BinaryWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * A record that is written to bytes and read back from them.
 */
public interface Record {
    byte[] toBytes();

    void readFrom(BinaryReader r);

    /** Writes the count (-1 for null), then each record length-prefixed. */
    static void writeList(BinaryWriter w, List<? extends Record> list) {
        w.writeInt(list == null ? -1 : list.size());
        for (int i = 0; list != null && i < list.size(); i++) {
            w.writeBytes(list.get(i).toBytes());
        }
    }

    static <T extends Record> ArrayList<T> readList(BinaryReader r, Supplier<T> create) {
        int n = r.readInt();
        ArrayList<T> list = n < 0 ? null : new ArrayList<T>();
        for (int i = 0; i < n; i++) {
            T record = create.get();
            record.readFrom(new BinaryReader(r.readBytes()));
            list.add(record);
        }
        return list;
    }
}
