/*
 * Posts a collected byte buffer as an octet-stream body and reports the outcome as an
 * UploadResult. The result is success only when the reply is HTTP 200 with a body of exactly
 * "true". A non-200 ErrorResponse yields a result carrying its code and message. A null buffer,
 * any other reply or an exception yields FAILURE.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public class CollectUploader {
    public static UploadResult upload(int collectMode, byte[] collectBuf) {
        // Device type 8 skips the upload and reports success.
        if (DeviceUtils.getDeviceType() == 8) {
            return UploadResult.SUCCESS;
        }
        UploadResult result = UploadResult.FAILURE;
        if (collectBuf != null) {
            try {
                boolean isBaseCollect = collectMode == 0;
                LocationResponse httpRequest = new LocationResponse();
                httpRequest.headers.put("Content-Type", "application/octet-stream");
                httpRequest.headers.put("aps_c_src", Base64Codec.encode(LocationResponse.getSource().getBytes(), 2));
                httpRequest.headers.put("aps_c_key", Base64Codec.encode(LocationResponse.getKey().getBytes(), 2));
                httpRequest.body = collectBuf;
                // The debug flag picks a separate plain-http host; otherwise the enabled flag
                // chooses https or http. Mode 0 sends the baseCol source and any other mode sends
                // extCol.
                String url = CollectConfig.debug ? isBaseCollect ? "http://aps.testing.amap.com/collection/collectData?src=baseCol&ver=v75&" : "http://aps.testing.amap.com/collection/collectData?src=extCol&ver=v75&" : ((CollectConfig.enabled ? "https://" : "http://") + (isBaseCollect ? "cgicol.amap.com/collection/collectData?src=baseCol&ver=v75&" : "cgicol.amap.com/collection/collectData?src=extCol&ver=v75&"));
                httpRequest.url = url;
                HttpResponse httpResponse = HttpManager.getInstance().post(httpRequest);
                if (httpResponse != null && httpResponse.code == 200) {
                    byte[] body = httpResponse.body;
                    if (body != null && "true".equals(new String(body, StandardCharsets.UTF_8))) {
                        result = UploadResult.SUCCESS;
                    }
                } else if (httpResponse instanceof ErrorResponse) {
                    result = new UploadResult(-1, ((ErrorResponse) httpResponse).errorCode, ((ErrorResponse) httpResponse).errorMessage);
                }
            } catch (Exception e) {
                Logger4.error("colup", e);
            }
        }
        return result;
    }
}
