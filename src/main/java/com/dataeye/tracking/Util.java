/*
 * Stateless static helpers for the SDK: time in whole seconds, shared storage path and state, MD5
 * hex, UTF-8 file reads and writes, a manifest permission check, and one HTTP POST of an upload's
 * bytes. File failures are logged or returned as null, while post lets IOException reach its
 * caller.
 */
package com.dataeye.tracking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.dataeye.model.UploadData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class Util {
    public static int currentSeconds() {
        // Truncates milliseconds to whole seconds, e.g. 1500999 ms gives 1500; past 2^31 - 1
        // seconds the int cast turns negative.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** The shared storage, where the ids outlive a reinstall. */
    public static String getStorageRoot(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void ensureDir(String path) {
        // mkdirs also creates missing parents; its boolean result is dropped.
        new File(path).mkdirs();
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps each byte's leading zero and prints negative bytes unsigned, so the
                // result is always 32 lowercase hex chars; byte 0x0a gives "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    public static void writeFile(String path, String content) {
        // try-with-resources closes the stream even when write fails; failures are logged, not
        // thrown.
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.error("写文件失败: " + path, e);
        }
    }

    /** null when the file can't be read. */
    public static String readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            // readAllBytes reads to end of file into one array.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Whether the manifest declares every one of the permissions. */
    public static boolean hasPermissions(Context context, String[] permissions) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            // Checks what the manifest requests, not what the user granted; a package requesting
            // no permissions has a null array and gives false.
            return info.requestedPermissions != null
                    && Arrays.asList(info.requestedPermissions).containsAll(Arrays.asList(permissions));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Posts the upload's bytes; true when the collector answers 200. */
    public static boolean post(String url, UploadData data) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten-second limits on connecting and on reading the response.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setDoOutput(true);
            // The stream is closed before the response code is read, which ends the request body.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data.toBytes());
            }
            // Any status other than 200, even another 2xx, gives false; network failures throw
            // IOException to the caller.
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } finally {
            // disconnect in finally releases the connection on success and on failure.
            connection.disconnect();
        }
    }
}
