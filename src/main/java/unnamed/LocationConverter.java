/*
 * Turns an encoded location response into an ApsResponse2. decodeResponse decodes the raw body
 * with ApsCodec, using the message's encoding and encryption and the converter's key, then reads
 * an ApsBody from it. It marks the ApsMessage SUCCESS, or RES_DEC_ERROR when any step throws.
 * toLocationResult then copies version, request info, location, the first geo cell, request ids,
 * status codes, SSID data, semantics and extra bytes into the result, each only when present. The
 * shared instance comes from SingletonHolder.
 */
package unnamed;

import com.autonavi.aps.protocol.aps.common.enums.Status;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.Semantics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 获取位置返回消息转换
 */
public class LocationConverter extends ApsConverter {

    public RawApsMessage buildRequest(ApsMessage message) {
        return null;
    }

    public ApsMessage decodeResponse(RawApsMessage response) {
        ApsMessage message = new ApsMessage();

        //解码部分
        byte[] bytBody = response.getBody();
        try {
            // Any exception from decoding or from readFrom leaves the body unset and records
            // RES_DEC_ERROR, so toLocationResult later copies only version, request info and
            // status.
            byte[] abBody = ApsCodec.decode(bytBody, response.getEncoding(), response.getEncryption(), getKey());
            ByteInputBuffer reader_body = ByteInputBuffer.wrap(abBody, 0, abBody.length);
            message.setBody((ApsBody) new ApsBody().readFrom(reader_body));
            message.setStatus(Status.SUCCESS);

        } catch (Exception e) {
            message.setStatus(Status.RES_DEC_ERROR);
        }

        return message;
    }

    @Override
    public NetPayload decode(MessageEnvelope message) {
        // A message that is not a RawApsMessage causes a ClassCastException here.
        return decodeResponse((RawApsMessage) message);
    }

    @Override
    public MessageEnvelope encode(NetPayload message) {
        return buildRequest((ApsMessage) message);
    }

    public static LocationConverter getInstance() {
        // INSTANCE is created when SingletonHolder is first initialized, and the JVM runs that
        // initialization once even when threads race.
        return SingletonHolder.getInstance();
    }

    @Override
    public ApsResponse2 toResult(ResultMessage result) {
        return toLocationResult((ApsMessage) result);
    }

    public static class SingletonHolder {
        public final static LocationConverter INSTANCE = new LocationConverter();

        public static LocationConverter getInstance() {
            return LocationConverter.SingletonHolder.INSTANCE;
        }
    }

    public ApsResponse2 toLocationResult(ApsMessage s) {
        ApsResponse2 result = new ApsResponse2();
        result.setVersion(s.getVersion());
        result.setRequestInfo(s.getRequestInfo());
        ApsBody body = s.getBody();

        // With a null body, as after a decode error, only version, request info and status reach
        // the result.
        if (body != null) {

            if (body.location != null) {
                ApsLocation location = new ApsLocation();
                ApsBody.LocationInfo _loc = body.location;
                location.setAccuracy(_loc.accuracy);
                location.setLatitude(_loc.latitude);
                location.setAltitude(_loc.altitude);
                location.setSpeed(_loc.speed);
                location.setCityCode(_loc.cityCode);
                location.setAddress(_loc.address);
                location.setBearing(_loc.bearing);
                location.setAdCode(_loc.adCode);
                location.setLongitude(_loc.longitude);
                location.setLocationType(_loc.locationType);

                LocationExtraInfo location_extra_info = new LocationExtraInfo();
                location_extra_info.setInfo(_loc.extraInfo);
                location.setExtraInfo(location_extra_info);


                //cell_ext_infos
                ArrayList<CellExtInfo> cells = new ArrayList<CellExtInfo>();
                // cellExtInfos is iterated without a null check, so a location needs a non-null
                // list, even an empty one.
                for (ApsBody.LocationInfo.CellInfo cell : body.location.cellExtInfos) {
                    CellExtInfo currentCell = new CellExtInfo();
                    currentCell.setInfo(cell.info);
                    cells.add(currentCell);
                }
                location.setCellExtInfos(cells);

                result.setLocation(location);
            }


            // Only the first geo entry is kept, and geoInfos must not be null.
            if (body.geoInfos.size() > 0) {
                ApsBody.GeoInfo geo = body.geoInfos.get(0);
                GeoCell cells = new GeoCell();
                // The stored integers are divided by 1E6, so 123456789 becomes 123.456789.
                cells.setLat(geo.lat / 1E6);
                cells.setLon(geo.lon / 1E6);
                cells.setRadius(geo.radius);
                result.setCells(Collections.singletonList(cells));
            }

            {
                ApsBody.RequestInfo rinfo = body.requestInfo;
                if (rinfo != null) {
                    if (CodecUtil.hasText(rinfo.requestId)) {
                        result.setRequestId(rinfo.requestId);
                    }
                    if (CodecUtil.hasText(rinfo.sourceName)) {
                        result.setSourceName(rinfo.sourceName);
                    }
                }
            }

            {
                ApsBody.ResultStatus status = body.status;
                if (status != null) {
                    // Narrowing casts drop high bits, so a code value of 70000 becomes 4464 as a
                    // short.
                    result.setCodeValue((short) status.codeValue);
                    result.setType((byte) status.type);
                    result.addType((byte) status.addType);
                    result.setCode((short) status.code);

                    // The payload is copied only when it holds bytes, so an empty payload leaves
                    // the result's payload unset.
                    if (CodecUtil.hasBytes(status.payload)) {
                        result.setPayload(status.payload);
                    }
                }
            }

            //ssid信息
            ApsBody.SsidInfo s4gInfo = body.ssidInfo;
            if (s4gInfo != null) {
                String ssid = s4gInfo.ssid;//s4g未处理前的ssid
                if (ssid != null) {
                    // The raw SSID is split on "*": "a*b" becomes "eab:a*ctl:b*suc:1", while a
                    // value with no "*" is kept as it is.
                    String[] s4gInfoArray = ssid.split("\\*");
                    if (s4gInfoArray.length >= 2) {
                        ssid = "eab:" + s4gInfoArray[0] + "*ctl:" + s4gInfoArray[1] + "*suc:1";
                    }
                }
                // Set even when ssid is null, and valid is copied whenever ssidInfo exists.
                result.setSsid(ssid);
                result.setValid(s4gInfo.valid);
            }


            //Semantics
            List<ApsBody.SemanticInfo> aps_semantics = body.semantics;
            // A null or empty list leaves the result's semantics unset instead of setting an empty
            // list.
            if (aps_semantics != null && aps_semantics.size() != 0) {
                ArrayList<Semantics> semantics = new ArrayList<Semantics>();
                for (ApsBody.SemanticInfo aps_semantic : body.semantics) {
                    com.autonavi.aps.protocol.aps.response.model.vo.fields.Semantics semantic = new Semantics();

                    semantic.setLat(aps_semantic.lat);
                    semantic.setLon(aps_semantic.lon);
                    semantic.setScenes(aps_semantic.scenes);
                    semantic.setScode(aps_semantic.scode);
                    semantic.setConfidence(aps_semantic.confidence);

                    Semantics.Poi poi = new Semantics.Poi();
                    Semantics.Building building = new Semantics.Building();
                    Semantics.Block block = new Semantics.Block();
                    Semantics.Area area = new Semantics.Area();

                    // fillPoi returns null when the poi info is missing, so setPoi then receives
                    // null and the floor step below is skipped.
                    semantic.setPoi(this.fillPoi(aps_semantic.poi, poi));
                    // A floor of 0 is treated as absent and not copied.
                    if (aps_semantic.poi != null && aps_semantic.poi.floor != 0) {
                        poi.setFloor(aps_semantic.poi.floor);
                    }

                    semantic.setBuilding(this.fillPoi(aps_semantic.building, building));
                    if (aps_semantic.building != null && aps_semantic.building.floor != 0) {
                        building.setFloor(aps_semantic.building.floor);
                    }

                    // Block and area have no floor step.
                    semantic.setBlock(this.fillPoi(aps_semantic.block, block));
                    semantic.setArea(this.fillPoi(aps_semantic.area, area));

                    semantics.add(semantic);
                }
                result.setSemantics(semantics);
            }

            //extra
            byte[] extra = body.extra;
            // extra must not be null; an empty array leaves the result's extra unset.
            if (extra.length != 0) {
                result.setExtra(extra);
            }

        }

        // The decode status is copied last and is set whether or not a body was decoded.
        result.setStatus(s.getStatus());
        return result;
    }


    /**
     * Copies the common POI fields into the given object and returns it, or returns null when the
     * info is missing, so the caller can pass the result straight to a setter.
     */
    public final <T extends Semantics.BasePoi> T fillPoi(ApsBody.SemanticInfo.PoiInfo poi_info, T base) {
        if (poi_info == null) {
            return null;
        }

        base.setId(poi_info.id);
        base.setName(poi_info.name);
        base.setLat(poi_info.lat);
        base.setLon(poi_info.lon);
        base.setCategoryIds(poi_info.categoryIds);
        base.setExtConfidence(poi_info.extConfidence);
        return base;

    }

}
