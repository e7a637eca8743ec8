/*
 * Part of the stand-in backend server (see StubServer): stands in for the MDM (device management) server that
 * the MDM client (org.sytavik...mdmnative.mdm.MDMService) talks to, with mdm_host = the stub_server address.
 * It enrols devices (login query, enrolment profile, check-in: Authenticate, TokenUpdate, CheckOut), hands each
 * device the commands queued for it (by a test through queue(...), or by a person through
 * mdmIn/admin/queueCommand?udid=...&RequestType=DeviceLock&key=value...) on the command channel, keeps their
 * acknowledgements, and takes the location and traffic reports and the contacts backup.
 * mdmIn/admin/device?udid=... shows what it keeps of a device.
 */
package com.melvavio.stubserver;

import com.dd.plist.NSArray;
import com.dd.plist.NSData;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import static com.melvavio.stubserver.StubCall.obj;

public final class MdmRoutes {

    public static final String SERVER_PATH = "mdmIn/mdm/server";
    public static final String CHECKIN_PATH = "mdmIn/mdm/checkin";
    public static final String TOPIC = "com.melvavio.mdm.stub";

    /** One enrolled (or enrolling) device, as the server keeps it. */
    public static final class Device {
        public final String udid;
        public volatile String softToken = "";
        public volatile boolean authenticated;
        public volatile boolean enrolled;
        public volatile boolean checkedOut;
        public final Deque<NSDictionary> queue = new ArrayDeque<>();
        /** Commands handed out, by their UUID. */
        public final Map<String, NSDictionary> sent = Collections.synchronizedMap(new LinkedHashMap<>());
        /** Acknowledgements as the device sent them, by command UUID. */
        public final Map<String, NSDictionary> acks = Collections.synchronizedMap(new LinkedHashMap<>());
        public final List<String> locations = Collections.synchronizedList(new ArrayList<>());
        public final List<String> traffic = Collections.synchronizedList(new ArrayList<>());
        public volatile String contactsBackup;

        Device(String udid) {
            this.udid = udid;
        }
    }

    /** What the MDM server keeps, one per running stand-in server. */
    public static final class MdmState {
        public final Map<String, Device> devices = Collections.synchronizedMap(new LinkedHashMap<>());
        /** Files the server hands out (application manifests' packages): name -> content. */
        public final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<>());
        public volatile String locationInterval = "3600";
        public volatile String trafficInterval = "3600";

        public synchronized Device device(String udid) {
            return devices.computeIfAbsent(udid, Device::new);
        }

        /** The device of that udid, or (udid empty) the device enrolled last. */
        public synchronized Device find(String udid) {
            if (udid != null && !udid.isEmpty()) {
                return devices.get(udid);
            }
            Device last = null;
            for (Device d : devices.values()) {
                last = d;
            }
            return last;
        }
    }

    private static final Map<StubState, MdmState> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    public static MdmState state(StubState state) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(state, s -> new MdmState());
        }
    }

    public static MdmState state(StubServer server) {
        return state(server.state);
    }

    /** Queues a command (RequestType and its keys) for the device; its CommandUUID. */
    public static String queue(StubServer server, String udid, NSDictionary command) {
        Device device = state(server).find(udid);
        if (device == null) {
            throw new IllegalStateException("no device " + udid);
        }
        String uuid = UUID.randomUUID().toString();
        NSDictionary envelope = new NSDictionary();
        envelope.put("CommandUUID", uuid);
        envelope.put("Command", command);
        synchronized (device.queue) {
            device.queue.addLast(envelope);
        }
        return uuid;
    }

    static void register(Map<String, StubHandler> routes) {
        routes.put("mdmIn/interface/queryEnrollByUdid", MdmRoutes::queryEnroll);
        routes.put("mdmIn/download/enroll", MdmRoutes::enroll);
        routes.put(CHECKIN_PATH, MdmRoutes::checkIn);
        routes.put(SERVER_PATH, MdmRoutes::commandChannel);
        routes.put("mdmIn/communicate/reportLocation", MdmRoutes::reportLocation);
        routes.put("mdmIn/communicate/trafficReport", MdmRoutes::trafficReport);
        routes.put("mdmIn/communicate/deviceBackUp", MdmRoutes::backUp);
        routes.put("mdmIn/communicate/deviceRestore", MdmRoutes::restore);
        routes.put("mdmIn/download/file", MdmRoutes::file);
        routes.put("mdmIn/admin/queueCommand", MdmRoutes::queueCommand);
        routes.put("mdmIn/admin/device", MdmRoutes::showDevice);
    }

    private static String baseUrl(StubCall call) {
        List<String> host = call.headers.get("Host");
        return "http://" + (host == null || host.isEmpty() ? "127.0.0.1" : host.get(0)) + "/";
    }

    /** Login: retCode "2" for an enrolled device (it then polls), "1" for one still to register. */
    static Object queryEnroll(StubCall call) {
        MdmState mdm = state(call.state);
        Device device = mdm.devices.get(call.param("udid"));
        boolean enrolled = device != null && device.enrolled && !device.checkedOut;
        if (device != null) {
            device.softToken = call.param("softToken");
        }
        return obj("isrestrict", "0", "retCode", enrolled ? "2" : "1", "status", "0", "message", "",
                "locationInternal", mdm.locationInterval, "trafficInternal", mdm.trafficInterval);
    }

    /** The enrolment profile: where the check-in and the command channel are. */
    static Object enroll(StubCall call) {
        String udid = call.param("udid");
        if (udid.isEmpty()) {
            return obj("retCode", "0", "message", "no udid");
        }
        state(call.state).device(udid);
        NSDictionary mdmPayload = new NSDictionary();
        mdmPayload.put("PayloadType", "com.apple.mdm");
        mdmPayload.put("PayloadIdentifier", "com.melvavio.mdm.stub.mdm");
        mdmPayload.put("ServerURL", baseUrl(call) + SERVER_PATH);
        mdmPayload.put("CheckInURL", baseUrl(call) + CHECKIN_PATH);
        mdmPayload.put("Topic", TOPIC);
        NSDictionary profile = new NSDictionary();
        profile.put("PayloadType", "Configuration");
        profile.put("PayloadIdentifier", "com.melvavio.mdm.stub");
        profile.put("PayloadContent", new NSArray(mdmPayload));
        return profile.toXMLPropertyList();
    }

    private static NSDictionary plist(StubCall call) {
        try {
            return (NSDictionary) PropertyListParser.parse(call.body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalArgumentException("no plist: " + call.body, e);
        }
    }

    private static String text(NSDictionary dict, String key) {
        NSObject v = dict.get(key);
        return v == null ? "" : v instanceof NSData ? new String(((NSData) v).bytes(), StandardCharsets.UTF_8)
                : v.toString();
    }

    static Object checkIn(StubCall call) {
        NSDictionary msg = plist(call);
        Device device = state(call.state).device(text(msg, "UDID"));
        switch (text(msg, "MessageType")) {
            case "Authenticate":
                device.softToken = text(msg, "Token");
                device.authenticated = true;
                device.checkedOut = false;
                break;
            case "TokenUpdate":
                device.enrolled = device.authenticated;
                break;
            case "CheckOut":
                device.checkedOut = true;
                break;
            default:
                break;
        }
        return "";
    }

    /** Idle: the next queued command (or nothing); Acknowledged / Error: kept as the command's answer. */
    static Object commandChannel(StubCall call) {
        NSDictionary msg = plist(call);
        Device device = state(call.state).devices.get(text(msg, "UDID"));
        if (device == null || !device.enrolled) {
            throw new StubCall.Unauthorized();
        }
        String status = text(msg, "Status");
        if (!"Idle".equals(status)) {
            device.acks.put(text(msg, "CommandUUID"), msg);
            return "";
        }
        NSDictionary next;
        synchronized (device.queue) {
            next = device.queue.pollFirst();
        }
        if (next == null) {
            return "";
        }
        device.sent.put(text(next, "CommandUUID"), next);
        return next.toXMLPropertyList();
    }

    static Object reportLocation(StubCall call) {
        Device device = state(call.state).devices.get(call.param("udid"));
        if (device == null) {
            return obj("retCode", "1", "message", "unknown device");
        }
        device.locations.add(call.param("latitude") + " " + call.param("location"));
        return obj("retCode", "0");
    }

    static Object trafficReport(StubCall call) {
        Device device = state(call.state).devices.get(call.param("udid"));
        if (device == null) {
            return obj("retCode", "1", "message", "unknown device");
        }
        device.traffic.add(call.param("trafficInfo"));
        return obj("retCode", "0");
    }

    /** The contacts file, sent as the "file" part of a multipart form. */
    static Object backUp(StubCall call) {
        Device device = state(call.state).devices.get(call.param("udid"));
        if (device == null) {
            return obj("retCode", "1", "message", "unknown device");
        }
        String body = call.body;
        int start = body.indexOf("\r\n\r\n");
        int end = body.lastIndexOf("\r\n--");
        device.contactsBackup = start >= 0 && end > start ? body.substring(start + 4, end) : body;
        return obj("retCode", "0");
    }

    static Object restore(StubCall call) {
        Device device = state(call.state).devices.get(call.param("udid"));
        return device == null || device.contactsBackup == null ? "" : device.contactsBackup;
    }

    static Object file(StubCall call) {
        byte[] content = state(call.state).files.get(call.param("name"));
        return content == null ? "" : new String(content, StandardCharsets.UTF_8);
    }

    /** A person's way to command a device: every parameter but udid goes into the command. */
    static Object queueCommand(StubCall call) {
        MdmState mdm = state(call.state);
        Device device = mdm.find(call.param("udid"));
        if (device == null) {
            return obj("retCode", "1", "message", "no device enrolled");
        }
        NSDictionary command = new NSDictionary();
        for (Map.Entry<String, String> e : call.params.entrySet()) {
            if (!e.getKey().equals("udid")) {
                command.put(e.getKey(), new NSString(e.getValue()));
            }
        }
        if (!command.containsKey("RequestType")) {
            return obj("retCode", "1", "message", "RequestType missing");
        }
        String uuid = UUID.randomUUID().toString();
        NSDictionary envelope = new NSDictionary();
        envelope.put("CommandUUID", uuid);
        envelope.put("Command", command);
        synchronized (device.queue) {
            device.queue.addLast(envelope);
        }
        return obj("retCode", "0", "udid", device.udid, "CommandUUID", uuid);
    }

    static Object showDevice(StubCall call) {
        Device d = state(call.state).find(call.param("udid"));
        if (d == null) {
            return obj("retCode", "1", "message", "no device enrolled");
        }
        Map<String, String> acks = new LinkedHashMap<>();
        synchronized (d.acks) {
            for (Map.Entry<String, NSDictionary> e : d.acks.entrySet()) {
                acks.put(e.getKey(), text(e.getValue(), "RequestType") + " " + text(e.getValue(), "Status"));
            }
        }
        return obj("retCode", "0", "udid", d.udid, "enrolled", d.enrolled, "checkedOut", d.checkedOut,
                "queued", d.queue.size(), "sent", new ArrayList<>(d.sent.keySet()), "acks", acks,
                "locations", new ArrayList<>(d.locations), "traffic", new ArrayList<>(d.traffic),
                "contactsBackup", d.contactsBackup);
    }
}
