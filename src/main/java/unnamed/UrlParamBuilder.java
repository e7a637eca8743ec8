/*
 * Builds a query fragment carrying device and app attributes. Key=value pairs are joined with '&',
 * the UTF-8 bytes are encrypted through HttpManager's crypto, Base64-encoded, URL-encoded and then
 * appended after "&commonparmeter=". buildCommonParams sends the full attribute set plus any extra
 * pairs, while buildOaidParam sends only the oaid and also passes the encoded value to report.
 * When the product id is 8, both methods append a plain sourcefrom marker outside the encrypted
 * part.
 */
package unnamed;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class UrlParamBuilder {

    public static String buildCommonParams(Map<String, String> addParams) {
        // Starting empty means that any exception in the try block yields "&commonparmeter=" with
        // an empty value.
        String commonparmeter = "";
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("model=");
            stringBuilder.append(DeviceUtils.getModel());
            stringBuilder.append("&brand=");
            stringBuilder.append(DeviceUtils.getBrand());
            stringBuilder.append("&osinfo=");
            // The OS info is prefixed with the literal "android", with no separator.
            stringBuilder.append("android" + DeviceUtils.getOsInfo());
            stringBuilder.append("&osVer=");
            stringBuilder.append(DeviceUtils.getOsVersion());
            stringBuilder.append("&appName=");
            stringBuilder.append(DeviceUtils.getAppName());
            stringBuilder.append("&packageName=");
            stringBuilder.append(DeviceUtils.getPackageName());
            stringBuilder.append("&diu=");
            stringBuilder.append(DeviceUtils.getDiu());
            stringBuilder.append("&imsi=");
            stringBuilder.append(DeviceUtils.getImsi());
            stringBuilder.append("&productVerion=");
            stringBuilder.append(DeviceUtils.getProductVersion());
            stringBuilder.append("&colVer=");
            stringBuilder.append(DeviceUtils.getCollectorVersion());
            stringBuilder.append("&utdid=");
            stringBuilder.append(DeviceUtils.getUtdid());
            stringBuilder.append("&adiu=");
            stringBuilder.append(DeviceUtils.getAdiu());
            stringBuilder.append("&sn=");
            stringBuilder.append(DeviceUtils.getSerialNumber());
            stringBuilder.append("&oaid=");
            stringBuilder.append(DeviceUtils.getOaid());
            stringBuilder.append("&networkOperator=");
            stringBuilder.append(HttpManager.getDeviceInfo().getTelephony().getNetworkOperator());
            stringBuilder.append("&src=");
            stringBuilder.append(DeviceUtils.getSource());
            stringBuilder.append("&license=");
            stringBuilder.append(DeviceUtils.getLicense());
            stringBuilder.append("&productId=");
            stringBuilder.append(DeviceUtils.getProductId());
            stringBuilder.append("&mapkey=");
            stringBuilder.append(DeviceUtils.getMapKey());
            // Extra pairs come after the fixed ones, in the map's iteration order. A null map adds
            // nothing, and a key that repeats a fixed name produces a duplicate key.
            if (addParams != null) {
                Iterator<Map.Entry<String, String>> addParam = addParams.entrySet().iterator();
                while (addParam.hasNext()) {
                    Map.Entry<String, String> entry = addParam.next();
                    stringBuilder.append("&").append(entry.getKey()).append("=").append((String) entry.getValue());
                }
            }
            // The order of steps matters: encrypt first, then Base64, then URL-encode, so the
            // Base64 output is escaped for use in a query string.
            commonparmeter = URLEncoder.encode(Base64Codec.encodeToString(
                    HttpManager.getCrypto().encrypt(stringBuilder.toString().getBytes("UTF-8"), 1), 2), "UTF-8");
            // This check runs after encoding, so the marker stays readable and is not part of the
            // encrypted payload.
            if (DeviceUtils.getProductId() == 8) {
                commonparmeter = commonparmeter + "&sourcefrom=loadrunner_test";
            }
        } catch (Exception e) {
        }
        // The prefix is always returned, even when encoding failed.
        return "&commonparmeter=" + commonparmeter;
    }

    public static void report(String commonParams) {
    }

    public static String buildOaidParam() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("oaid=");
        stringBuilder.append(DeviceUtils.getOaid());
        String commonparmeter;
        try {
            commonparmeter = URLEncoder.encode(Base64Codec.encodeToString(HttpManager.getCrypto().encrypt(stringBuilder.toString().getBytes("UTF-8"), 1), 2), "UTF-8");
            // report receives the encoded value before the sourcefrom marker is appended.
            report(commonparmeter);
            if (DeviceUtils.getProductId() == 8) {
                commonparmeter = commonparmeter + "&sourcefrom=loadrunner_test";
            }
        } catch (Exception e) {
            // On failure the value becomes empty, matching the behavior of buildCommonParams.
            commonparmeter = "";
        }
        return "&commonparmeter=" + commonparmeter;
    }

}
