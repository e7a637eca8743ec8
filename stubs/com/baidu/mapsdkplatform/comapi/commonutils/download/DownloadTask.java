// Stand-in for the Baidu map SDK's com.baidu.mapsdkplatform.comapi.commonutils.download.DownloadTask (not served):
// downloads one URL into one file with okhttp, on the thread that calls run(), and tells its listener.
package com.baidu.mapsdkplatform.comapi.commonutils.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask implements Runnable {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final File target;
    private final Map<String, String> headers;
    private final FileDownloadUtils.DownloadListener listener;
    private boolean success;

    public DownloadTask(String url, File target, Map<String, String> headers, FileDownloadUtils.DownloadListener listener) {
        this.url = url;
        this.target = target;
        this.headers = headers;
        this.listener = listener;
    }

    public boolean isSuccess() {
        return success;
    }

    public File getTarget() {
        return target;
    }

    @Override
    public void run() {
        try {
            Request.Builder rb = new Request.Builder().url(url);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) rb.header(h.getKey(), h.getValue());
            }
            try (Response response = CLIENT.newCall(rb.build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    long expected = response.body().contentLength();
                    long written = 0;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            written += n;
                        }
                    }
                    success = expected < 0 || written == expected;
                }
            }
        } catch (Exception e) {
            success = false;
            if (listener != null) listener.onError(this);
            return;
        }
        if (listener != null) listener.onComplete(this);
    }
}
