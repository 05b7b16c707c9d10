/*
 * Gathers once, at start, what uploads report about the app and device, and keeps it in static
 * fields for other classes to read: app and channel ids, a DeviceInfo, the package details and
 * their MD5. ready turns true only at the end of a successful init; before that the fields hold
 * their defaults. The network helpers cache nothing and ask the system on each call.
 */
package com.dataeye.tracking;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dataeye.model.DeviceInfo;

import java.util.ArrayList;

/**
 * The app, its channel and the device, as the uploads report them.
 */
public class AppInfo {
    public static final String sdkVersion = "1.0";
    public static String appId = "";
    public static String channelId = "";
    public static boolean ready = false;
    public static DeviceInfo deviceInfo = new DeviceInfo();
    /** package name, version name and version code */
    public static ArrayList<String> appDetails = new ArrayList<String>();
    public static String appDetailsMd5 = "";

    /**
     * An empty or null appId logs and returns before any field is set, leaving ready false.
     */
    public static void init(Context context, String appId, String channelId) {
        if (TextUtils.isEmpty(appId)) {
            Logger.log("SDK初始化失败，AppId为空");
            return;
        }
        AppInfo.appId = appId;
        AppInfo.channelId = channelId == null ? "" : channelId;

        DeviceInfo device = new DeviceInfo();
        device.osVersion = Build.VERSION.RELEASE;
        device.deviceModel = Build.MODEL;
        device.mac = "";
        // IMEI and IMSI are read only when READ_PHONE_STATE is granted; otherwise, or if the read
        // throws SecurityException, both stay null.
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                device.imei = tm.getImei();
                device.imsi = tm.getSubscriberId();
            } catch (SecurityException e) {
                Logger.log("无法读取设备号");
            }
        }
        // The new DeviceInfo is filled first and then swapped in with one assignment, rather than
        // filling the shared one field by field.
        deviceInfo = device;

        ArrayList<String> details = new ArrayList<String>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            details.add(info.packageName);
            details.add(info.versionName);
            details.add(String.valueOf(info.getLongVersionCode()));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found only its name is listed, so appDetails then holds one
            // entry instead of three.
            details.add(context.getPackageName());
        }
        appDetails = details;
        // The hash is over the list's toString, such as "[com.example.game, 1.2, 12]", so a change
        // of package name, version name or version code changes it.
        appDetailsMd5 = Util.md5(details.toString());
        ready = true;
    }

    private static NetworkInfo activeNetwork(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo network = activeNetwork(context);
        // No active network counts as not Wi-Fi.
        return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getNetworkType(Context context) {
        NetworkInfo network = activeNetwork(context);
        // No active network gives an empty string instead of null.
        return network == null ? "" : network.getTypeName();
    }

    public static String getOperator(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }
}
