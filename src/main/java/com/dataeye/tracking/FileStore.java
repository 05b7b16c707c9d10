package com.dataeye.tracking;

/**
 * Copies of the records on the shared storage, written only while it is writable.
 */
public class FileStore {
    public static void write(String path, String content) {
        if (Util.isStorageWritable()) {
            Util.writeFile(path, content);
        }
    }
}
