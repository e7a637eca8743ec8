/*
 * Contract for reading device, app, locale and carrier details, plus the current user, channel and
 * access token; of these, only user, channel and access token can also be set.
 */
package unnamed;

public interface AppInfoProvider {
    String getDeviceId();
    String getModel();
    String getOsVersion();
    String getAppVersion();
    String getPackageName();
    String getUserId();
    void setUserId(String userId);
    String getChannel();
    void setChannel(String channel);
    String getCarrier();
    String getRegion();
    String getLanguage();
    int getRetryCount();
    long getTimestamp();
    String getAccessToken();
    void setAccessToken(String token);
    String getRefreshToken();
    String[] getPermissions();
}
