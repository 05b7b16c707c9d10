/*
 * Keeps the device identifier, its activation time and the current account profile, writing each
 * to SharedPreferences through SdkCore and to a file on external storage so either copy can
 * restore the other. init builds the storage directories, loads or creates the "<uid>|<actTime>"
 * record, then picks an account according to SdkCore.uploadMode. Every setter changes the shared
 * static currentAccount and saves it at once with saveAccount, so init or login must run before
 * any setter. Results from uploads come back through saveActTime and setState.
 */
package com.dataeye.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.dataeye.codec.BinaryReader;
import com.dataeye.codec.Codec;
import com.dataeye.model.AccountData;

import java.io.File;
import java.util.Random;

public class AccountManager {

    /**
     * Filled in by init; until then these are empty and any file path built from them is relative.
     */
    public static String uidDir = "";
    public static String oidDir = "";

    /**
     * accountDir sits under the storage root in a folder named after the package, while baseDir is
     * inside the app's private files directory.
     */
    public static String accountDir = "";
    public static String baseDir = "";
    public static String uidFileName = "uid";
    public static String oidFileName = "oid";
    /**
     * First field of the "<uid>|<actTime>" record, so this is the device uid rather than a login
     * id; getCurrentAccountId gives the selected account's id.
     */
    public static String accountId = "";
    /**
     * Second field of that record in seconds; 0 means no upload has yet stored an activation time,
     * which hasActTime and buildUploadEntity rely on.
     */
    public static int actTime = 0;
    /**
     * Number of entries in the stored account list, or 1 when the default or a freshly created
     * unsaved account is selected.
     */
    public static int accountCount = 0;
    /**
     * Null until ensureAccount or login runs; the setters dereference it without a check.
     */
    private static AccountData currentAccount = null;

    /**
     * Writes the record to both stores before updating the field, e.g. accountId "ab12" and
     * actTime 500 give "ab12|500".
     */
    public static void saveActTime(int actTime) {
        String actTimeContent = accountId + "|" + actTime;
        SdkCore.putString("DC_UID_ActTime", actTimeContent);
        saveUid(actTimeContent);
        AccountManager.actTime = actTime;
    }

    /**
     * Directories must exist before loadActTime reads the uid file, and accountId must be set
     * before ensureAccount uses it as the account id.
     */
    public static void init(Context context) {
        String packageName = context.getApplicationContext().getPackageName();
        uidDir = Util.getStorageRoot(context) + File.separator + ".SystemService" + File.separator;
        Util.ensureDir(uidDir);
        oidDir = Util.getStorageRoot(context) + File.separator + ".SystemService" + File.separator + "DEID"
                + File.separator;
        Util.ensureDir(oidDir);
        accountDir = Util.getStorageRoot(context) + File.separator + packageName + File.separator + ".account"
                + File.separator;
        Util.ensureDir(accountDir);
        baseDir = context.getFilesDir().getAbsolutePath() + File.separator + ".dataeye" + File.separator;
        Util.ensureDir(baseDir);

        String[] actTimeSubStrings = loadActTime();
        accountId = actTimeSubStrings[0];
        actTime = Integer.valueOf(actTimeSubStrings[1]);

        // Mode 1 restores the account keyed by the device uid; any other mode starts on the
        // placeholder default account, which is not logged in.
        if (SdkCore.uploadMode == 1) {
            ensureAccount();
        } else {
            login("_DESelf_DEFAULT_ACCOUNTID");
        }

        // Without an activation time, an upload is started now so the server can return one to
        // doUpload.
        if (!hasActTime()) {
            SdkCore.uploadAsync();
        }
    }

    /**
     * The md5 of the id names both the prefs key and the file, so loadAccount and
     * loadAccountFromFile can find either copy; the class lock keeps concurrent saves from
     * interleaving.
     */
    public static void saveAccount(AccountData accountData) {
        synchronized (AccountManager.class) {
            String accountMd5 = hashAccount(accountData.accountId);
            String encoded = Codec.encode(accountData.toBytes());
            SdkCore.putString("DC_ACCOUNT_" + accountMd5, encoded);
            FileStore.write(accountDir + accountMd5, encoded);
        }
    }

    /**
     * The placeholder id yields a fresh, unsaved account that is not logged in; any other id loads
     * the stored profile or creates, marks as logged in and saves a new one, then adds the id to
     * the account list.
     */
    public static void login(String accountId) {
        AccountData account;
        if (!TextUtils.isEmpty(accountId) && accountId.equals("_DESelf_DEFAULT_ACCOUNTID")) {
            account = new AccountData();
            account.accountId = accountId;
            currentAccount = account;
            currentAccount.loggedIn = false;
            accountCount = 1;
        } else {
            account = loadAccount(accountId);
            if (account == null) {
                account = new AccountData();
                account.accountId = accountId;
                account.loggedIn = true;
                saveAccount(account);
            }
            currentAccount = account;
            recordAccount(accountId);
            // A state of 0 means setState has never stored a server value for this account, so an
            // upload starts right away and will carry the account count.
            if (!isEnabled()) {
                SdkCore.uploadAsync();
            }
        }
    }

    public static boolean hasActTime() {
        return actTime != 0;
    }

    public static String getAccountId() {
        return accountId;
    }

    public static void setDuration(int duration) {
        currentAccount.duration = duration;
        saveAccount(currentAccount);
    }

    public static void setSource(String accountSource) {
        currentAccount.source = accountSource;
        saveAccount(currentAccount);
    }

    public static void setType(int type) {
        currentAccount.type = type;
        saveAccount(currentAccount);
    }

    public static void setChannelTag(String channelTag) {
        currentAccount.channelTag = channelTag;
        saveAccount(currentAccount);
    }

    public static boolean hasAccount() {
        return currentAccount != null;
    }

    public static void setFlags(int flags) {
        currentAccount.flags = flags;
        saveAccount(currentAccount);
    }

    /**
     * Tags are kept as a comma-wrapped list such as ",a,b,", and lookups wrap the tag in commas so
     * "a" never matches "ab"; adding "c" gives ",a,b,c,", and an existing tag causes no save.
     */
    public static void addTag(String tag) {
        String userTags = currentAccount.tags;
        if (TextUtils.isEmpty(userTags)) {
            currentAccount.tags = "," + tag + ",";
            saveAccount(currentAccount);
        } else {
            if (userTags.indexOf("," + tag + ",") < 0) {
                userTags = userTags + tag + ",";
                currentAccount.tags = userTags;
                saveAccount(currentAccount);
            }

        }
    }

    public static boolean isEnabled() {
        return currentAccount.state != 0;
    }

    public static void setCount(int count) {
        currentAccount.count = count;
        saveAccount(currentAccount);
    }

    /**
     * Replacing ",b," with "," turns ",a,b,c," into ",a,c,"; removing the only tag from ",a,"
     * leaves ",".
     */
    public static void removeTag(String tag) {
        String tags = currentAccount.tags;
        if (!TextUtils.isEmpty(tags) && tags.indexOf("," + tag + ",") > -1) {
            tags = tags.replace("," + tag + ",", ",");
            currentAccount.tags = tags;
            saveAccount(currentAccount);
        }
    }

    public static boolean isTracked() {
        return currentAccount.retries != 0;
    }

    /**
     * Tries the prefs copy first and falls back to the file on an empty value or any decode
     * failure; returns null when neither copy can be read.
     */
    private static AccountData loadAccount(String accountId) {
        String accountMd5 = hashAccount(accountId);
        String stored = SdkCore.getString("DC_ACCOUNT_" + accountMd5, "");
        AccountData accountData;
        if (!TextUtils.isEmpty(stored)) {
            accountData = null;
            try {
                byte[] buf = Codec.decode(stored);
                accountData = new AccountData();
                accountData.readFrom(new BinaryReader(buf));
            } catch (Throwable e) {
                accountData = loadAccountFromFile(accountId);
            }
        } else {
            accountData = loadAccountFromFile(accountId);
        }
        return accountData;
    }

    /**
     * Before any account is selected, the device uid stands in as the account id.
     */
    public static String getCurrentAccountId() {
        if (currentAccount != null) {
            return currentAccount.accountId;
        }
        return getAccountId();
    }

    public static void setState(int state) {
        currentAccount.state = state;
        saveAccount(currentAccount);
    }

    public static AccountData getAccount() {
        return currentAccount;
    }

    public static void setRetries(int retries) {
        currentAccount.retries = retries;
        saveAccount(currentAccount);
    }

    /**
     * The list is stored as "a,b,"; prepending a comma lets the first id match, so for id "b" the
     * text ",a,b," contains ",b," and nothing is added, and split drops the trailing empty entry,
     * giving a count of 2.
     */
    private static void recordAccount(String accountId) {
        String accounts = SdkCore.getString("DC_ACCOUNT_LIST", "");
        if (TextUtils.isEmpty(accounts) || ("," + accounts).indexOf("," + accountId + ",") < 0) {
            accounts += accountId + ",";
            SdkCore.putString("DC_ACCOUNT_LIST", accounts);
        }
        accountCount = accounts.split(",").length;
    }

    private static String hashAccount(String accountId) {
        return Util.md5(accountId);
    }

    /**
     * Only acts when no account is selected, using the device uid as the account id; a new account
     * here is not saved until a setter runs.
     */
    public static void ensureAccount() {
        if (currentAccount == null) {
            currentAccount = loadAccount(getAccountId());
            if (currentAccount == null) {
                currentAccount = new AccountData();
                currentAccount.accountId = getAccountId();
                currentAccount.loggedIn = false;
                accountCount = 1;
            }

        }

    }

    /**
     * Afterwards the setters fail until ensureAccount or login runs again, and getCurrentAccountId
     * falls back to the uid.
     */
    public static void clearAccount() {
        currentAccount = null;
    }

    private static void saveUid(String uid) {
        if (!Util.isStorageWritable()) {
            return;
        }
        String uidFilePath = uidDir + uidFileName;
        Util.writeFile(uidFilePath, uid);
    }

    /**
     * An IMEI, or an IMSI that is neither empty nor one of the two zero strings compared here,
     * gives an md5 of IMEI followed by IMSI; otherwise the stored or newly generated oid is used.
     */
    public static String getUid() {
        String source;
        String imei = AppInfo.deviceInfo.imei;
        String imsi = AppInfo.deviceInfo.imsi;
        if (TextUtils.isEmpty(imei) && (TextUtils.isEmpty(imsi) || "0000000000000".equals(imsi) || "0".equals
                (imsi))) {
            source = getOid();
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(imei).append(imsi);
            source = Util.md5(sb.toString());
        }
        return source;
    }

    /**
     * A new oid is the md5 of the current milliseconds followed by a random number from 0 to 999;
     * when storage is not writable nothing is read or saved, so each call makes a new value.
     */
    public static String getOid() {
        String oid = readOid();
        if (oid != null) {
            return oid;
        }
        String random = String.valueOf(new Random().nextInt(1000));
        oid = Util.md5(System.currentTimeMillis() + random);
        saveOid(oid);
        return oid;
    }

    private static void saveOid(String oid) {
        if (!Util.isStorageWritable()) {
            return;
        }
        String oidPath = oidDir + oidFileName;
        Util.writeFile(oidPath, oid);
    }

    // Stored as "<uid>|<actTime>".
    private static String[] loadActTime() {
        // Prefs take priority, and a prefs value is written back to the uid file; otherwise the
        // file copy is copied into prefs, and when both are empty a new uid with time 0 is
        // created.
        String actTime = SdkCore.getString("DC_UID_ActTime", null);
        if (TextUtils.isEmpty(actTime)) {
            actTime = readUid();
            if (TextUtils.isEmpty(actTime)) {
                actTime = getUid() + "|0";
                saveUid(actTime);
            } else {
                SdkCore.putString("DC_UID_ActTime", actTime);
            }
        } else {
            saveUid(actTime);
        }
        // The pipe is escaped because split takes a regular expression.
        return actTime.split("\\|");
    }

    private static String readUid() {
        if (!Util.isStorageWritable()) {
            return null;
        }
        String uidFilePath = uidDir + uidFileName;
        return Util.readFile(uidFilePath);
    }

    private static String readOid() {
        if (!Util.isStorageWritable()) {
            return null;
        }
        String oidFilePath = oidDir + oidFileName;
        return Util.readFile(oidFilePath);
    }

    /**
     * Decode failures are swallowed and treated like a missing file, returning null.
     */
    private static AccountData loadAccountFromFile(String accountId) {
        if (!Util.isStorageWritable()) {
            return null;
        }
        String accountFile = accountDir + hashAccount(accountId);
        String content = Util.readFile(accountFile);
        if (!TextUtils.isEmpty(content)) {
            try {
                byte[] buf = Codec.decode(content);
                AccountData accountData = new AccountData();
                accountData.readFrom(new BinaryReader(buf));
                return accountData;
            } catch (Throwable ex) {
            }
        }
        return null;
    }
}
