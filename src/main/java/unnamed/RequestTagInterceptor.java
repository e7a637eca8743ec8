package unnamed;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the Tag that HttpClient2 puts on each request (the simple name of the screen that sent
 * it) and logs each exchange under that name.
 */
public class RequestTagInterceptor implements Interceptor {

    public static class Tag {
        public final String page;

        public Tag(String page) {
            this.page = page;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Tag tag = request.tag(Tag.class);
        String page = tag == null || tag.page == null ? "-" : tag.page;
        Response response = chain.proceed(request);
        Log.d("NetworkUtils", page + " " + request.method() + " " + request.url().encodedPath() + " -> " + response.code());
        return response;
    }
}
