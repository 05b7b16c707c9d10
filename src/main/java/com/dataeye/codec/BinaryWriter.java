/*
 * Builds a byte array in memory field by field; each write returns the writer so calls chain, and
 * toBytes takes the result once every field is in.
 */
package com.dataeye.codec;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Writes the records' fields big-endian; byte arrays, strings and maps carry their length, -1 for null.
 */
public class BinaryWriter {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public BinaryWriter writeInt(int value) {
        // ByteArrayOutputStream.write keeps only the low eight bits, so the four shifts emit the
        // bytes high first: 258 gives 00 00 01 02.
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
        return this;
    }

    public BinaryWriter writeDouble(double value) {
        long bits = Double.doubleToLongBits(value);
        // High word first, then low, so BinaryReader.readDouble, which reads eight big-endian
        // bytes, gets the same bits back.
        writeInt((int) (bits >>> 32));
        return writeInt((int) bits);
    }

    public BinaryWriter writeBoolean(boolean value) {
        out.write(value ? 1 : 0);
        return this;
    }

    public BinaryWriter writeBytes(byte[] value) {
        if (value == null) {
            return writeInt(-1);
        }
        writeInt(value.length);
        out.write(value, 0, value.length);
        return this;
    }

    public BinaryWriter writeString(String value) {
        // The prefix counts UTF-8 bytes, not chars: "é" writes 00 00 00 02 followed by its two
        // bytes.
        return writeBytes(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public BinaryWriter writeMap(Map<String, String> value) {
        if (value == null) {
            return writeInt(-1);
        }
        writeInt(value.size());
        for (Map.Entry<String, String> e : value.entrySet()) {
            writeString(e.getKey());
            writeString(e.getValue());
        }
        return this;
    }

    public byte[] toBytes() {
        return out.toByteArray();
    }
}
