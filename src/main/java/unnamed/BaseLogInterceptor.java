package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hands each request, its path and its response to log().
 */
public abstract class BaseLogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        log(request, request.url().encodedPath(), response);
        return response;
    }

    public abstract void log(Request request, String path, Response response);
}
