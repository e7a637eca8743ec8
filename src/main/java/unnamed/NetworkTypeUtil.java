/*
 * Maps the system's connection and telephony network data to small codes and display names. The
 * connection type is cached for 2000 clock units to limit queries. Both public lookups start from
 * getNetworkType and read telephony details only when it returns neither 0 nor 2.
 */
package unnamed;

public class NetworkTypeUtil {

    /**
     * Starting at 0 makes the first call query the system.
     */
    public static long lastCheckTime = 0;
    public static int cachedNetworkType = 0;

    /**
     * Connection type 2 gives 4 and type 0 gives 0 without reading the standard. Otherwise
     * standards 11 and 12 give 1, 13 gives 2, 14 gives 3, 15 gives 5, and any other gives 0.
     */
    public static int getNetworkClass() {
        int networkType = NetworkTypeUtil.getNetworkType();
        switch (networkType) {
            case 2:
                return 4;
            case 0:
                return 0;
            default:
        }
        switch (HttpManager.getSystemInfo().getNetworkInfo().getNetworkStandard()) {
            case 11:
            case 12:
                return 1;
            case 13:
                return 2;
            case 14:
                return 3;
            case 15:
                return 5;
            default:
                return 0;
        }
    }
    public static final String[] networkTypeNames = {
            "UNKWN", //0
            "GPRS", //1
            "EDGE", //2
            "UMTS", //3
            "CDMA", //4
            "EVDO_0", //5
            "EVDO_A", //6
            "1xRTT", //7
            "HSDPA", //8
            "HSUPA", //9
            "HSPA", //10
            "IDEN", //11
            "EVDO_B", //12
            "LTE", //13
            "EHRPD", //14
            "HSPAP", //15
            "GSM", //16
            "TD_SCDMA", //17
            "IWLAN", //18
            "LTE_CA", //19
            "NR" //20
    };

    /**
     * Connection type 0 gives the first table entry and type 2 an empty string. Other types index
     * the table by telephony type, and any out-of-range value gives the first entry.
     */
    public static String getNetworkTypeName() {
        int networkType = NetworkTypeUtil.getNetworkType();
        switch (networkType) {
            case 0:
                return NetworkTypeUtil.networkTypeNames[0];
            case 2:
                return "";
            default:
        }
        int telephonyNetworkType = HttpManager.getSystemInfo().getNetworkInfo().getTelephonyNetworkType();
        if (telephonyNetworkType >= 0 && telephonyNetworkType < NetworkTypeUtil.networkTypeNames.length) {
            return NetworkTypeUtil.networkTypeNames[telephonyNetworkType];
        }
        return NetworkTypeUtil.networkTypeNames[0];
    }

    public static int getNetworkType() {
        long curTime = HttpManager.getClock().now();
        // Refreshes once more than 2000 have passed since the last check; the clock is read again
        // after the query, so the next window starts after it.
        if (curTime - lastCheckTime > 2000) {
            cachedNetworkType = HttpManager.getSystemInfo().getNetworkInfo().getConnectionType();
            lastCheckTime = HttpManager.getClock().now();
        }
        return cachedNetworkType;
    }
}
