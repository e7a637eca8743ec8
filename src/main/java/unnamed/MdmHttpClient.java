package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One exchange with the MDM server: a form post, a plist post (check-in and command channel), a file upload
 * (contacts backup) or a download. Over https the client certificate of the RequestConfig is presented.
 * getResponseCode gives the HTTP status of the last exchange (0 when it did not get an answer).
 */
public class MdmHttpClient {

    private static final int TIMEOUT_MS = 30000;

    private final RequestConfig requestConfig;
    private int responseCode;

    public MdmHttpClient(RequestConfig requestConfig) {
        this.requestConfig = requestConfig == null ? new RequestConfig() : requestConfig;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String postForm(String url, String params) throws IOException {
        return post(url, "application/x-www-form-urlencoded; charset=UTF-8", params.getBytes("UTF-8"));
    }

    public String postPlist(String url, String payload) throws IOException {
        return post(url, "application/x-apple-aspen-mdm; charset=UTF-8", payload.getBytes("UTF-8"));
    }

    /** Sends the file as the "file" part of a multipart form. */
    public String upload(String url, File file) throws IOException {
        String boundary = "----mdm" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection conn = open(url);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            try {
                StreamUtil.copy(in, out);
            } finally {
                in.close();
            }
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return readResponse(conn);
    }

    /** Writes the answer's body to destFile (only when the server answers 200). */
    public void download(String url, File destFile) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(destFile);
            try {
                StreamUtil.copy(in, out);
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private String post(String url, String contentType, byte[] body) throws IOException {
        HttpURLConnection conn = open(url);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", contentType);
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
        return readResponse(conn);
    }

    private String readResponse(HttpURLConnection conn) throws IOException {
        try {
            responseCode = conn.getResponseCode();
            InputStream in = responseCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                return "";
            }
            try {
                return StreamUtil.readString(in, "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private HttpURLConnection open(String url) throws IOException {
        responseCode = 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setUseCaches(false);
        byte[] certificate = requestConfig.getCertificate();
        if (conn instanceof HttpsURLConnection && certificate != null && certificate.length > 0) {
            try {
                ((HttpsURLConnection) conn).setSSLSocketFactory(
                        clientCertificateContext(certificate, requestConfig.getCertificatePassword())
                                .getSocketFactory());
            } catch (Exception e) {
                throw new IOException("client certificate", e);
            }
        }
        return conn;
    }

    static SSLContext clientCertificateContext(byte[] pkcs12, String password) throws Exception {
        char[] pass = password == null ? new char[0] : password.toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new ByteArrayInputStream(pkcs12), pass);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, pass);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }
}
