package unnamed;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;

/**
 * Reads one command the MDM server hands out on the command channel: a plist
 * {CommandUUID, Command: {RequestType, ...the command's own keys}}.
 */
public class CommandParser {

    private NSDictionary command;
    private String commandType;
    private String commandUUID;

    /** False when the text is no command. */
    public boolean parse(String text) {
        try {
            NSObject root = PropertyListParser.parse(text.trim().getBytes("UTF-8"));
            if (!(root instanceof NSDictionary)) {
                return false;
            }
            NSObject cmd = ((NSDictionary) root).get("Command");
            NSObject uuid = ((NSDictionary) root).get("CommandUUID");
            if (!(cmd instanceof NSDictionary) || uuid == null
                    || ((NSDictionary) cmd).get("RequestType") == null) {
                return false;
            }
            command = (NSDictionary) cmd;
            commandUUID = uuid.toString();
            commandType = command.get("RequestType").toString();
            return true;
        } catch (Exception e) {
            LogWriter.logException("CommandParser", e);
            return false;
        }
    }

    public NSDictionary getCommand() {
        return command;
    }

    public String getCommandType() {
        return commandType;
    }

    public String getCommandUUID() {
        return commandUUID;
    }

    /** The profile a RemoveProfile command names (its Identifier). */
    public String getPayloadIdentifier() {
        NSObject identifier = command == null ? null : command.get("Identifier");
        return identifier == null ? null : identifier.toString();
    }
}
