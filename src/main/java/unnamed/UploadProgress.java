package unnamed;

import com.map.sdk.map_lib.model.http.base.BaseResp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A request body that tells its callback how many bytes of it have been written so far.
 */
public class UploadProgress extends RequestBody {

    public interface UploadCallback {
        void onProgress(Long uploaded, Long total);

        void onSuccess(BaseResp resp);

        void onFailure(Exception e);
    }

    public final RequestBody delegate;
    public final UploadCallback callback;

    public UploadProgress(RequestBody delegate, UploadCallback callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (callback != null) {
                    callback.onProgress(written, total);
                }
            }
        });
        delegate.writeTo(counting);
        counting.flush();
    }
}
