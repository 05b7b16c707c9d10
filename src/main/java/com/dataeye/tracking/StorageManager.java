/*
 * Buffers records as bytes in memory and writes them in batches to SQLite through one
 * reference-counted DbHelper. add queues a table name, account and the record's bytes; at 20
 * queued, or on flush, writePending inserts them all. Loads read up to batchSize rows oldest first
 * and keep their ids per table, so a later deleteBatch removes the rows just read. init must run
 * before getInstance or flush, which use the static fields it sets.
 */
package com.dataeye.tracking;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dataeye.codec.BinaryReader;
import com.dataeye.model.ActionData;
import com.dataeye.model.EventData;
import com.dataeye.model.PaymentData;
import com.dataeye.model.Record;
import com.dataeye.model.SessionData;
import com.dataeye.model.UploadData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The records waiting to be uploaded, in SQLite on the device: events, actions and sessions per
 * account, payments, and uploads that failed. New records wait in memory until flush() writes them;
 * a load remembers the rows it read, and deleteBatch deletes those.
 */
public class StorageManager {
    /**
     * Row limit for each load and each read of cached uploads.
     */
    public static int batchSize = 100;
    static final int FLUSH_SIZE = 20;

    private static StorageManager instance;
    private static DbHelper dbHelper;

    /**
     * Each entry is {table name, account id, record bytes}, guarded by this object's lock in add
     * and writePending.
     */
    private final ArrayList<Object[]> pending = new ArrayList<Object[]>();
    /**
     * Table name to the row ids of that table's latest load; a new load of the same table replaces
     * the earlier list.
     */
    private final HashMap<String, ArrayList<Long>> loadedIds = new HashMap<String, ArrayList<Long>>();

    /**
     * Calling init again replaces both the helper and the instance, so records queued in the old
     * instance are no longer flushed.
     */
    public static void init(Context context) {
        dbHelper = new DbHelper(context.getApplicationContext());
        instance = new StorageManager();
    }

    public static StorageManager getInstance() {
        return instance;
    }

    public static DbHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * Throws NullPointerException if init has not run.
     */
    public static void flush() {
        instance.writePending();
    }

    public void saveEvent(String accountId, EventData event) {
        add("events", accountId, event);
    }

    public void saveAction(String accountId, ActionData action) {
        add("actions", accountId, action);
    }

    public void saveSession(String accountId, SessionData session) {
        add("sessions", accountId, session);
    }

    public void savePayment(String accountId, PaymentData payment) {
        add("payments", accountId, payment);
    }

    /**
     * The record becomes bytes now, so later changes to the object are not stored; the 20th queued
     * record writes the whole queue at once.
     */
    private synchronized void add(String table, String accountId, Record record) {
        pending.add(new Object[] {table, accountId, record.toBytes()});
        if (pending.size() >= FLUSH_SIZE) {
            writePending();
        }
    }

    private synchronized void writePending() {
        if (pending.isEmpty()) {
            return;
        }
        // The shared counter is released in finally even when an insert throws; pending is cleared
        // only after every insert has run.
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            for (Object[] record : pending) {
                ContentValues values = new ContentValues();
                values.put("account", (String) record[1]);
                values.put("data", (byte[]) record[2]);
                db.insert((String) record[0], null, values);
            }
            pending.clear();
        } finally {
            dbHelper.closeDatabase(db);
        }
    }

    public ArrayList<EventData> loadEvents(String accountId, SQLiteDatabase db) {
        return load(db, "events", accountId, EventData::new);
    }

    public ArrayList<ActionData> loadActions(String accountId, SQLiteDatabase db) {
        return load(db, "actions", accountId, ActionData::new);
    }

    public ArrayList<SessionData> loadSessions(String accountId, SQLiteDatabase db) {
        return load(db, "sessions", accountId, SessionData::new);
    }

    /** The payments of every account. */
    public ArrayList<PaymentData> loadPayments(SQLiteDatabase db) {
        // A null account drops the WHERE clause, so payments of all accounts come back.
        return load(db, "payments", null, PaymentData::new);
    }

    /**
     * Reads up to batchSize rows ordered by id, parses each blob into a fresh record from create,
     * and keeps the ids for deleteBatch; with 250 rows and batchSize 100, rows 1 to 100 come back.
     */
    private <T extends Record> ArrayList<T> load(SQLiteDatabase db, String table, String accountId, Supplier<T> create) {
        ArrayList<Long> ids = new ArrayList<Long>();
        ArrayList<T> records = new ArrayList<T>();
        Cursor cursor = db.query(table, new String[] {"id", "data"}, accountId == null ? null : "account = ?",
                accountId == null ? null : new String[] {accountId}, null, null, "id", String.valueOf(batchSize));
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
                T record = create.get();
                record.readFrom(new BinaryReader(cursor.getBlob(1)));
                records.add(record);
            }
        } finally {
            cursor.close();
        }
        // Stored even when empty, so a deleteBatch after an empty load deletes nothing for this
        // table.
        loadedIds.put(table, ids);
        return records;
    }

    /** Deletes up to batchSize of the rows each table's last load read. */
    public void deleteBatch(SQLiteDatabase db, int batchSize) {
        // The parameter, not the field, caps the deletes per table: with 100 ids kept and 30
        // passed, the 30 oldest rows go, the other 70 stay, and all kept ids are forgotten.
        for (Map.Entry<String, ArrayList<Long>> e : loadedIds.entrySet()) {
            for (int i = 0; i < e.getValue().size() && i < batchSize; i++) {
                db.delete(e.getKey(), "id = ?", new String[] {String.valueOf(e.getValue().get(i))});
            }
        }
        // A second call deletes nothing until the next load.
        loadedIds.clear();
    }

    /**
     * Stores the whole upload as one blob for a later retry; the caller opens and closes db.
     */
    public void cacheUpload(UploadData data, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("data", data.toBytes());
        db.insert("uploads", null, values);
    }

    /** The cached uploads by id, oldest first. */
    public HashMap<Integer, UploadData> loadCachedUploads(SQLiteDatabase db) {
        // LinkedHashMap keeps the query's id order, so iteration runs oldest first.
        LinkedHashMap<Integer, UploadData> uploads = new LinkedHashMap<Integer, UploadData>();
        Cursor cursor = db.query("uploads", new String[] {"id", "data"}, null, null, null, null, "id",
                String.valueOf(batchSize));
        try {
            while (cursor.moveToNext()) {
                UploadData data = new UploadData();
                data.readFrom(new BinaryReader(cursor.getBlob(1)));
                uploads.put(cursor.getInt(0), data);
            }
        } finally {
            cursor.close();
        }
        return uploads;
    }

    public void deleteCachedUpload(SQLiteDatabase db, int id) {
        db.delete("uploads", "id = ?", new String[] {String.valueOf(id)});
    }

    /** One database shared by the SDK's threads, closed when the last user closes it. */
    public static class DbHelper extends SQLiteOpenHelper {
        /**
         * Count of current users; the connection opens at the first and closes at the last.
         */
        private int openCount;
        private SQLiteDatabase database;

        DbHelper(Context context) {
            super(context, "dc_storage.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The four record tables share one shape: an auto-increment id, the account id and the
            // record bytes; uploads has no account column.
            for (String table : new String[] {"events", "actions", "sessions", "payments"}) {
                db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, data BLOB)");
            }
            db.execSQL("CREATE TABLE uploads (id INTEGER PRIMARY KEY AUTOINCREMENT, data BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        public synchronized SQLiteDatabase openDatabase() {
            // Only the first of overlapping uses calls getWritableDatabase; later callers get the
            // same object.
            if (openCount++ == 0) {
                database = getWritableDatabase();
            }
            return database;
        }

        /** A second close of the same use does nothing. */
        public synchronized void closeDatabase(SQLiteDatabase db) {
            // The openCount > 0 check stops an extra close from driving the count negative; the
            // database closes only when it drops from 1 to 0.
            if (openCount > 0 && --openCount == 0) {
                database.close();
            }
        }
    }
}
