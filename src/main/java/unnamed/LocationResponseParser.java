/*
 * Turns a location HTTP response body into an AmapLocationNetwork. The constructor reads the body
 * bytes, picks a decoder by platform string and stores the result in location; an empty body, a
 * decode failure or a non-success status leaves location null, and getLocation returns that.
 * parseWanxiang and parseStandard each copy fields into a fresh object, and both can also write
 * LocationPayloadStore.payload, a static shared beyond this parser. Both stamp the result with the
 * current UTC time from HttpManager.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.autonavi.aps.protocol.aps.common.enums.Status;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.Semantics;
import com.loc.c7;
import com.loc.d7;
import com.loc.f7;
import com.loc.h7;
import com.loc.i7;
import com.loc.k7;
import com.loc.l4;
import com.loc.l7;

import java.util.List;

public class LocationResponseParser {
    public AmapLocationNetwork location;

    /**
     * Any exception here, including one from a null platform string or from a decoder, is logged
     * and leaves location null.
     */
    public LocationResponseParser(HttpResponse httpResponse) {
        try {
            byte[] responseData = httpResponse.getBytes(httpResponse.body, true);
            if (responseData == null || responseData.length <= 0) {
                Logger4.warn("LocationResponseV59", "response is null");
                return;
            }
            // Only an exact, case-sensitive "WANXIANG" selects parseWanxiang; every other value
            // goes through ApsResponseDecoder and parseStandard.
            boolean isWanxiang = DeviceUtils.getPlatform().equals("WANXIANG");
            AmapLocationNetwork parsed = isWanxiang ?
                    parseWanxiang(d7.a(responseData)) :
                    parseStandard(ApsResponseDecoder.getInstance().decode(responseData));
            this.location = parsed;
        } catch (Exception e) {
            Logger4.errorWithCause("LocationResponseV59", "Failed to parse PB response", e);
        }
    }

    public AmapLocationNetwork getLocation() {
        return this.location;
    }

    /**
     * Returns null when r() is anything other than 1; otherwise each block below has its own null
     * or size check, so a reply missing one part still yields an object with the remaining fields
     * set.
     */
    public static AmapLocationNetwork parseWanxiang(d7 pbResponse) {
        final String TAG = "LocationResponseV59";
        if (pbResponse.r() != 1) {
            Logger4.error(TAG, "Failed to code" + pbResponse.r());
            return null;
        } else {
            AmapLocationNetwork location = new AmapLocationNetwork();
            final c7 requestInfo = pbResponse.q();
            if (requestInfo != null) {
                location.setRetype(String.valueOf(requestInfo.w()));
                location.setRdesc(String.valueOf(requestInfo.u()));
                location.setResubtype(String.valueOf(requestInfo.v()));
                location.setCoord(String.valueOf(requestInfo.r()));
                location.setScenarioConfidence(requestInfo.q());
                final l4 payload = requestInfo.x();
                if (payload != null && payload.size() != 0) {
                    // Writes shared static state: a non-empty payload replaces the stored one,
                    // while an empty or absent one leaves the previous value in place.
                    LocationPayloadStore.payload = payload.g();
                }

                if (!StringUtils4.isEmpty(requestInfo.t())) {
                    location.setMainCell(requestInfo.t());
                }
            }

            // Only the first entry is read, even when v() reports more.
            if (pbResponse.v() > 0) {
                final i7 locationInfo = pbResponse.b(0);

                try {
                    // Coordinates arrive as integers scaled by one million, e.g. 116397128 becomes
                    // 116.397128.
                    final double longitude = locationInfo.t() / 1000000.0;
                    location.setLongitude(longitude);
                    final double latitude = locationInfo.s() / 1000000.0;
                    location.setLatitude(latitude);
                    location.setAccuracy(locationInfo.u());
                    // Divides by 100 and then by 3.6, so 3600 becomes 36 and then 10.
                    location.setSpeed(locationInfo.v() / 100.0F / 3.6F);
                    location.setBearing(locationInfo.r());
                    location.setAltitude(locationInfo.q());
                } catch (Exception e) {
                    Logger4.warnWithCause(TAG, "Parse location error", e);
                    location.setAccuracy(3891.0F);
                    location.setError(true);
                }
            }

            final k7 addressInfo = pbResponse.w();
            String text;
            if (addressInfo != null) {
                location.setAdcode(addressInfo.q());
                location.setCitycode(addressInfo.s());
                location.setCountry(addressInfo.u());
                location.setProvince(addressInfo.z());
                location.setCity(addressInfo.t());
                location.setDistrict(addressInfo.w());
                location.setRoad(addressInfo.A());
                location.setStreet(addressInfo.B());
                location.setNumber(addressInfo.C());
                location.setAoiname(addressInfo.r());
                location.setDesc(addressInfo.x());
                // The first entry's name becomes the POI name, and only when at least one entry
                // exists.
                if (addressInfo.y() > 0) {
                    text = addressInfo.b(0).q();
                    location.setPoiname(text);
                }
            }

            final h7 powerInfo = pbResponse.u();
            if (powerInfo != null) {
                if (!StringUtils4.isEmpty(powerInfo.s())) {
                    location.setPoiid(powerInfo.s());
                }

                if (!StringUtils4.isEmpty(powerInfo.r())) {
                    try {
                        // Every "F" is stripped before parsing, so "3F" gives floor 3; a value
                        // such as "B1" fails to parse, is logged at debug level and leaves the
                        // floor unset.
                        location.setFloor(Integer.parseInt(powerInfo.r().replace("F", "")));
                    } catch (NumberFormatException e) {
                        Logger4.debug(TAG, "Invalid floor: " + e);
                    }
                }
            }

            final f7 controlInfo = pbResponse.s();
            if (controlInfo != null) {
                // Overwrites the coord set earlier from requestInfo.r(), so when this block is
                // present it decides the final value: "0" when s() is true, else "1".
                location.setCoord(controlInfo.s() ? "0" : "1");
                if (!StringUtils4.isEmpty(controlInfo.q())) {
                    location.setControlType(controlInfo.q());
                }
            }

            final List<l7> semList = pbResponse.x();
            if (semList != null && !semList.isEmpty()) {
                text = WanxiangSemanticsFormatter.format(semList);
                if (!StringUtils4.isEmpty(text)) {
                    location.setSemantics(text);
                }
            }

            l4 parkResult = pbResponse.t();
            // parkInfo is stored as the g() result only when t() is non-null and non-empty.
            if (parkResult != null && parkResult.size() != 0) {
                l4 park = pbResponse.t();
                location.putOptAttr("parkInfo", park.g());
            }

            location.setLocationUtcTime(
                    HttpManager.getInstance().getUtcTime());
            // Server error is 0 on this path; parseStandard derives it from isLegacy instead.
            location.setServerError(0);
            return location;
        }
    }

    /**
     * Returns null for a missing response or any status other than SUCCESS. Address fields are
     * copied only when non-empty, so the new object keeps its own defaults for the rest.
     */
    public static AmapLocationNetwork parseStandard(ApsResponse2 response) {
        if (response == null || response.getStatus() != Status.SUCCESS) {
            return null;
        } else {
            AmapLocationNetwork location = new AmapLocationNetwork();
            if (response.getRequestInfo() != null) {
                location.setRetype("" + response.getRequestInfo().getRetype());
            }

            // Logs the whole object as JSON when no retype was set, for example when request info
            // is absent.
            if (StringUtils4.isEmpty(location.getRetype())) {
                Logger4.warn("LocationResponseV59", "get retype is null:" + StringUtils4.toJson(location));
            }

            if (response.getRequestInfo() != null) {
                location.setRdesc("" + response.getRequestInfo().getRdesc());
            }

            AddressDetail geocode = response.getLocation();
            if (geocode != null) {
                if (!StringUtils4.isEmpty(geocode.getAdcode())) {
                    location.setAdcode(geocode.getAdcode());
                }

                if (!StringUtils4.isEmpty(geocode.getCitycode())) {
                    location.setCitycode(geocode.getCitycode());
                }

                if (!StringUtils4.isEmpty(geocode.getCountry())) {
                    location.setCountry(geocode.getCountry());
                }

                if (!StringUtils4.isEmpty(geocode.getProvince())) {
                    location.setProvince(geocode.getProvince());
                }

                if (!StringUtils4.isEmpty(geocode.getCity())) {
                    location.setCity(geocode.getCity());
                }

                if (!StringUtils4.isEmpty(geocode.getDistrict())) {
                    location.setDistrict(geocode.getDistrict());
                }

                if (geocode.getRoad() != null && !StringUtils4.isEmpty(geocode.getRoad().getName())) {
                    location.setRoad(geocode.getRoad().getName());
                }

                if (!StringUtils4.isEmpty(geocode.getStreet())) {
                    location.setStreet(geocode.getStreet());
                }

                if (!StringUtils4.isEmpty(geocode.getNumber())) {
                    location.setNumber(geocode.getNumber());
                }

                if (!StringUtils4.isEmpty(geocode.getAoiName())) {
                    location.setAoiname(geocode.getAoiName());
                }

                // The first POI's name is used only when the list is non-empty and that name is
                // non-empty.
                if (geocode.getPois() != null && geocode.getPois().size() > 0 && !StringUtils4.isEmpty(((PoiItem)response.getLocation().getPois().get(0)).getName())) {
                    location.setPoiname(((PoiItem)response.getLocation().getPois().get(0)).getName());
                }

                if (!StringUtils4.isEmpty(geocode.getDesc())) {
                    location.setDesc(geocode.getDesc());
                }
            }

            // Accuracy, longitude and latitude each have their own try, so one bad read does not
            // stop the others; each failure writes its fallback value and sets the error flag.
            // Only the first entry of getCells() is read.
            if (response.getCells() != null && response.getCells().size() > 0) {
                try {
                    location.setAccuracy(((LocationFix)response.getCells().get(0)).getAccuracy());
                } catch (Exception e) {
                    location.setAccuracy(3891.0F);
                    location.setError(true);
                }

                try {
                    location.setLongitude(((LocationFix)response.getCells().get(0)).getLongitude());
                } catch (Exception e) {
                    location.setLongitude(-9999999.0);
                    location.setError(true);
                }

                try {
                    location.setLatitude(((LocationFix)response.getCells().get(0)).getLatitude());
                } catch (Exception e) {
                    location.setLatitude(-9999999.0);
                    location.setError(true);
                }
            }

            if (!StringUtils4.isEmpty(response.getSourceName())) {
                location.setPoiid(response.getSourceName());
            }

            if (!StringUtils4.isEmpty(response.getRequestId())) {
                try {
                    // As in parseWanxiang, every "F" is removed before parsing, e.g. "2F" gives 2;
                    // here a parse failure goes to Logger4.exception and the floor stays unset.
                    location.setFloor(Integer.parseInt(response.getRequestId().replace("F", "")));
                } catch (Exception e) {
                    Logger4.exception(e);
                }
            }

            // Any non-null payload replaces the shared static value; unlike parseWanxiang there is
            // no size check.
            if (response.getPayload() != null) {
                LocationPayloadStore.payload = response.getPayload();
            }

            if (!StringUtils4.isEmpty(response.getAddress())) {
                location.setMainCell(response.getAddress());
            }

            byte[] extra = response.getExtra();
            if (extra != null) {
                location.putOptAttr("parkInfo", extra);
            }

            List<Semantics> semantics = response.getSemantics();
            if (semantics != null) {
                String semanticsStr = SemanticsFormatter.format(semantics);
                if (!StringUtils4.isEmpty(semanticsStr)) {
                    location.setSemantics(semanticsStr);
                }
            }

            // These last fields are set in every case: coord "0" when isValid is true else "1",
            // server error 1 when isLegacy is true else 0, with getCode and getType filling
            // scenario confidence and resubtype.
            location.setCoord(response.isValid() ? "0" : "1");
            location.setServerError(response.isLegacy() ? 1 : 0);
            location.setScenarioConfidence(response.getCode());
            location.setResubtype("" + response.getType());
            if (response.getSsid() != null) {
                location.setControlType(response.getSsid());
            }

            location.setLocationUtcTime(
                    HttpManager.getInstance().getUtcTime());
            return location;
        }
    }
}
