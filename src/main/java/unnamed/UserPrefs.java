package unnamed;

import android.content.Context;

/**
 * The base screens' name for PrefsStore, plus the last page and the visit record id.
 */
public class UserPrefs extends PrefsStore {

    // font_size true is the standard font, the smaller of the two
    public static boolean isSmallFont(Context context) {
        return isFontSize(context);
    }

    public static String getPlateNo(Context context) {
        return getPlateNumber(context);
    }

    public static void saveLastPage(Context context, String page) {
        context.getSharedPreferences("last_page", Context.MODE_PRIVATE).edit().putString("last_page", page).apply();
    }

    public static String getLastPage(Context context) {
        return context.getSharedPreferences("last_page", Context.MODE_PRIVATE).getString("last_page", "");
    }

    /**
     * One id per app run, made when first read, so the tracked pages of a run share it.
     */
    public static String getRecordId(Context context) {
        if (recordId == null) {
            recordId = java.util.UUID.randomUUID().toString();
        }
        return recordId;
    }

    public static String recordId;
}
