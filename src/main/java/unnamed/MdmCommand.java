package unnamed;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSString;

/**
 * A command being carried out, kept by MDMService (map, by its UUID) until it is acknowledged: the results
 * the handlers set go into the acknowledgement {UDID, CommandUUID, RequestType, Status, ...results} that
 * is posted to the server URL. A failed result makes the Status "Error".
 */
public class MdmCommand {

    private final String udid;
    private final String commandType;
    private boolean failed;
    private boolean acknowledged;
    private final NSDictionary results = new NSDictionary();

    public MdmCommand(String udid, String commandType) {
        this.udid = udid;
        this.commandType = commandType;
    }

    public String getCommandType() {
        return commandType;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public void setLockResult(boolean success) {
        setResult(success);
    }

    public void setClearPasscodeResult(boolean success) {
        setResult(success);
    }

    public void setEraseResult(boolean success) {
        setResult(success);
    }

    public void setInstallResult(boolean success) {
        setResult(success);
    }

    public void setRemoveResult(boolean success) {
        setResult(success);
    }

    public void setDeviceInfo(NSDictionary deviceInfo) {
        results.put("QueryResponses", deviceInfo);
    }

    public void setInstalledApplications(NSArray applications) {
        results.put("InstalledApplicationList", applications);
    }

    public void setVoiceRoaming(String value) {
        results.put("VoiceRoaming", new NSString(value));
    }

    public void setDataRoaming(String value) {
        results.put("DataRoaming", new NSString(value));
    }

    public void setSyslog(String syslog) {
        results.put("Syslog", new NSString(syslog == null ? "" : syslog));
    }

    public void setLocation(double latitude, double longitude, String address) {
        results.put("Latitude", new NSString(String.valueOf(latitude)));
        results.put("Longitude", new NSString(String.valueOf(longitude)));
        results.put("Address", new NSString(address == null ? "" : address));
    }

    private void setResult(boolean success) {
        failed = !success;
        results.put("Result", new NSString(success ? "true" : "false"));
    }

    public String buildAckPayload(String commandUUID) {
        NSDictionary plist = new NSDictionary();
        plist.put("Status", new NSString(failed ? "Error" : "Acknowledged"));
        plist.put("UDID", new NSString(udid));
        plist.put("CommandUUID", new NSString(commandUUID));
        plist.put("RequestType", new NSString(commandType));
        for (String key : results.allKeys()) {
            plist.put(key, results.get(key));
        }
        return plist.toXMLPropertyList();
    }

    public void onAckSuccess() {
        acknowledged = true;
    }
}
