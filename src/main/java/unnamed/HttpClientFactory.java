package unnamed;

import android.content.Context;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The Apache HttpClient for the MDM client's form requests (login, registration, checks). After
 * init(true, password, path) an https client presents the PKCS#12 certificate at path.
 * The TLS sockets are made here (TlsSocketFactory) rather than by HttpClient's SSLConnectionSocketFactory:
 * Android's own org.apache.http.conn.ssl classes, older than HttpClient 4.5, stand in their place at run time.
 */
public class HttpClientFactory {

    private static final int TIMEOUT_MS = 30000;

    private static boolean certificate;
    private static String certificatePassword;
    private static String certificatePath;

    public static synchronized void init(boolean isCertificate, String password, String path) {
        certificate = isCertificate;
        certificatePassword = password;
        certificatePath = path;
    }

    public static synchronized HttpClient getHttpClient(Context context, String url) {
        RequestConfig timeouts = RequestConfig.custom().setConnectTimeout(TIMEOUT_MS)
                .setSocketTimeout(TIMEOUT_MS).build();
        SSLContext sslContext = null;
        if (certificate && certificatePath != null && url != null && url.startsWith("https")) {
            try {
                InputStream in = new FileInputStream(certificatePath);
                try {
                    sslContext = MdmHttpClient.clientCertificateContext(StreamUtil.readBytes(in), certificatePassword);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                LogWriter.logException("HttpClientFactory: certificate " + certificatePath, e);
            }
        }
        SSLSocketFactory tls = sslContext != null ? sslContext.getSocketFactory()
                : (SSLSocketFactory) SSLSocketFactory.getDefault();
        BasicHttpClientConnectionManager connections = new BasicHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory())
                        .register("https", new TlsSocketFactory(tls)).build());
        org.apache.http.impl.client.HttpClientBuilder builder = HttpClients.custom()
                .setDefaultRequestConfig(timeouts).setConnectionManager(connections);
        return builder.build();
    }

    /** TLS sockets from the given factory, with the platform's host name check. */
    private static final class TlsSocketFactory implements LayeredConnectionSocketFactory {

        private final SSLSocketFactory factory;

        TlsSocketFactory(SSLSocketFactory factory) {
            this.factory = factory;
        }

        @Override
        public Socket createSocket(HttpContext context) throws IOException {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                                    InetSocketAddress localAddress, HttpContext context) throws IOException {
            Socket sock = socket != null ? socket : createSocket(context);
            if (localAddress != null) {
                sock.bind(localAddress);
            }
            sock.connect(remoteAddress, connectTimeout);
            return createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context)
                throws IOException {
            SSLSocket ssl = (SSLSocket) factory.createSocket(socket, target, port, true);
            ssl.startHandshake();
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(target, ssl.getSession())) {
                ssl.close();
                throw new SSLException("host name " + target + " does not match the certificate");
            }
            return ssl;
        }
    }
}
