/*
 * Decodes BinaryWriter's big-endian layout from one byte array, with a single position moving
 * forward on each read, so fields must be read in exactly the order they were written.
 */
package com.dataeye.codec;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads what BinaryWriter writes.
 */
public class BinaryReader {
    private final ByteBuffer buffer;

    public BinaryReader(byte[] bytes) {
        buffer = ByteBuffer.wrap(bytes);
    }

    public int readInt() {
        return buffer.getInt();
    }

    public double readDouble() {
        return buffer.getDouble();
    }

    public boolean readBoolean() {
        return buffer.get() != 0;
    }

    /**
     * A negative length, which the writer uses for null, gives null; a length running past the end
     * makes ByteBuffer throw BufferUnderflowException.
     */
    public byte[] readBytes() {
        int length = buffer.getInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return bytes;
    }

    public String readString() {
        byte[] bytes = readBytes();
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * A negative size gives null; a key read twice keeps its last value.
     */
    public Map<String, String> readMap() {
        int size = buffer.getInt();
        if (size < 0) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < size; i++) {
            map.put(readString(), readString());
        }
        return map;
    }
}
