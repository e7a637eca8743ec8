package com.melvavio.nbport.net;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class PreferencesCookieStore implements CookieStore {

    /**
     * Serializable wrapper around a {@link Cookie}.
     */
    public class SerializableCookie implements Serializable {

        /**
         * Fixed id. Changing it makes previously stored cookie bytes unreadable.
         */
        private static final long serialVersionUID = 6374381828722046732L;

        /**
         * Both fields are transient, so default serialization writes nothing for them. writeObject
         * and readObject carry the cookie fields by hand instead.
         */
        private final transient Cookie cookie;
        private transient BasicClientCookie clientCookie;

        public SerializableCookie(final Cookie cookie) {
            this.cookie = cookie;
        }

        public Cookie getCookie() {
            // After deserialization, cookie is null and clientCookie holds the rebuilt copy, so
            // the rebuilt copy is returned.
            Cookie bestCookie = cookie;
            if (clientCookie != null) {
                bestCookie = clientCookie;
            }
            return bestCookie;
        }

        private void readObject(final ObjectInputStream in) throws IOException,
                ClassNotFoundException {

            // Reads must follow writeObject's order exactly: name, value, comment, domain, expiry,
            // path, version, secure. Reordering either side corrupts stored cookies.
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
            // This uses only the cookie passed to the constructor, and a null cookie throws
            // NullPointerException here. A null comment, domain, expiry or path is written as null
            // and reads back as null.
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
}
