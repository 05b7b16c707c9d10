/*
 * Central static hub of the SDK: it runs initialization in a fixed order, wraps SharedPreferences
 * with keys prefixed by the current account id, records events, sessions, actions and payments
 * through StorageManager, and drives uploads. upload opens the database and calls fetchAndUpload,
 * which builds an UploadData from account fields, device info and stored records and sends it with
 * doUpload; a failed batch is cached in the database, and after a fresh success uploadStoredData
 * resends cached batches one by one. The sync timestamps and lastUploadTime are static state
 * shared by these paths, and most upload work holds the class lock.
 */
package com.dataeye.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dataeye.DCConfigParams;
import com.dataeye.DCMonitor;
import com.dataeye.codec.BinaryReader;
import com.dataeye.codec.Codec;
import com.dataeye.model.AccountData;
import com.dataeye.model.ActionData;
import com.dataeye.model.EventData;
import com.dataeye.model.HeaderData;
import com.dataeye.model.PaymentData;
import com.dataeye.model.SessionData;
import com.dataeye.model.TimingData;
import com.dataeye.model.UploadData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public  class SdkCore {
    /**
     * Set once from the first context passed in; always the application context, which is used
     * later for network checks.
     */
    private static Context appContext;

    final static String[] requiredPermissions = {"android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE", "android.permission.READ_PHONE_STATE"};
    /**
     * Becomes true only after AppInfo reports ready and the account and initializer steps finish;
     * until then each initSdk call runs the whole sequence again.
     */
    public static boolean initialized = false;

    private static SharedPreferences prefs = null;

    /**
     * Interval in milliseconds that refreshSyncTimer compares against lastSyncCheck.
     */
    public static long syncIntervalMs = 30000;

    /**
     * Seconds of the last successful post, starting at class load time; getElapsedTime measures
     * from it.
     */
    public static int lastUploadTime = Util.currentSeconds();

    /**
     * 1 selects the device-uid account at init; 2 blocks every upload until the current account is
     * logged in.
     */
    public static int uploadMode = 1;

    public static String appVersion = "";

    /**
     * A "dc.upload.url" system property overrides this default endpoint.
     */
    static String uploadUrl = System.getProperty("dc.upload.url", "http://rd.collector.example/dc/sync_adr");

    /**
     * Builds "<accountId>_<key>", e.g. account "u1" and key "DC_Pay_7" read "u1_DC_Pay_7".
     */
    public static String getAccountScopedString(String key, String def) {
        return SdkCore.getString(AccountManager.getCurrentAccountId() + "_" + key, def);
    }

    /**
     * Resets both timestamps when none was ever set or the last check is older than
     * syncIntervalMs; touchSyncCheck moves only lastSyncCheck, so regular touches keep
     * lastSyncTime unchanged.
     */
    public static final void refreshSyncTimer() {
        if (lastSyncTime == 0 || ((System.currentTimeMillis() - lastSyncCheck) > syncIntervalMs)) {
            markSyncTime();
        }
    }


    public static void initContext(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Prefs come first because AccountManager reads them, and AppInfo comes before AccountManager
     * because getUid uses its device info.
     */
    public static void initSdk(Context context, String appId,String channelId) {
        SdkCore.initContext(context);

        Logger.init();

        if (!SdkCore.initialized) {

            // Missing permissions only log and return, leaving initialized false so a later call
            // can try again.
            if (!Util.hasPermissions(context, requiredPermissions)) {
                Logger.log("SDK初始化失败，权限配置不完整。请检查AndroidManifest.xml中相关权限是否配置完整. "
                        + "如有不清楚的，请查看接入文档!");

                return;
            }
            SdkCore.initPrefs(context);
            // A version set before init is stored once prefs exist.
            if (!TextUtils.isEmpty(appVersion)){
                SdkCore.putString("DC_APPVERSION", SdkCore.appVersion);
            }

            StorageManager.init(context);

            AppInfo.init(context,appId,channelId);
            if (AppInfo.ready) {

                DCConfigParams.init();
                AccountManager  .init(context);

                Initializer.init(context);

                Logger.log("SDK初始化成功!  AppId: " + AppInfo.appId + "; ChannelId:"
                        + AppInfo.channelId);

                SdkCore.initialized = true;
            }
        }
    }

    /**
     * Events and actions are saved without the class lock; sessions and payments take it.
     */
    public static void recordEvent(EventData event) {
        StorageManager.getInstance().saveEvent(AccountManager.getCurrentAccountId(), event);
    }

    public static void recordSession(SessionData session) {
        synchronized (SdkCore.class) {
            StorageManager.getInstance().saveSession(AccountManager.getCurrentAccountId(), session);
        }
    }

    public static void recordAction(ActionData action) {
        StorageManager.getInstance().saveAction(AccountManager.getCurrentAccountId(), action);

    }

    public static void recordPayment(PaymentData payment) {
        synchronized (SdkCore.class) {
            StorageManager.getInstance().savePayment(AccountManager.getCurrentAccountId(), payment);
        }
    }

    /**
     * Stamps the start time now so restoreSession can later compute the elapsed duration.
     */
    public static void saveSession(String sessionKey, SessionData data) {
        data.startTime = Util.currentSeconds();
        String encoded = Codec.encode(data.toBytes());
        SdkCore.putAccountString(sessionKey, encoded);
    }

    /**
     * The key "DC_Pay_<orderId>" gets the account prefix, matching the lookup in finishPayment.
     */
    public static void savePayment(String orderId, PaymentData data) {
        String encoded = Codec.encode(data.toBytes());
        SdkCore.putAccountString("DC_Pay_" + orderId, encoded);
    }

    /**
     * Does nothing when no pending payment exists; otherwise the stored copy is finished, recorded
     * and removed, and removeString adds the same account prefix that getAccountScopedString used.
     * Decode errors are not caught here.
     */
    public static void finishPayment(String orderId, boolean successed) {
        String payKey = "DC_Pay_" + orderId;
        String stored = SdkCore.getAccountScopedString(payKey, "");
        if (!TextUtils.isEmpty(stored)) {
            byte[] buf = Codec.decode(stored);

            PaymentData payment = new PaymentData();
            payment.readFrom(new BinaryReader(buf));
            payment.time = Util.currentSeconds();
            payment.setSuccessful(successed);

            SdkCore.recordPayment(payment);
            SdkCore.removeString(payKey);
        }
    }

    /**
     * Each cached batch is deleted only after its post succeeds; the first failure stops the loop,
     * leaving the remaining rows for the next run.
     */
    public static boolean uploadStoredData(SQLiteDatabase db) {
        synchronized (SdkCore.class) {
            HashMap<Integer, UploadData> stored = StorageManager.getInstance().loadCachedUploads(db);

            if (stored.size() == 0) {
                return false;
            }

            for (Map.Entry<Integer, UploadData> e : stored.entrySet()) {
                Integer id = e.getKey();
                UploadData upload = e.getValue();

                if (uploadOnce(upload, db)) {
                    StorageManager.getInstance().deleteCachedUpload(db, id);
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Every outcome is reported to DCMonitor under a Wi-Fi or mobile tag with the elapsed
     * milliseconds. On success, positive timing values from data update the activation time and
     * the account state; a failure or exception caches the whole batch for uploadStoredData.
     */
    private static boolean doUpload(UploadData data, SQLiteDatabase db) {
        long startTime = System.currentTimeMillis();

        boolean isWiFi = AppInfo.isWifi(appContext);
        try {
            boolean successed = Util.post(uploadUrl, data);
            if (successed) {
                DCMonitor.addMonitor(isWiFi ? "_dc_oss_def_wifi" : "_dc_oss_def_mobi", "upload",
                        true, System.currentTimeMillis() - startTime);
                if (data.timing.actTime > 0) {
                    AccountManager.saveActTime(data.timing.actTime);
                }
                if (data.timing.state > 0) {
                    AccountManager.setState(data.timing.state);
                }
                lastUploadTime = Util.currentSeconds();
                Logger.log("数据上报成功");
                return true;
            } else {
                DCMonitor.addMonitor(isWiFi ? "_dc_oss_def_wifi" : "_dc_oss_def_mobi", "upload",
                        false, System.currentTimeMillis() - startTime);

            }
        } catch (Throwable th) {
            DCMonitor.addMonitor(isWiFi ? "_dc_oss_def_wifi" : "_dc_oss_def_mobi", "upload:"
                    + th.getMessage(), false, System.currentTimeMillis() - startTime);
        }
        // Keep the data locally so it can be retried later.
        Logger.log("执行数据上报失败");
        StorageManager.getInstance().cacheUpload(data, db);
        return false;
    }

    /**
     * Adds the current account prefix to the key; returns the commit result, or false before
     * initPrefs.
     */
    public static boolean removeString(String key) {
        if (SdkCore.prefs != null) {
            SharedPreferences.Editor editor = SdkCore.prefs.edit();
            editor.remove(AccountManager.getCurrentAccountId() + "_" + key);
            return editor.commit();
        }

        return false;
    }

    /**
     * Records are loaded, copied and deleted in batchSize rows before the post, so a failed post
     * relies on doUpload caching the assembled batch. Events, actions and sessions are loaded for
     * the given account, while payments are loaded without an account id. Any exception is logged
     * and false is returned.
     */
    public static boolean fetchAndUpload(String curAccountId, SQLiteDatabase db) {
        synchronized (SdkCore.class) {
            boolean succeed = false;
            try {
                UploadData data = buildUploadEntity();
                data.headers = new ArrayList<HeaderData>();
                data.headers.add(buildHeader());
                StorageManager.flush();
                ArrayList<EventData> events = StorageManager.getInstance().loadEvents(curAccountId, db);
                if (events != null && events.size() > 0) {
                    data.events = new ArrayList<EventData>();
                    data.events.addAll(events);
                    events.clear();
                }

                ArrayList<ActionData> actions = StorageManager.getInstance().loadActions(curAccountId, db);
                if (actions != null && actions.size() > 0) {
                    data.actions = new ArrayList<ActionData>();
                    data.actions.addAll(actions);
                    actions.clear();
                }

                ArrayList<SessionData> sessions = StorageManager.getInstance().loadSessions(curAccountId, db);
                if (sessions != null && sessions.size() > 0) {
                    data.sessions = new ArrayList<SessionData>();
                    data.sessions.addAll(sessions);
                    sessions.clear();
                }

                ArrayList<PaymentData> payments = StorageManager.getInstance().loadPayments(db);
                if (payments != null && payments.size() > 0) {
                    data.payments = new ArrayList<PaymentData>();
                    data.payments.addAll(payments);
                    payments.clear();
                }
                StorageManager.getInstance().deleteBatch(db, StorageManager.batchSize);
                StorageManager.flush();
                data.appDetails = getAppDetailIfChanged();
                succeed = doUpload(data, db);
            } catch (Throwable th) {
                Logger.error("执行数据上报失败[fetchData]，原因：" + th.getMessage(), th);
            }
            return succeed;
        }
    }

    /**
     * Both in milliseconds; getSeconds and buildHeader derive the session start from lastSyncTime.
     */
    public static long lastSyncTime = 0;
    public static long lastSyncCheck = 0;

    public static void markSyncTime() {
        lastSyncTime = System.currentTimeMillis();
        lastSyncCheck = lastSyncTime;
    }

    /**
     * Until this runs, getString returns the default and putString and removeString do nothing.
     */
    public static void initPrefs(Context context) {
        SdkCore.prefs =
                context.getApplicationContext().getSharedPreferences("dc.preferences", Context.MODE_PRIVATE);
    }

    public static void putAccountString(String key, String val) {
        SdkCore.putString(AccountManager.getCurrentAccountId() + "_" + key, val);
    }

    /**
     * With a positive stored start time, the duration becomes now minus that start (stored 1000,
     * now 1300 gives 300), the properties are merged with current values winning on equal keys,
     * and the earlier start is kept. A stored value that cannot be decoded is simply removed.
     */
    public static void restoreSession(String sessionKey, SessionData currentSession) {
        String stored = SdkCore.getAccountScopedString(sessionKey, "");
        if (!TextUtils.isEmpty(stored)) {
            SessionData previous = new SessionData();
            try {
                byte[] buf = Codec.decode(stored);

                previous.readFrom(new BinaryReader(buf));
                if (previous.startTime > 0) {
                    currentSession.duration = Util.currentSeconds() - previous.startTime;
                    if (previous.properties != null || currentSession.properties != null) {
                        Map<String, String> merged = new HashMap<String, String>();
                        if (previous.properties != null) {
                            merged.putAll(previous.properties);
                        }

                        if (currentSession.properties != null) {
                            merged.putAll(currentSession.properties);
                        }

                        currentSession.properties = merged;
                    }

                    currentSession.startTime = previous.startTime;
                }

                SdkCore.recordSession(currentSession);
                SdkCore.removeString(sessionKey);
            } catch (Throwable e) {
                SdkCore.removeString(sessionKey);
            }
        }
    }

    /**
     * Same post and monitoring as doUpload, but it neither applies timing values nor caches on
     * failure, since the caller keeps the row.
     */
    private static boolean uploadOnce(UploadData entity, SQLiteDatabase db) {
        long startTime = System.currentTimeMillis();
        boolean isWiFi = AppInfo.isWifi(appContext);

        try {
            boolean successed = Util.post(uploadUrl, entity);
            if (successed) {
                DCMonitor.addMonitor(isWiFi ? "_dc_oss_def_wifi" : "_dc_oss_def_mobi", "upload",
                        true, System.currentTimeMillis() - startTime);
                lastUploadTime = Util.currentSeconds();
                Logger.log("数据上报成功(H)");
                return true;
            } else {
                DCMonitor.addMonitor(isWiFi ? "_dc_oss_def_wifi" : "_dc_oss_def_mobi", "upload",
                        false, System.currentTimeMillis() - startTime);
            }
        } catch (Throwable th) {
            DCMonitor.addMonitor(isWiFi ? "_dc_oss_def_wifi" : "_dc_oss_def_mobi", "upload:"
                    + th.getMessage(), false, System.currentTimeMillis() - startTime);
        }

        Logger.log("执行数据上报失败(H)");
        return false;
    }

    /**
     * The default is returned only when prefs are not initialized.
     */
    public static String getString(String key, String def) {
        if (SdkCore.prefs != null) {
            return SdkCore.prefs.getString(key, "");
        }

        return def;
    }

    public static final void touchSyncCheck() {
        lastSyncCheck = System.currentTimeMillis();
    }

    public static Context getContext() {
        return appContext;
    }

    public static void putString(String key, String val) {
        if (SdkCore.prefs != null) {
            SharedPreferences.Editor editor = SdkCore.prefs.edit();
            editor.putString(key, val);
            editor.commit();
        }
    }

    /**
     * lastSyncTime in seconds, or 0 before markSyncTime has run.
     */
    public static int getSeconds() {
        return (int) (SdkCore.lastSyncTime / 1000);
    }

    /**
     * Duration is now minus start plus one in seconds, e.g. start 1000 and now 1059 give 60; a
     * current account must exist, since its count and enabled state fill the header.
     */
    public static final HeaderData buildHeader() {
        int sessionStartTime = getSeconds();
        int sessionDuration = (int) (System.currentTimeMillis() / 1000 - sessionStartTime) + 1;
        AccountData currentAcc = AccountManager.getAccount();
        int priority = currentAcc.count;
        return new HeaderData(sessionStartTime, sessionDuration, priority, !AccountManager.isEnabled());
    }

    public static long getElapsedTime() {
        return Util.currentSeconds() - lastUploadTime;
    }

    /**
     * Runs the upload on TaskRunner without waiting; any exception, including a missing account,
     * is logged.
     */
    public static void uploadAsync() {
        synchronized (SdkCore.class) {
            try {
                if (uploadMode == 2 && !AccountManager.getAccount().loggedIn) {
                    Logger.log("重要：您选择的是AFTER_LOGIN的上报模式 ,  需调用Account.login(accountId)登陆后才能执行数据上报."
                            + "如有疑问,请查看接入文档. ");
                } else {
                    TaskRunner.execute(new UploadTask());
                }
            } catch (Throwable th) {
                Logger.error("执行数据上报失败[uploadAsync]，原因：" + th.getMessage(), th);
            }
        }
    }

    /**
     * Synchronous upload; cached batches are resent only when the fresh batch succeeded, so a
     * failure does not trigger more posts to the same endpoint.
     */
    public static void upload() {
        synchronized (SdkCore.class) {
            if (uploadMode == 2 && !AccountManager.getAccount().loggedIn) {
                Logger.log("您选择的是AFTER_LOGIN的上报模式 ,  需调用Account.login(accountId)登陆后才能执行数据上报. "
                        + "如有疑问,请查看接入文档. ");
                return;
            }

            SQLiteDatabase db = null;
            try {
                db = StorageManager.getDbHelper().openDatabase();
                if (SdkCore.fetchAndUpload(AccountManager.getCurrentAccountId(), db)) {
                    SdkCore.uploadStoredData(db);
                }
                StorageManager.getDbHelper().closeDatabase(db);
            } catch (Throwable th) {
                Logger.error("执行数据上报失败[upload]，原因：" + th.getMessage(), th);
            } finally {
                if (db != null) {
                    StorageManager.getDbHelper().closeDatabase(db);
                }
            }
        }
    }

    // Returns the app details only when they changed since the last upload.
    private static ArrayList getAppDetailIfChanged() {
        // The stored md5 is updated before returning, so the details are sent once per change and
        // later calls return null.
        synchronized (SdkCore.class) {
            String md5 = SdkCore.getString("DC_AppDetail_MD5", "");
            if (!md5.equals(AppInfo.appDetailsMd5)) {
                SdkCore.putString("DC_AppDetail_MD5", AppInfo.appDetailsMd5);
                return AppInfo.appDetails;
            }
        }

        return null;
    }

    /**
     * uid carries the device uid, and accountId carries the selected account's id. Device info and
     * an activation time go out only while no activation time exists, and the state time plus
     * account count only while the account state is 0; doUpload stores whatever the server returns
     * for these.
     */
    private static UploadData buildUploadEntity() {
        UploadData data = new UploadData();
        data.appId = AppInfo.appId;
        data.channelId = AppInfo.channelId;
        data.sdkVersion = AppInfo.sdkVersion;
        data.uid = AccountManager.getAccountId();
        data.accountId = AccountManager.getCurrentAccountId();
        data.duration = AccountManager.getAccount().duration;
        data.type = AccountManager.getAccount().type;
        data.flags = AccountManager.getAccount().flags;
        data.channelTag = AccountManager.getAccount().channelTag;
        data.osVersion = AppInfo.deviceInfo.osVersion;
        data.deviceModel = AppInfo.deviceInfo.deviceModel;
        data.mac = AppInfo.deviceInfo.mac;
        data.networkType = AppInfo.getNetworkType(appContext);
        data.operator = AppInfo.getOperator(appContext);
        data.extras = AccountManager.getAccount().extras;
        data.tags = AccountManager.getAccount().tags;

        TimingData timing = new TimingData();
        if (!AccountManager.hasActTime()) {
            timing.actTime = Util.currentSeconds();
            data.deviceInfo = AppInfo.deviceInfo;
        }

        if (!AccountManager.isEnabled()) {
            timing.state = Util.currentSeconds();
            timing.accountCount = AccountManager.accountCount;
        }
        timing.source = AccountManager.getAccount().source;
        data.timing = timing;
        return data;
    }

}
