/*
 * Part of the stand-in backend server (see StubServer): what the backend keeps, in memory: users, sessions
 * (tokens), the SMS and picture codes it issued, and the login options. Users come from the seed file
 * stubs/com/melvavio/stubserver/users.properties (or the file named by -Dstubserver.seed) and from registration.
 */
package com.melvavio.stubserver;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubState {

    private final Map<String, StubUser> users = new ConcurrentHashMap<>();
    private final Map<String, StubSession> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> pictureCodes = new ConcurrentHashMap<>();
    private final AtomicInteger nextUserId = new AtomicInteger(10001);
    private final SecureRandom random = new SecureRandom();
    private volatile String lastPictureUuid;

    public volatile boolean smsOnOff;
    public volatile boolean captchaOnOff;

    public static StubState fromSeed() throws IOException {
        StubState state = new StubState();
        File seed = seedFile();
        if (seed == null) {
            return state;
        }
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        for (String key : p.stringPropertyNames()) {
            String value = p.getProperty(key).trim();
            if (key.equals("option.smsOnOff")) {
                state.smsOnOff = Boolean.parseBoolean(value);
            } else if (key.equals("option.captchaOnOff")) {
                state.captchaOnOff = Boolean.parseBoolean(value);
            } else if (key.equals("option.latestVersionCode")) {
                state.latestVersionCode = Long.parseLong(value);
            } else {
                String[] f = value.split("\\|", -1);
                StubUser user = state.addUser(key.trim(), f[0].trim(), f.length > 1 ? f[1].trim() : "");
                if (f.length > 2) {
                    for (String role : f[2].split(",")) {
                        if (!role.trim().isEmpty()) {
                            user.roles.add(role.trim());
                        }
                    }
                }
                if (f.length > 3 && !f[3].trim().isEmpty()) {
                    user.home = f[3].trim();
                }
                if (f.length > 4) {
                    user.idNumber = f[4].trim();
                    user.authFlag = user.idNumber.isEmpty() ? "" : "5";
                }
                if (f.length > 5 && !f[5].trim().isEmpty()) {
                    RealNameRoutes.step(user, f[5].trim());
                }
            }
        }
        return state;
    }

    private static File seedFile() {
        String named = System.getProperty("stubserver.seed");
        if (named != null) {
            return new File(named);
        }
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/com/melvavio/stubserver/users.properties");
            if (f.isFile()) {
                return f;
            }
        }
        return null;
    }

    public StubUser addUser(String phone, String password, String name) {
        StubUser user = new StubUser(String.valueOf(nextUserId.getAndIncrement()), phone, password, name);
        users.put(phone, user);
        return user;
    }

    public StubUser user(String phone) {
        return phone == null ? null : users.get(phone);
    }

    public int userCount() {
        return users.size();
    }

    /** The session of a token or of an msid. */
    public StubSession session(String token) {
        return token == null || token.isEmpty() ? null : sessions.get(token);
    }

    public StubSession openSession(StubUser user, String role) {
        StubSession s = new StubSession(UUID.randomUUID().toString(), UUID.randomUUID().toString(), user, role);
        sessions.put(s.token, s);
        // Requests that carry only the cookie "msid=..." find the session by its msid.
        sessions.put(s.msid, s);
        return s;
    }

    /** Issues a new 6-digit SMS code for the phone ("sends" it: the server prints it). */
    public String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("[stub-server] SMS to " + phone + ": " + code);
        return code;
    }

    /** The last SMS code issued to the phone, or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True when code is the one issued to the phone; a matched code is used up. */
    public boolean takeSmsCode(String phone, String code) {
        return code != null && !code.isEmpty() && smsCodes.remove(phone, code);
    }

    /** Issues a 4-character picture code under a new uuid; returns the uuid. */
    public String issuePictureCode() {
        String uuid = UUID.randomUUID().toString();
        pictureCodes.put(uuid, String.format("%04d", random.nextInt(10_000)));
        lastPictureUuid = uuid;
        return uuid;
    }

    /** The code on the picture issued last (what its reader sees), or null when none or used up. */
    public String lastPictureCode() {
        return pictureCode(lastPictureUuid);
    }

    public String pictureCode(String uuid) {
        return uuid == null ? null : pictureCodes.get(uuid);
    }

    public boolean takePictureCode(String uuid, String code) {
        return uuid != null && code != null && !code.isEmpty() && pictureCodes.remove(uuid, code);
    }

    /** The password the app sent, decrypted by unnamed.Crypto (as it is without that class), or null. */
    public static String plainPassword(String sent) {
        try {
            return (String) Class.forName("unnamed.Crypto").getMethod("decrypt", String.class).invoke(null, sent);
        } catch (ClassNotFoundException e) {
            return sent;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /**
     * True when the password the app sent (encrypted by unnamed.Crypto) is the user's: decrypted with
     * Crypto.decrypt when it has one, else compared with Crypto.encrypt of the stored password. Without the
     * class on the class path (the server run on its own), the sent text is compared as it is.
     */
    public static boolean passwordMatches(StubUser user, String sent) {
        if (user == null || sent == null || sent.isEmpty()) {
            return false;
        }
        Class<?> crypto;
        try {
            crypto = Class.forName("unnamed.Crypto");
        } catch (ClassNotFoundException e) {
            return sent.equals(user.password);
        }
        try {
            Method decrypt = crypto.getMethod("decrypt", String.class);
            if (user.password.equals(decrypt.invoke(null, sent))) {
                return true;
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // no decrypt, or not the inverse of encrypt: compare the encrypted forms
        }
        try {
            Method encrypt = crypto.getMethod("encrypt", String.class);
            return sent.equals(encrypt.invoke(null, user.password));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    /** The latest app version (versionCode) the update check offers to an older app. */
    public volatile long latestVersionCode;
}
