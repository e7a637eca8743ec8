/*
 * Builds one log entry per HTTP exchange and writes it to SDKLog as a single string. The entry
 * holds the request path and body, then the response body. A read failure in either part is
 * printed and skipped, so the entry is still logged with whatever was collected.
 */
package unnamed;

import com.map.sdk.map_lib.SDKLog;

import java.nio.charset.StandardCharsets;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public class HttpLogInterceptor extends BaseLogInterceptor {
    @Override
    public void log(Request request, String path, Response response) {
        StringBuilder sb = new StringBuilder();

        // Without a request body even the path is left out of the entry.
        if (request.body() != null) {
            sb.append("【请求】\n");
            sb.append(path); // 加进来一个请求路径
            try {
                // For paths containing "uploadApplog" only the path is logged, with no parameters
                // section at all.
                if (!path.contains("uploadApplog")) {
                    RequestBody bodies = request.body();
                    okio.Buffer ab = new okio.Buffer();
                    bodies.writeTo(ab);
                    // When size() is not positive, the parameters are logged as "无".
                    if (ab.size() > 0) {
                        String body = ab.readString(StandardCharsets.UTF_8);
                        sb.append("\n【参数】\n");
                        sb.append(body);
                    } else {
                        sb.append("\n【参数】\n");
                        sb.append("无");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (response.body() != null ) {
            try {
                ResponseBody bodies = response.body();
                BufferedSource source = bodies.source();
                // Asking for Long.MAX_VALUE bytes makes the source buffer the whole response body
                // before it is read.
                source.request(Long.MAX_VALUE);

                okio.Buffer buffer = source.getBuffer();
                if (buffer != null) {
                    // Reading from a clone leaves the buffered bytes in place, so the response
                    // body can still be consumed normally afterwards.
                    String body = buffer.clone().readString(StandardCharsets.UTF_8);
                    sb.append("\n【响应】\n");
                    sb.append(body);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SDKLog.sdk_log_i(sb.toString());
    }
}
