package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file into AppConstants.cacheDir on a background call; the result comes back on the
 * main thread. cancel() stops a running download and drops its callback.
 */
public final class FileDownloader {

    public interface Callback {
        void onSuccess(String url, String file);

        void onFailure(Exception e);
    }

    public final Context context;
    public final OkHttpClient client = new OkHttpClient();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile Call call;
    public volatile boolean cancelled;

    public FileDownloader(Context context) {
        this.context = context;
    }

    public void download(final String url, final String fileName, final Callback callback) {
        cancelled = false;
        final Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onFailure(e);
            return;
        }
        call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverFailure(c, callback, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                File dir = new File(AppConstants.cacheDir);
                File target = new File(dir, fileName);
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        throw new IOException("HTTP " + r.code());
                    }
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            if (c.isCanceled()) {
                                throw new IOException("cancelled");
                            }
                            out.write(buffer, 0, n);
                        }
                    }
                    final String path = target.getAbsolutePath();
                    mainHandler.post(() -> {
                        if (!c.isCanceled()) {
                            callback.onSuccess(url, path);
                        }
                    });
                } catch (IOException e) {
                    if (call == c) {
                        target.delete();
                    }
                    deliverFailure(c, callback, e);
                }
            }
        });
    }

    private void deliverFailure(final Call c, final Callback callback, final Exception e) {
        mainHandler.post(() -> {
            if (!c.isCanceled()) {
                callback.onFailure(e);
            }
        });
    }

    public void cancel() {
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }
}
