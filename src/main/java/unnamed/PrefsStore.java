/*
 * Persists login, user, truck, token and UI settings in Android SharedPreferences, usually opening
 * one private preference file per value whose name matches the key it holds. Most string values go
 * through StringCrypto.encrypt on save and StringCrypto.decrypt on read. Flags, numbers and a few
 * strings such as score, tokenMsg, trailer numbers and index grid entries are stored as plain
 * text. Several entries are scoped to the current user by prefixing both the file name and the key
 * with the decrypted name from getUserName, so saveUserName must run before those values are
 * written for a user. The alias methods at the end forward to the primary getters and setters, so
 * two names can reach one stored entry.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PrefsStore {

    /**
     * Prefix for per-tk cancel flags: the file and the key are both this text plus tk, so each tk
     * value gets its own file.
     */
    private static final String TK_CANCEL_FLAG = "TKCancelFlag";

    /**
     * Prefix for per-tk time entries, used like TK_CANCEL_FLAG: the file and the key are both
     * "TKTime" + tk.
     */
    private static final String TK_TIME = "TKTime";

    /**
     * Single file and key for the tk list; unlike the other TK constants, nothing is appended to
     * it.
     */
    private static final String TK_LIST = "TKList";

    /**
     * Key prefix for the token entry, which lives in the file named TK_TOKEN_PREFIX + tk rather
     * than in a file of its own.
     */
    private static final String TK1 = "TK1";

    /**
     * Suffix appended to the saved user name to form the per-user job status file and key.
     */
    private static final String JOB_STATUS = "jobStatus";

    /**
     * Same text as TK_PREFIX, so getTk and getTkToken open the same file for a given tk and differ
     * only in their keys: for tk "7" both open file "TK7", reading key "TK7" and key "TK17"
     * respectively.
     */
    private static final String TK_TOKEN_PREFIX = "TK";

    private static final String TK_PREFIX = "TK";

    /**
     * Suffix appended to the user name, so each saved user name keeps a separate GPS-sent flag.
     */
    private static final String SEND_GPS = "isSentGps";

    /**
     * File and key for a single stored long, which is not scoped to a user.
     */
    private static final String TIMEMILLIS = "timemillis";

    /**
     * Reads a plain boolean from its own file; returns false when nothing is stored or the
     * preferences object is null.
     */
    public static boolean isUserLogin(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user_is_login", Context.MODE_PRIVATE);
        return prefs == null ? false : prefs.getBoolean("user_is_login", false);
    }

    /**
     * The write uses apply(), which updates the in-memory preferences at once and writes to disk
     * asynchronously, so a read made right after this call already sees the new value.
     */
    public static void setUserLogin(Context context, boolean loggedIn) {
        SharedPreferences prefs = context.getSharedPreferences("user_is_login", Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        prefs.edit().putBoolean("user_is_login", loggedIn).apply();
    }

    /**
     * All users share the user_type file, with one key per normalised name. Returns -1 when no
     * user name is saved or when no type was ever stored for that name.
     */
    public static int getUserType(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user_type", Context.MODE_PRIVATE);
        String userName = getUserName(context);
        return prefs != null && !StringUtils.isEmpty(userName) ? prefs.getInt(userTypeKey(userName), -1) : -1;
    }

    /**
     * Does nothing when no user name is saved, so the name must be stored first or the type is
     * dropped.
     */
    public static void setUserType(Context context, int type) {
        SharedPreferences prefs = context.getSharedPreferences("user_type", Context.MODE_PRIVATE);
        String userName = getUserName(context);
        if (prefs != null && !StringUtils.isEmpty(userName)) {
            prefs.edit().putInt(userTypeKey(userName), type).apply();
        }
    }

    /**
     * Login is marked true even when setUserType skipped its write because no user name was saved.
     */
    public static void saveUserTypeAndLogin(Context context, int type) {
        setUserType(context, type);
        setUserLogin(context, true);
    }

    /**
     * Trims and lowercases the name so that spacing and case do not split entries: " AB " and "ab"
     * both give "user_type_ab". A null userName throws NullPointerException at trim().
     */
    public static String userTypeKey(String userName) {
        return "user_type" + "_" + userName.trim().toLowerCase();
    }

    /**
     * Every per-user getter and setter calls this method, usually twice, and each call re-reads
     * and re-decrypts the stored name.
     */
    public static String getUserName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("userName", Context.MODE_PRIVATE);
        return prefs == null ? "" : StringCrypto.decrypt(prefs.getString("userName", ""));
    }

    /**
     * An empty name is stored as "" without calling StringCrypto.encrypt. Any other value is
     * encrypted first, null included, because "".equals(null) is false. After a name change, later
     * per-user reads and writes use files named after the new name, and entries under the old name
     * stay where they were.
     */
    public static void saveUserName(Context context, String userName) {
        SharedPreferences prefs = context.getSharedPreferences("userName", Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        String s = !"".equals(userName) ? StringCrypto.encrypt(userName) : "";
        prefs.edit().putString("userName", s).apply();
    }

    /**
     * Uses the same encrypted read as getUserName, with file and key "userPwd".
     */
    public static String getUserPwd(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("userPwd", Context.MODE_PRIVATE);
        return prefs == null ? "" : StringCrypto.decrypt(prefs.getString("userPwd", ""));
    }

    /**
     * Follows the same empty-string rule as saveUserName.
     */
    public static void saveUserPwd(Context context, String userPwd) {
        SharedPreferences prefs = context.getSharedPreferences("userPwd", Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        String s = !"".equals(userPwd) ? StringCrypto.encrypt(userPwd) : "";
        prefs.edit().putString("userPwd", s).apply();
    }

    /**
     * Both getUserInfo and getUserAuthInfo read this entry.
     */
    public static String getUserAuth(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("userAuth", Context.MODE_PRIVATE);
        return prefs == null ? "" : StringCrypto.decrypt(prefs.getString("userAuth", ""));
    }

    /**
     * saveUserInfo and saveUserAuthInfo also write here, so both alias pairs share this one
     * encrypted entry.
     */
    public static void saveUserAuth(Context context, String userAuth) {
        SharedPreferences prefs = context.getSharedPreferences("userAuth", Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        String s = !"".equals(userAuth) ? StringCrypto.encrypt(userAuth) : "";
        prefs.edit().putString("userAuth", s).apply();
    }

    /**
     * Uses the same decrypt-on-read rule as the other encrypted getters, written out in two steps.
     */
    public static String getTruckCompanyName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("truckCompanyName", Context.MODE_PRIVATE);
        if (prefs == null) {
            return "";
        }
        String encrypted = prefs.getString("truckCompanyName", "");
        return StringCrypto.decrypt(encrypted);
    }

    public static void saveTruckCompanyName(Context context, String tcompanyName) {
        SharedPreferences prefs = context.getSharedPreferences("truckCompanyName", Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        String encrypted = !"".equals(tcompanyName) ? StringCrypto.encrypt(tcompanyName) : "";
        prefs.edit().putString("truckCompanyName", encrypted).apply();
    }

    /**
     * The file and the key are both TK_PREFIX + tk, so a call for tk "7" reads key "TK7" in file
     * "TK7".
     */
    public static String getTk(Context context, String tk) {
        SharedPreferences prefs = context.getSharedPreferences(TK_PREFIX + tk, Context.MODE_PRIVATE);
        return prefs == null ? "" : StringCrypto.decrypt(prefs.getString(TK_PREFIX + tk, ""));
    }

    /**
     * Stores timeStr encrypted under the per-tk key. A different tk writes to a different file,
     * and files created for earlier tk values are kept.
     */
    public static void saveTk(Context context, String tk, String timeStr) {
        SharedPreferences prefs = context.getSharedPreferences(TK_PREFIX + tk, Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        String encrypted = !"".equals(timeStr) ? StringCrypto.encrypt(timeStr) : "";
        prefs.edit().putString(TK_PREFIX + tk, encrypted).apply();
    }

    /**
     * Opens the same file as getTk for this tk but reads key TK1 + tk, so the token and the getTk
     * value sit side by side without overwriting each other.
     */
    public static String getTkToken(Context context, String tk) {
        SharedPreferences prefs = context.getSharedPreferences(TK_TOKEN_PREFIX + tk, Context.MODE_PRIVATE);
        return prefs == null ? "" : StringCrypto.decrypt(prefs.getString(TK1 + tk, ""));
    }

    /**
     * Writes to key TK1 + tk in file TK + tk. An empty string is stored unencrypted, as in the
     * other setters.
     */
    public static void saveTkToken(Context context, String tk, String timeStr) {
        SharedPreferences prefs = context.getSharedPreferences(TK_TOKEN_PREFIX + tk, Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        String encrypted = !"".equals(timeStr) ? StringCrypto.encrypt(timeStr) : "";
        prefs.edit().putString(TK1 + tk, encrypted).apply();
    }

    /**
     * getSessionId also reads this entry.
     */
    public static String getCookie(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
        return prefs == null ? "" : StringCrypto.decrypt(prefs.getString("cookie", ""));
    }

    /**
     * setMsid also writes here, so a value saved under either name is read by both getCookie and
     * getSessionId.
     */
    public static void saveCookie(Context context, String cookie) {
        SharedPreferences prefs = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        String encrypted = !"".equals(cookie) ? StringCrypto.encrypt(cookie) : "";
        prefs.edit().putString("cookie", encrypted).apply();
    }

    /**
     * The file and the key are both the user name plus "isSentGps", each obtained by a separate
     * getUserName call. Each saved user name has its own flag, which defaults to false.
     */
    public static boolean isSentGps(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(getUserName(context) + SEND_GPS, Context.MODE_PRIVATE);
        return prefs == null ? false : prefs.getBoolean(getUserName(context) + SEND_GPS, false);
    }

    /**
     * Writes the flag of whichever user name is saved at the time of the call.
     */
    public static void setSentGps(Context context, boolean sentGps) {
        SharedPreferences prefs = context.getSharedPreferences(getUserName(context) + SEND_GPS, Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        prefs.edit().putBoolean(getUserName(context) + SEND_GPS, sentGps).apply();
    }

    /**
     * Returns 0 when no time has been stored.
     */
    public static long getTimemillis(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TIMEMILLIS, Context.MODE_PRIVATE);
        return prefs == null ? 0L : prefs.getLong(TIMEMILLIS, 0L);
    }

    /**
     * Stores the long as it is, without encryption.
     */
    public static void saveTimemillis(Context context, long time) {
        SharedPreferences prefs = context.getSharedPreferences(TIMEMILLIS, Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        prefs.edit().putLong(TIMEMILLIS, time).apply();
    }

    /**
     * Reads the per-tk file and key TKCancelFlag + tk; for example, tk "7" gives "TKCancelFlag7".
     */
    public static String getTkCancelFlag(Context context, String tk) {
        SharedPreferences prefs = context.getSharedPreferences(TK_CANCEL_FLAG + tk, Context.MODE_PRIVATE);
        return prefs == null ? "" : StringCrypto.decrypt(prefs.getString(TK_CANCEL_FLAG + tk, ""));
    }

    /**
     * Encrypts the flag text unless it is empty.
     */
    public static void saveTkCancelFlag(Context context, String tk, String timeStr) {
        SharedPreferences prefs = context.getSharedPreferences(TK_CANCEL_FLAG + tk, Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        String encrypted = !"".equals(timeStr) ? StringCrypto.encrypt(timeStr) : "";
        prefs.edit().putString(TK_CANCEL_FLAG + tk, encrypted).apply();
    }

    /**
     * Reads the per-tk time, with file and key TKTime + tk.
     */
    public static String getTkTime(Context context, String tk) {
        SharedPreferences prefs = context.getSharedPreferences(TK_TIME + tk, Context.MODE_PRIVATE);
        return prefs == null ? "" : StringCrypto.decrypt(prefs.getString(TK_TIME + tk, ""));
    }

    public static void saveTkTime(Context context, String tk, String timeStr) {
        SharedPreferences prefs = context.getSharedPreferences(TK_TIME + tk, Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        String encrypted = !"".equals(timeStr) ? StringCrypto.encrypt(timeStr) : "";
        prefs.edit().putString(TK_TIME + tk, encrypted).apply();
    }

    public static String getTkList(Context context, String tk) {
        // The list is stored under a single key; tk is not used.
        SharedPreferences prefs = context.getSharedPreferences(TK_LIST, Context.MODE_PRIVATE);
        return prefs == null ? "" : StringCrypto.decrypt(prefs.getString(TK_LIST, ""));
    }

    public static void saveTkList(Context context, String tk, String timeStr) {
        // The list is stored under a single key; tk is not used.
        SharedPreferences prefs = context.getSharedPreferences(TK_LIST, Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        String encrypted = !"".equals(timeStr) ? StringCrypto.encrypt(timeStr) : "";
        prefs.edit().putString(TK_LIST, encrypted).apply();
    }

    /**
     * This value is stored as plain text, not encrypted; returns "" when unset.
     */
    public static String getTokenMsg(Context context) {
        return context.getSharedPreferences("tokenMsg", Context.MODE_PRIVATE).getString("tokenMsg", "");
    }

    /**
     * A null message is replaced by "" so that length() and putString receive a string. Only the
     * length is logged, never the text.
     */
    public static void saveTokenMsg(Context context, String msg) {
        if (msg == null) {
            msg = "";
        }
        Log.d("saveTokenMsg", "length=" + msg.length());
        context.getSharedPreferences("tokenMsg", Context.MODE_PRIVATE).edit().putString("tokenMsg", msg).apply();
    }

    /**
     * Encrypted like the login values.
     */
    public static String getTopActivity(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("topActivity", Context.MODE_PRIVATE);
        return prefs == null ? "" : StringCrypto.decrypt(prefs.getString("topActivity", ""));
    }

    public static void saveTopActivity(Context context, String topActivity) {
        SharedPreferences prefs = context.getSharedPreferences("topActivity", Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        String encrypted = !"".equals(topActivity) ? StringCrypto.encrypt(topActivity) : "";
        prefs.edit().putString("topActivity", encrypted).apply();
    }

    public static String getBdsok(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("bdsok", Context.MODE_PRIVATE);
        return prefs == null ? "" : StringCrypto.decrypt(prefs.getString("bdsok", ""));
    }

    public static void saveBdsok(Context context, String bdsok) {
        SharedPreferences prefs = context.getSharedPreferences("bdsok", Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        String encrypted = !"".equals(bdsok) ? StringCrypto.encrypt(bdsok) : "";
        prefs.edit().putString("bdsok", encrypted).apply();
    }

    /**
     * Stored as plain text with a default of "0" rather than "", so an unset score reads as zero.
     */
    public static String getScore(Context context) {
        return context.getSharedPreferences("score", Context.MODE_PRIVATE).getString("score", "0");
    }

    /**
     * Stores the score unencrypted. A null score reaches putString, which treats null as a
     * removal, so the next getScore returns "0".
     */
    public static void saveScore(Context context, String score) {
        context.getSharedPreferences("score", Context.MODE_PRIVATE).edit().putString("score", score).apply();
    }

    public static String getTpFlag(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("tpflag", Context.MODE_PRIVATE);
        return prefs == null ? "" : StringCrypto.decrypt(prefs.getString("tpflag", ""));
    }

    public static void saveTpFlag(Context context, String tpFlag) {
        SharedPreferences prefs = context.getSharedPreferences("tpflag", Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        String encrypted = !"".equals(tpFlag) ? StringCrypto.encrypt(tpFlag) : "";
        prefs.edit().putString("tpflag", encrypted).apply();
    }

    /**
     * getUserJson also returns this decrypted entry.
     */
    public static String getClpUser(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("clpUser", Context.MODE_PRIVATE);
        return prefs == null ? "" : StringCrypto.decrypt(prefs.getString("clpUser", ""));
    }

    public static void saveClpUser(Context context, String clpUser) {
        SharedPreferences prefs = context.getSharedPreferences("clpUser", Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        String encrypted = !"".equals(clpUser) ? StringCrypto.encrypt(clpUser) : "";
        prefs.edit().putString("clpUser", encrypted).apply();
    }

    /**
     * A plain boolean that stays false until setHasRequestAuth(true) is called.
     */
    public static boolean hasRequestedAuth(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("hasRequestAuth", Context.MODE_PRIVATE);
        return prefs == null ? false : prefs.getBoolean("hasRequestAuth", false);
    }

    public static void setHasRequestAuth(Context context, boolean hasRequest) {
        SharedPreferences prefs = context.getSharedPreferences("hasRequestAuth", Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        prefs.edit().putBoolean("hasRequestAuth", hasRequest).apply();
    }

    /**
     * All trailer numbers sit in one shared file, keyed by type. Each branch reads the key equal
     * to type, so for any type the result matches the final line, with "" when the key is unset.
     */
    public static String getTrailerNo(Context context, String type) {
        SharedPreferences prefs = context.getSharedPreferences("trailer_no", Context.MODE_PRIVATE);
        if ("trailer_no_in".equals(type)) {
            return prefs.getString("trailer_no_in", "");
        }
        if ("trailer_no_lift".equals(type)) {
            return prefs.getString("trailer_no_lift", "");
        }
        return prefs.getString(type, "");
    }

    /**
     * Stores value unencrypted under the key type in the shared trailer_no file.
     */
    public static void saveTrailerNo(Context context, String type, String value) {
        context.getSharedPreferences("trailer_no", Context.MODE_PRIVATE).edit().putString(type, value).apply();
    }

    /**
     * Returns the raw font_size flag, false when unset; isStandardFont and isBigFont interpret it.
     */
    public static boolean isFontSize(Context context) {
        return context.getSharedPreferences("font_size", Context.MODE_PRIVATE).getBoolean("font_size", false);
    }

    public static void setFontSize(Context context, boolean fontSize) {
        context.getSharedPreferences("font_size", Context.MODE_PRIVATE).edit().putBoolean("font_size", fontSize).apply();
    }

    /**
     * Also read through getCarLicense and getPlateNumber, and written through setPendingState.
     */
    public static String getTruckLicense(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("truckLicense", Context.MODE_PRIVATE);
        return prefs == null ? "" : StringCrypto.decrypt(prefs.getString("truckLicense", ""));
    }

    public static void saveTruckLicense(Context context, String truckLicense) {
        SharedPreferences prefs = context.getSharedPreferences("truckLicense", Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        String encrypted = !"".equals(truckLicense) ? StringCrypto.encrypt(truckLicense) : "";
        prefs.edit().putString("truckLicense", encrypted).apply();
    }

    /**
     * A separate entry from truckLicense; getCarLicenseNumber also reads it.
     */
    public static String getTruckLicense2(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("truckLicense2", Context.MODE_PRIVATE);
        return prefs == null ? "" : StringCrypto.decrypt(prefs.getString("truckLicense2", ""));
    }

    public static void saveTruckLicense2(Context context, String truckLicense2) {
        SharedPreferences prefs = context.getSharedPreferences("truckLicense2", Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        String encrypted = !"".equals(truckLicense2) ? StringCrypto.encrypt(truckLicense2) : "";
        prefs.edit().putString("truckLicense2", encrypted).apply();
    }

    /**
     * One shared file with caller-chosen keys, stored as plain text; returns "" for a key never
     * saved.
     */
    public static String getIndexGrid(Context context, String key) {
        return context.getSharedPreferences("index_grid", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveIndexGrid(Context context, String key, String value) {
        context.getSharedPreferences("index_grid", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getIndexType(Context context) {
        return context.getSharedPreferences("index_type", Context.MODE_PRIVATE).getString("index_type", "");
    }

    public static void saveIndexType(Context context, String indexType) {
        context.getSharedPreferences("index_type", Context.MODE_PRIVATE).edit().putString("index_type", indexType).apply();
    }

    /**
     * A per-user flag built like isSentGps. The returned Boolean is never null on either path, so
     * callers such as hasWorkPermission can unbox it.
     */
    public static Boolean getJobStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(getUserName(context) + JOB_STATUS, Context.MODE_PRIVATE);
        return prefs == null ? Boolean.FALSE : prefs.getBoolean(getUserName(context) + JOB_STATUS, false);
    }

    /**
     * A null status is stored as false, so null and false read back the same.
     */
    public static void setJobStatus(Context context, Boolean status) {
        SharedPreferences prefs = context.getSharedPreferences(getUserName(context) + JOB_STATUS, Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        prefs.edit().putBoolean(getUserName(context) + JOB_STATUS, status == null ? false : status).apply();
    }

    /**
     * A per-user encrypted token. After the user name changes, this reads the new name's file,
     * which holds nothing until saveNewToken runs for that name.
     */
    public static String getNewToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(getUserName(context) + "newToken", Context.MODE_PRIVATE);
        return prefs == null ? "" : StringCrypto.decrypt(prefs.getString(getUserName(context) + "newToken", ""));
    }

    /**
     * setAccessToken also writes here, under the current user name.
     */
    public static void saveNewToken(Context context, String newToken) {
        SharedPreferences prefs = context.getSharedPreferences(getUserName(context) + "newToken", Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        String encrypted = !"".equals(newToken) ? StringCrypto.encrypt(newToken) : "";
        prefs.edit().putString(getUserName(context) + "newToken", encrypted).apply();
    }

    /**
     * Per-user entry: the file and the key are the user name plus "truckNO", with that
     * capitalisation.
     */
    public static String getTruckNo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(getUserName(context) + "truckNO", Context.MODE_PRIVATE);
        return prefs == null ? "" : StringCrypto.decrypt(prefs.getString(getUserName(context) + "truckNO", ""));
    }

    public static void saveTruckNo(Context context, String truckNo) {
        SharedPreferences prefs = context.getSharedPreferences(getUserName(context) + "truckNO", Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        String encrypted = !"".equals(truckNo) ? StringCrypto.encrypt(truckNo) : "";
        prefs.edit().putString(getUserName(context) + "truckNO", encrypted).apply();
    }

    /**
     * A generic per-user encrypted entry whose file and key are the user name plus key: with saved
     * name "ab" and key "plate", both are "abplate".
     */
    public static String getCarPlates(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(getUserName(context) + key, Context.MODE_PRIVATE);
        return prefs == null ? "" : StringCrypto.decrypt(prefs.getString(getUserName(context) + key, ""));
    }

    /**
     * Accepts any key; putString also routes here, and getString and getUserScopedString read the
     * same entries.
     */
    public static void saveCarPlates(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(getUserName(context) + key, Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        String encrypted = !"".equals(value) ? StringCrypto.encrypt(value) : "";
        prefs.edit().putString(getUserName(context) + key, encrypted).apply();
    }

    /**
     * An encrypted registration id kept in its own file.
     */
    public static String getRegistrationId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("registrationId", Context.MODE_PRIVATE);
        return prefs == null ? "" : StringCrypto.decrypt(prefs.getString("registrationId", ""));
    }

    public static void saveRegistrationId(Context context, String regId) {
        SharedPreferences prefs = context.getSharedPreferences("registrationId", Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        String encrypted = !"".equals(regId) ? StringCrypto.encrypt(regId) : "";
        prefs.edit().putString("registrationId", encrypted).apply();
    }

    /**
     * setLoginState also writes this entry.
     */
    public static String getShowIndexWin(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("show_index_win", Context.MODE_PRIVATE);
        return prefs == null ? "" : StringCrypto.decrypt(prefs.getString("show_index_win", ""));
    }

    public static void saveShowIndexWin(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences("show_index_win", Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        String encrypted = !"".equals(value) ? StringCrypto.encrypt(value) : "";
        prefs.edit().putString("show_index_win", encrypted).apply();
    }

    /**
     * The generic form of the encrypted pattern: the caller's key names both the file and the
     * entry.
     */
    public static String getPrefsValue(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return prefs == null ? "" : StringCrypto.decrypt(prefs.getString(key, ""));
    }

    /**
     * Unlike saveCarPlates, the key is not scoped to the user; saveStringPref forwards here.
     */
    public static void savePrefsValue(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        String encrypted = !"".equals(value) ? StringCrypto.encrypt(value) : "";
        prefs.edit().putString(key, encrypted).apply();
    }

    /**
     * A plain boolean that stays false until setAgreed(true) is called.
     */
    public static boolean isAgreed(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("agreed", Context.MODE_PRIVATE);
        return prefs.getBoolean("agreed", false);
    }

    public static void setAgreed(Context context, boolean agreed) {
        SharedPreferences prefs = context.getSharedPreferences("agreed", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("agreed", agreed).apply();
    }

    /**
     * All permission flags share the PermissionPrefs file, with one key per permission, for
     * example "permission_requested_android.permission.CAMERA".
     */
    public static boolean isPermissionRequested(Context context, String permission) {
        SharedPreferences prefs = context.getSharedPreferences("PermissionPrefs", Context.MODE_PRIVATE);
        return prefs.getBoolean("permission_requested_" + permission, false);
    }

    /**
     * Uses a key separate from the requested flag, so a permission can be marked requested without
     * being marked denied.
     */
    public static boolean isPermissionDenied(Context context, String permission) {
        SharedPreferences prefs = context.getSharedPreferences("PermissionPrefs", Context.MODE_PRIVATE);
        return prefs.getBoolean("permission_denied_" + permission, false);
    }

    /**
     * Only ever sets true, and no method of this class sets either permission flag back to false.
     */
    public static void markPermissionRequested(Context context, String permission) {
        SharedPreferences prefs = context.getSharedPreferences("PermissionPrefs", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("permission_requested_" + permission, true).apply();
    }

    /**
     * markPermissionDenied and setPermissionDenied both forward here.
     */
    public static void denyPermission(Context context, String permission) {
        SharedPreferences prefs = context.getSharedPreferences("PermissionPrefs", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("permission_denied_" + permission, true).apply();
    }

    // Other names the screens use for the values above: each reads or writes the same entry.

    public static void setLoginState(Context context, String value) {
        // Writes the encrypted show_index_win entry.
        saveShowIndexWin(context, value);
    }

    public static void setPendingState(Context context, String truckLicense) {
        // Writes the truckLicense entry that getCarLicense and getPlateNumber read.
        saveTruckLicense(context, truckLicense);
    }

    public static void setUsername(Context context, String userName) {
        saveUserName(context, userName);
    }

    public static void setPassword(Context context, String userPwd) {
        saveUserPwd(context, userPwd);
    }

    public static String getSavedUsername(Context context) {
        return getUserName(context);
    }

    public static String getSavedPassword(Context context) {
        return getUserPwd(context);
    }

    public static String getLoginName(Context context) {
        return getUserName(context);
    }

    public static void setAccessToken(Context context, String token) {
        saveNewToken(context, token);
    }

    public static String getToken(Context context) {
        return getNewToken(context);
    }

    public static void setMsid(Context context, String msid) {
        // Stores into the cookie entry, which getSessionId reads back.
        saveCookie(context, msid);
    }

    public static String getSessionId(Context context) {
        return getCookie(context);
    }

    public static void setLoginMessage(Context context, String msg) {
        saveTokenMsg(context, msg);
    }

    public static boolean isAgreementAccepted(Context context) {
        return isAgreed(context);
    }

    public static void setAgreementAccepted(Context context, boolean agreed) {
        setAgreed(context, agreed);
    }

    public static int getUserRole(Context context) {
        // Returns -1 when no user name or type is saved, as getUserType does.
        return getUserType(context);
    }

    public static void saveUserRole(Context context, int role) {
        setUserType(context, role);
    }

    public static String getUserJson(Context context) {
        return getClpUser(context);
    }

    public static String getUserInfo(Context context) {
        return getUserAuth(context);
    }

    public static void saveUserInfo(Context context, String userInfo) {
        saveUserAuth(context, userInfo);
    }

    public static String getUserAuthInfo(Context context) {
        return getUserAuth(context);
    }

    public static void saveUserAuthInfo(Context context, String userAuth) {
        saveUserAuth(context, userAuth);
    }

    public static String getCarLicense(Context context) {
        return getTruckLicense(context);
    }

    public static String getPlateNumber(Context context) {
        return getTruckLicense(context);
    }

    public static String getCarLicenseNumber(Context context) {
        return getTruckLicense2(context);
    }

    public static String getCompanyName(Context context) {
        return getTruckCompanyName(context);
    }

    public static String getTkRaw(Context context, String tk) {
        return getTk(context, tk);
    }

    public static void saveTkRaw(Context context, String tk, String value) {
        saveTk(context, tk, value);
    }

    public static void saveStringPref(Context context, String key, String value) {
        savePrefsValue(context, key, value);
    }

    public static String getString(Context context, String key) {
        // Per-user lookup: the current user name is prefixed to the key before reading.
        return getCarPlates(context, key);
    }

    public static String getUserScopedString(Context context, String key) {
        return getCarPlates(context, key);
    }

    public static void putString(Context context, String key, String value) {
        // Encrypts the value and scopes it to the current user, so getString with the same key
        // reads it back only while the same user name is saved.
        saveCarPlates(context, key, value);
    }

    public static boolean hasWorkPermission(Context context) {
        // Unboxes the Boolean from getJobStatus, which never returns null.
        return getJobStatus(context);
    }

    public static void setWorkPhoneMatch(Context context, boolean match) {
        // Stores match as the per-user job status flag that hasWorkPermission reads.
        setJobStatus(context, match);
    }

    // font_size true means the standard (middle) font; the default is the large font.
    public static boolean isStandardFont(Context context) {
        return isFontSize(context);
    }

    public static boolean isBigFont(Context context) {
        // Inverts the flag: when nothing is stored, font_size is false, so this returns true.
        return !isFontSize(context);
    }

    public static void setBigFont(Context context, boolean bigFont) {
        // Stores the inverse: setBigFont(true) writes false, after which isBigFont returns true
        // and isStandardFont returns false.
        setFontSize(context, !bigFont);
    }

    public static boolean wasPermissionRequested(Context context, String permission) {
        return isPermissionRequested(context, permission);
    }

    public static boolean wasPermissionDenied(Context context, String permission) {
        return isPermissionDenied(context, permission);
    }

    public static void markPermissionDenied(Context context, String permission) {
        denyPermission(context, permission);
    }

    /**
     * Has the same effect as markPermissionDenied and denyPermission.
     */
    public static void setPermissionDenied(Context context, String permission) {
        denyPermission(context, permission);
    }
}
