package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 获取本机IP地址（支付下单时上送的客户端IP），在子线程查找，结果回到主线程
 */
public class IpAddressHelper {

    public interface IpAddressCallback {
        void onSuccess(String ip);

        void onFailure(String error);
    }

    public static void getIpAddress(final IpAddressCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ip = null;
                String error = "no network address";
                try {
                    ip = findIpv4();
                } catch (SocketException e) {
                    error = e.getMessage();
                }
                final String found = ip;
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (found != null) {
                            callback.onSuccess(found);
                        } else {
                            callback.onFailure(message);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The first IPv4 address that is not a loopback one, or null.
     */
    public static String findIpv4() throws SocketException {
        if (NetworkInterface.getNetworkInterfaces() == null) {
            return null;
        }
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!nif.isUp() || nif.isLoopback()) {
                continue;
            }
            for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                    return address.getHostAddress();
                }
            }
        }
        return null;
    }
}
