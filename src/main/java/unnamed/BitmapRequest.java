package unnamed;

import android.graphics.Bitmap;
import android.util.Base64;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * POSTs one image as JSON {"image": Base64(JPEG)} and parses the JSON answer.
 */
public class BitmapRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> listener;
    private final byte[] body;
    private String cookie;

    public BitmapRequest(String url, Bitmap bitmap, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        String json;
        try {
            json = new JSONObject().put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)).toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        this.body = json.getBytes(StandardCharsets.UTF_8);
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (cookie != null) {
            headers.put("Cookie", cookie);
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
