package org.sytavik.wbpalmstar.platform.mdmnative.data;

import com.dd.plist.NSArray;
import com.dd.plist.NSData;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;

import unnamed.StreamUtil;

/**
 * The enrolment profile the server hands out at registration (mdmIn/download/enroll): a configuration
 * profile whose com.apple.mdm payload names the server and check-in URLs and the push topic, and whose
 * com.apple.security.pkcs12 payload (when present) carries the client certificate and its password.
 * MDMService keeps it serialized in configFileName.txt.
 */
public class MdmConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    public String serverUrl;
    public String checkInUrl;
    public String topic;
    public byte[] certificate;
    public String certificatePassword;

    public static MdmConfig parse(InputStream in) throws Exception {
        byte[] bytes = StreamUtil.readBytes(in);
        // a signed profile wraps the XML plist in its signature: take the plist out of it
        String text = new String(bytes, "ISO-8859-1");
        int start = text.indexOf("<?xml");
        int end = text.lastIndexOf("</plist>");
        if (start > 0 && end > start) {
            bytes = text.substring(start, end + "</plist>".length()).getBytes("ISO-8859-1");
        }
        NSDictionary root = (NSDictionary) PropertyListParser.parse(new ByteArrayInputStream(bytes));
        MdmConfig config = new MdmConfig();
        NSObject content = root.get("PayloadContent");
        if (content instanceof NSArray) {
            for (NSObject item : ((NSArray) content).getArray()) {
                config.read((NSDictionary) item);
            }
        } else {
            config.read(root);
        }
        if (config.serverUrl == null || config.checkInUrl == null) {
            throw new IllegalArgumentException("enrolment profile without ServerURL/CheckInURL");
        }
        return config;
    }

    private void read(NSDictionary payload) {
        String type = payload.containsKey("PayloadType") ? payload.get("PayloadType").toString() : "";
        if ("com.apple.mdm".equals(type)) {
            serverUrl = string(payload, "ServerURL");
            checkInUrl = string(payload, "CheckInURL");
            topic = string(payload, "Topic");
        } else if ("com.apple.security.pkcs12".equals(type)) {
            NSObject data = payload.get("PayloadContent");
            if (data instanceof NSData) {
                certificate = ((NSData) data).bytes();
            }
            certificatePassword = string(payload, "Password");
        }
    }

    private static String string(NSDictionary dict, String key) {
        NSObject value = dict.get(key);
        return value == null ? null : value.toString();
    }
}
