/*
 * Keeps HTTP client cookies in a concurrent in-memory map mirrored to private SharedPreferences,
 * so they persist across process restarts. The constructor reloads every stored entry and drops
 * expired ones. addCookie, clearExpired and clear update the map and the preferences together.
 * Each stored value is a cookie serialized through SerializableCookie and written as hex text by
 * encodeCookie, then read back by decodeCookie.
 */
package com.melvavio.nbport.net;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvavio.nbport.MyApplication;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class PreferencesCookieStore implements CookieStore {

    /**
     * Serializable wrapper around a {@link Cookie}.
     */
    public static class SerializableCookie implements Serializable {

        private static final long serialVersionUID = 6374381828722046732L;

        /**
         * Marked transient because Cookie is not serializable itself. After deserialization this
         * field stays null and the rebuilt copy lives in clientCookie, which is why getCookie
         * prefers clientCookie when it is set.
         */
        private final transient Cookie cookie;
        private transient BasicClientCookie clientCookie;

        public SerializableCookie(final Cookie cookie) {
            this.cookie = cookie;
        }

        public Cookie getCookie() {
            Cookie bestCookie = cookie;
            if (clientCookie != null) {
                bestCookie = clientCookie;
            }
            return bestCookie;
        }

        /**
         * Reads fields in exactly the order writeObject writes them: name, value, comment, domain,
         * expiry, path, version, secure. Changing one side without the other breaks decoding of
         * every stored cookie.
         */
        private void readObject(final ObjectInputStream in) throws IOException,
                ClassNotFoundException {

            final String name = (String) in.readObject();
            final String value = (String) in.readObject();

            clientCookie = new BasicClientCookie(
                    name, value);

            clientCookie.setComment((String) in.readObject());
            clientCookie.setDomain((String) in.readObject());
            clientCookie.setExpiryDate((Date) in.readObject());
            clientCookie.setPath((String) in.readObject());
            clientCookie.setVersion(in.readInt());
            clientCookie.setSecure(in.readBoolean());
        }

        private void writeObject(final ObjectOutputStream out)
                throws IOException {
            out.writeObject(cookie.getName());
            out.writeObject(cookie.getValue());
            out.writeObject(cookie.getComment());
            out.writeObject(cookie.getDomain());
            out.writeObject(cookie.getExpiryDate());
            out.writeObject(cookie.getPath());
            out.writeInt(cookie.getVersion());
            out.writeBoolean(cookie.isSecure());
        }

    }

    /** Cookies by name and domain, kept in the "CookiePrefsFile" preferences as serialized bytes in hex. */
    private final Map<String, Cookie> cookies = new ConcurrentHashMap<>();
    private final SharedPreferences prefs;

    public PreferencesCookieStore() {
        // Uses the application instance as context, so a store can be created where no Activity is
        // at hand.
        this(MyApplication.getInstance());
    }

    public PreferencesCookieStore(Context context) {
        prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            // Values are turned to text with String.valueOf. Entries whose decoding throws during
            // deserialization come back null and are skipped, so such an entry is not loaded.
            Cookie c = decodeCookie(String.valueOf(e.getValue()));
            if (c != null) {
                cookies.put(e.getKey(), c);
            }
        }
        // Expired cookies found at load time are removed from both the map and the preferences.
        clearExpired(new Date());
    }

    @Override
    public void addCookie(Cookie cookie) {
        // The key is the name followed by the domain with no separator, e.g. name "sid" and domain
        // "host" give "sidhost". A cookie with the same name and domain replaces the earlier one.
        String key = cookie.getName() + cookie.getDomain();
        // An already expired cookie is not stored; instead it removes any earlier entry under the
        // same key.
        if (cookie.isExpired(new Date())) {
            cookies.remove(key);
            prefs.edit().remove(key).apply();
        } else {
            cookies.put(key, cookie);
            prefs.edit().putString(key, encodeCookie(new SerializableCookie(cookie))).apply();
        }
    }

    @Override
    public List<Cookie> getCookies() {
        // Returns a copy, so callers may change the list without touching the store.
        return new ArrayList<>(cookies.values());
    }

    @Override
    public boolean clearExpired(Date date) {
        boolean cleared = false;
        SharedPreferences.Editor editor = prefs.edit();
        // Removing while iterating is allowed on a ConcurrentHashMap; all preference removals go
        // into one editor that is applied once.
        for (Map.Entry<String, Cookie> e : cookies.entrySet()) {
            if (e.getValue().isExpired(date)) {
                cookies.remove(e.getKey());
                editor.remove(e.getKey());
                cleared = true;
            }
        }
        editor.apply();
        return cleared;
    }

    @Override
    public void clear() {
        cookies.clear();
        prefs.edit().clear().apply();
    }

    private static String encodeCookie(SerializableCookie cookie) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(cookie);
        } catch (IOException e) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes.toByteArray()) {
            // b & 0xff turns a signed byte into 0..255, so -1 becomes "ff" and every byte takes
            // exactly two hex digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static Cookie decodeCookie(String hex) {
        // Two hex digits make one byte; with an odd length the last digit is dropped, e.g. length
        // 5 gives 2 bytes.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return ((SerializableCookie) in.readObject()).getCookie();
        } catch (Exception e) {
            return null;
        }
    }
}
