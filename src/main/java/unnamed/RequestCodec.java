/*
 * Converts a populated ApsRequestInfo into a RequestBody wrapped in an ApsResponse, and converts
 * that wrapper to and from a byte-carrying message envelope with optional compression.
 * toRequestMessage runs the build: it calls buildBaseInfo, buildCells, buildWifis,
 * buildBluetooths, buildHistoryInfo and buildDeviceInfo in that order, fills the GPS block inline,
 * and attaches the body only after every part has succeeded. encodeMessage serializes a body
 * through ProtoWriter and compresses it when the header calls for it, while decodeMessage reverses
 * this with CompressUtil and ProtoInputStream. Exceptions raised inside these methods' try blocks
 * are reported by setting a Status on the returned object rather than being thrown. Callers reach
 * one shared instance through getInstance.
 */
package unnamed;

import com.autonavi.aps.protocol.aps.common.constant.Constant;
import com.autonavi.aps.protocol.aps.common.enums.Status;
import com.autonavi.aps.protocol.aps.request.model.fields.HisLocCtxs;
import com.autonavi.aps.protocol.aps.request.model.fields.bluetooth.Bluetooths;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.GsmNbCells;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.HistoryCells;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.NewApiCells;
import com.autonavi.aps.protocol.aps.request.model.fields.context.TrackPoints;
import com.autonavi.aps.protocol.aps.request.model.fields.wifi.NbWifis;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class RequestCodec extends BaseCodec {
    /**
     * 请求结构对象转ApsResponse请求对象
     *
     * @param requestInfo 请求信息
     * @return 封装后的请求消息，编码失败时带有REQ_ENC_ERROR状态
     */
    public ApsResponse toRequestMessage(ApsRequestInfo requestInfo) {
        // A new response is created on every call, so a failed build never leaks partial state
        // into a later request.
        ApsResponse response = new ApsResponse();
        // Any exception from the builders below, such as a NullPointerException from a missing
        // radio type in buildBaseInfo, lands in the catch. The response then keeps whatever header
        // and sub-header were already copied, has no body, and carries REQ_ENC_ERROR.
        try {
            response.setHeader(requestInfo.getHeader());
            response.setSubHeader(requestInfo.getSubHeader());

            RequestBody requestBody = new RequestBody();
            //基础信息
            requestBody.baseInfo = buildBaseInfo(requestInfo);
            //基站信息
            List<RequestBody.CellEntry> cellInfos = buildCells(requestInfo);
            // The resulting cell order is the CDMA cell, then the GSM cell, then the neighbour
            // cells, then the new-API cells, which is the order buildCells appends them in.
            requestBody.cells.addAll(cellInfos);
            //wifi信息
            List<RequestBody.WifiEntry> wifiEntries = buildWifis(requestInfo);
            requestBody.wifis.addAll(wifiEntries);
            //蓝牙信息
            List<RequestBody.BluetoothEntry> bluetoothEntries = buildBluetooths(requestInfo);
            // Bluetooth and history results replace the body's fields outright, whereas cells and
            // wifis are appended to the lists the body already holds.
            requestBody.bluetooths = bluetoothEntries;
            //历史信息
            RequestBody.HistoryInfo hisPositionInfo = buildHistoryInfo(requestInfo);
            requestBody.historyInfo = hisPositionInfo;
            RequestBody.GpsInfo gpsInfo = new RequestBody.GpsInfo();
            DeviceContext context = requestInfo.getDeviceContext();
            // Without a device context, the GPS block is still attached but keeps the default
            // values of a freshly built GpsInfo.
            if (context != null) {
                gpsInfo.gpsStatus = context.getGpsStatus();
                gpsInfo.satelliteCount = context.getSatelliteCount();
                gpsInfo.gpsAccuracy = context.getGpsAccuracy();
                gpsInfo.gpsTime = context.getGpsTime();
            }
            requestBody.gpsInfo = gpsInfo;
            //设备信息
            RequestBody.DeviceDetails deviceInfo = buildDeviceInfo(requestInfo);
            requestBody.deviceInfo = deviceInfo;
            // An empty array is treated like null, so the body's extraBytes is only set when at
            // least one byte is present.
            if (requestInfo.getExtraBytes() != null && requestInfo.getExtraBytes().length != 0) {
                requestBody.extraBytes = requestInfo.getExtraBytes();
            }
            // Setting the body last means callers see either a complete body or none at all.
            response.setBody(requestBody);
        } catch (Exception e) {
            response.setStatus(Status.REQ_ENC_ERROR);
        }
        return response;
    }

    /**
     * Builds one flat list of cell entries from four optional sources. The third argument of
     * packCellType is 1 for the single CDMA and GSM cells, 0 for neighbour cells, and taken from
     * a() for new-API cells, whose second argument is 1 where all other sources use 0.
     */
    public final List<RequestBody.CellEntry> buildCells(ApsRequestInfo requestInfo) {
        List<RequestBody.CellEntry> cells = new ArrayList<>();
        CdmaCell cdmaCell = requestInfo.getCdmaCell();
        if (cdmaCell != null) {
            RequestBody.CellEntry cell1 = new RequestBody.CellEntry();
            fillCdmaCell(cdmaCell, cell1);
            cell1.cellType = CodecUtil.packCellType(cdmaCell.getType(), (byte) 0, (byte) 1);
            cells.add(cell1);
        }
        GsmCellInfo gsmCell = requestInfo.getGsmCell();
        if (gsmCell != null) {
            RequestBody.CellEntry cell1 = new RequestBody.CellEntry();
            fillLteCell(gsmCell, cell1);
            cell1.cellType = CodecUtil.packCellType(gsmCell.getType(), (byte) 0, (byte) 1);
            cells.add(cell1);
        }
        // Neighbour cells carry only cell id, lac, signal and age; mcc and mnc stay at their
        // defaults.
        ArrayList<GsmNbCells.a> gsmNbCells = requestInfo.getGsmNbCells();
        if (gsmNbCells != null && gsmNbCells.size() > 0) {
            for (GsmNbCells.a gsmNbCell : gsmNbCells) {
                RequestBody.CellEntry cell1 = new RequestBody.CellEntry();
                cell1.cellId = gsmNbCell.b();
                cell1.lac = gsmNbCell.a();
                cell1.signal = gsmNbCell.c();
                cell1.cellAge = gsmNbCell.d();
                cell1.cellType = CodecUtil.packCellType(gsmNbCell.e(), (byte) 0, (byte) 0);
                cells.add(cell1);
            }
        }
        ArrayList<NewApiCells.a> newApiCells = requestInfo.getNewApiCells();
        if (newApiCells != null && newApiCells.size() > 0) {
            for (NewApiCells.a baseCell : newApiCells) {
                RequestBody.CellEntry cell1 = new RequestBody.CellEntry();
                // The value of i() selects the concrete subtype to cast to: 1 uses the LTE fill
                // plus extra fields, 2 uses the CDMA fill, and 3, 4 and 5 use fillCell directly.
                // Any other value leaves the entry's data fields at their defaults, yet the entry
                // still gets a cellType and is added.
                if (1 == baseCell.i()) {
                    NewApiCells.c lteCell = (NewApiCells.c) baseCell;
                    fillLteCell(lteCell, cell1);
                    // These three assignments must come after fillLteCell, because that call
                    // writes zero into cellExtra, extraA and extraB.
                    cell1.cellExtra = lteCell.s();
                    cell1.extraA = lteCell.o();
                    cell1.extraB = lteCell.q();
                } else if (2 == baseCell.i()) {
                    fillCdmaCell((NewApiCells.b_2) baseCell, cell1);
                } else if (3 == baseCell.i()) {
                    WcdmaCellInfo _cell = (NewApiCells.d) baseCell;
                    fillCell(cell1, _cell.getMcc(), _cell.getMnc(),
                            _cell.getCellId(), _cell.getLac(), _cell.getSignal(), _cell.getCellAge(), _cell.getCellExtra(), _cell.getExtraA(), _cell.getExtraB());
                } else if (4 == baseCell.i()) {
                    TdscdmaCellInfo _cell = (NewApiCells.f) baseCell;
                    fillCell(cell1, _cell.getMcc(), _cell.getMnc(), _cell.getCellId(), _cell.getLac(), _cell.getSignal(), _cell.getCellAge(), _cell.getCellExtra(), _cell.getExtraA(), _cell.getExtraB());
                } else if (5 == baseCell.i()) {
                    NewApiGsmCellInfo _cell = (NewApiCells.e) baseCell;
                    fillCell(cell1, _cell.getMcc(), _cell.getMnc(), _cell.getCellId(), _cell.getLac(), _cell.getSignal(), _cell.getCellAge(), _cell.getCellExtra(), _cell.getExtraA(), _cell.getExtraB());
                }
                // For example, i() of 3 with a() true gives packCellType(3, 1, 1), and with a()
                // false gives packCellType(3, 1, 0).
                if (baseCell.a()) {
                    cell1.cellType = (int) CodecUtil.packCellType(baseCell.i(), (byte) 1, (byte) 1);
                } else {
                    cell1.cellType = (int) CodecUtil.packCellType(baseCell.i(), (byte) 1, (byte) 0);
                }
                cells.add(cell1);
            }
        }
        return cells;
    }


    /**
     * Delegates to the holder class, so the instance is created when SingletonHolder is first
     * initialized, and the JVM runs that class initialization only once even under concurrent
     * first calls.
     */
    public static RequestCodec getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public NetPayload decode(MessageEnvelope messageEnvelope) {
        // The cast happens before decodeMessage's try block, so an envelope of another type throws
        // ClassCastException to the caller instead of producing an error status.
        return decodeMessage((com.autonavi.aps.protocol.aps.request.model.message.a) messageEnvelope);
    }

    @Override
    public MessageEnvelope encode(NetPayload netPayload) {
        // The same applies here: a payload that is not an ApsResponse throws ClassCastException
        // rather than returning an envelope with RES_ENC_ERROR.
        return encodeMessage((ApsResponse) netPayload);
    }

    @Override
    public ApsResult buildRequest(ApsRequestInfo info) {
        return toRequestMessage(info);
    }

    public static class SingletonHolder {
        public static final RequestCodec instance = new RequestCodec();

        public static RequestCodec getInstance() {
            return instance;
        }
    }

    /**
     * Header and sub-header are copied before the try block, so they survive a failed decode. Only
     * a successful parse sets the body; any failure in decompression or parsing sets RES_DEC_ERROR
     * and leaves the body unset.
     */
    public ApsResponse decodeMessage(com.autonavi.aps.protocol.aps.request.model.message.a messageEnvelope) {
        ApsResponse payload = new ApsResponse();
        payload.setHeader(messageEnvelope.g());
        payload.setSubHeader(messageEnvelope.h());
        RequestBody requestBody;
        try {
            byte bs[] = messageEnvelope.f();
            // Decompression runs only when b() on the envelope's g() result is true; otherwise the
            // raw bytes are parsed as they are.
            if (messageEnvelope.g().b()) {
                try {
                    bs = CompressUtil.decompress(bs);
                } catch (Exception e) {
                    // rethrown so the outer catch marks the payload RES_DEC_ERROR
                    throw e;
                }
            }
            ProtoInputStream protoInputStream = ProtoInputStream.newInstance(bs, 0, bs.length);
            requestBody = new RequestBody();
            // parseFrom's result replaces the freshly created instance, so the body stored below
            // is whatever the parser returned, cast to RequestBody.
            requestBody = (RequestBody) requestBody.parseFrom(protoInputStream);
            payload.setBody(requestBody);
        } catch (Exception err) {
            payload.setStatus(Status.RES_DEC_ERROR);
        }
        return payload;
    }


    /**
     * Mirrors decodeMessage. Header and sub-header are copied first, and the byte payload is
     * stored through e() only when serialization and optional compression both succeed. Otherwise
     * the envelope is marked through a() with RES_ENC_ERROR, which also covers a null body.
     */
    public com.autonavi.aps.protocol.aps.request.model.message.a encodeMessage(ApsResponse apsResponse) {
        com.autonavi.aps.protocol.aps.request.model.message.a messageEnvelope = new com.autonavi.aps.protocol.aps.request.model.message.a();
        messageEnvelope.c(apsResponse.getHeader());
        messageEnvelope.d(apsResponse.getSubHeader());
        try {
            ProtoWriter protoWriter = new ProtoWriter();
            apsResponse.getBody().writeTo(protoWriter);
            byte bs[] = protoWriter.toByteArray();
            // The compression flag is read from b() on the response's header, the same check
            // decodeMessage makes on the incoming side.
            if (apsResponse.getHeader().b()) {
                try {
                    bs = CompressUtil.compress(bs);
                } catch (Exception e) {
                    // A compression failure is turned into Constant.EncryptException, which the
                    // outer catch immediately maps to RES_ENC_ERROR.
                    throw new Constant.EncryptException();
                }
            }
            messageEnvelope.e(bs);
        } catch (Exception err) {
            messageEnvelope.a(Status.RES_ENC_ERROR);
        }
        return messageEnvelope;
    }

    /**
     * Integer.MAX_VALUE in mcc, mnc or lac is rewritten to 65535; for example, an mcc of
     * 2147483647 becomes 65535, while 460 stays 460. cellId, signal, age and the three extra
     * values are copied unchanged.
     */
    public final void fillCell(RequestBody.CellEntry cell1, int mcc, int mnc, long cellId,
                               int lac, byte signal, int cellAge, int cellExtra, int extraA, int extraB) {
        cell1.mcc = mcc == Integer.MAX_VALUE ? 65535 : mcc;
        cell1.mnc = mnc == Integer.MAX_VALUE ? 65535 : mnc;
        cell1.cellId = cellId;
        cell1.lac = lac == Integer.MAX_VALUE ? 65535 : lac;
        cell1.signal = signal;
        cell1.cellAge = cellAge;
        cell1.cellExtra = cellExtra;
        cell1.extraA = extraA;
        cell1.extraB = extraB;
    }

    /**
     * Only mcc, signal and age go onto the entry itself; sid, nid, bid and the coordinates go into
     * a nested CellInfo. mnc, lac and cellId are left at their defaults.
     */
    public final void fillCdmaCell(CdmaCell cdmaCell, RequestBody.CellEntry cell1) {
        cell1.mcc = cdmaCell.getMcc();
        RequestBody.CellInfo cellInfo = new RequestBody.CellInfo();
        cellInfo.bid = cdmaCell.getBid();
        cellInfo.nid = cdmaCell.getNid();
        cellInfo.sid = cdmaCell.getSid();
        cellInfo.lon = cdmaCell.getLon();
        cellInfo.lat = cdmaCell.getLat();
        cell1.cdmaInfo = cellInfo;
        cell1.signal = cdmaCell.getSignal();
        cell1.cellAge = cdmaCell.getCellAge();
    }

    /**
     * Passes zero for cellExtra, extraA and extraB, so callers that need those values must set
     * them afterwards.
     */
    public final void fillLteCell(GsmCellInfo lteCell, RequestBody.CellEntry cell1) {
        fillCell(cell1, lteCell.getMcc(), lteCell.getMnc(), lteCell.getCellId(),
                lteCell.getLac(), lteCell.getSignal(), lteCell.getCellAge(), 0, 0, 0);
    }

    /**
     * Device model, brand and carrier are set only when CodecUtil.isNotEmpty accepts them, and
     * screenSize only when non-null (as its toString form). Every other field is copied as is,
     * including nulls.
     */
    public final RequestBody.DeviceDetails buildDeviceInfo(ApsRequestInfo requestInfo) {
        RequestBody.DeviceDetails deviceDetails = new RequestBody.DeviceDetails();
        deviceDetails.osVersion = requestInfo.getOsVersion();
        deviceDetails.buildId = requestInfo.getBuildId();
        deviceDetails.platform = requestInfo.getPlatform();
        if (CodecUtil.isNotEmpty(requestInfo.getDeviceModel())) {
            deviceDetails.deviceModel = requestInfo.getDeviceModel();
        }
        if (CodecUtil.isNotEmpty(requestInfo.getDeviceBrand())) {
            deviceDetails.deviceBrand = requestInfo.getDeviceBrand();
        }
        if (requestInfo.getScreenSize() != null) {
            deviceDetails.screenSize = requestInfo.getScreenSize().toString();
        }
        deviceDetails.screenWidth = requestInfo.getScreenWidth();
        deviceDetails.screenHeight = requestInfo.getScreenHeight();
        deviceDetails.density = requestInfo.getDensity();
        deviceDetails.language = requestInfo.getLanguage();
        deviceDetails.timeZone = requestInfo.getTimeZone();
        if (CodecUtil.isNotEmpty(requestInfo.getCarrier())) {
            deviceDetails.carrier = requestInfo.getCarrier();
        }
        deviceDetails.networkMode = requestInfo.getNetworkMode();
        return deviceDetails;
    }

    /**
     * Assembles history from several independent inputs, each written only when present. History
     * cells only need a non-null list, so an empty list still yields an empty cells field. Track
     * points and location contexts also require at least one element, or their fields stay unset.
     */
    public final RequestBody.HistoryInfo buildHistoryInfo(ApsRequestInfo requestInfo) {
        RequestBody.HistoryInfo historyInfo = new RequestBody.HistoryInfo();
        if (requestInfo.getPrimaryCell() != null) {
            historyInfo.primaryCell = requestInfo.getPrimaryCell().e();
        }
        if (requestInfo.getSecondaryCell() != null) {
            historyInfo.secondaryCell = requestInfo.getSecondaryCell().c();
        }
        if (requestInfo.getLastCell() != null) {
            historyInfo.lastCell = requestInfo.getLastCell();
        }
        ArrayList<HistoryCells.f> baseHistoryCells = requestInfo.getHistoryCells();
        if (baseHistoryCells != null) {
            ArrayList<RequestBody.CellEntry> cellEntries = new ArrayList<>();
            for (HistoryCells.f baseHistoryCell : baseHistoryCells) {
                RequestBody.CellEntry cell = new RequestBody.CellEntry();
                // Each case casts to the subtype matching b() and packs that same number as the
                // type, with 0 as the second argument and the cell's boolean flag as the third. A
                // b() value outside 1 to 5 matches no case, so an entry with default fields is
                // still added.
                switch (baseHistoryCell.b()) {
                    case 1:
                        HistoryCells.b_2 primaryCell = (HistoryCells.b_2) baseHistoryCell;
                        cell.cellId = primaryCell.g();
                        cell.cellAge = primaryCell.h();
                        cell.lac = primaryCell.e();
                        cell.cellType = CodecUtil.packCellType((byte) 1, (byte) 0, primaryCell.c() ? (byte) 1 : (byte) 0);
                        break;
                    case 3:
                        HistoryCells.c secondaryCell = (HistoryCells.c) baseHistoryCell;
                        cell.cellId = secondaryCell.g();
                        cell.cellAge = secondaryCell.h();
                        cell.lac = secondaryCell.e();
                        cell.cellType = CodecUtil.packCellType((byte) 3, (byte) 0, secondaryCell.c() ? (byte) 1 : (byte) 0);
                        break;
                    case 4:
                        HistoryCells.e nbCell = (HistoryCells.e) baseHistoryCell;
                        cell.cellId = nbCell.g();
                        cell.cellAge = nbCell.h();
                        cell.lac = nbCell.e();
                        cell.cellType = CodecUtil.packCellType((byte) 4, (byte) 0, nbCell.c() ? (byte) 1 : (byte) 0);
                        break;
                    // The CDMA history case fills age and the sid, nid and bid of a nested
                    // CellInfo, and sets no cellId or lac.
                    case 2:
                        HistoryCells.a cdmaCell = (HistoryCells.a) baseHistoryCell;
                        cell.cellAge = cdmaCell.j();
                        cell.cellType = CodecUtil.packCellType((byte) 2, (byte) 0, cdmaCell.c() ? (byte) 1 : (byte) 0);
                        RequestBody.CellInfo cellInfo0 = new RequestBody.CellInfo();
                        cell.cdmaInfo = cellInfo0;
                        cellInfo0.sid = cdmaCell.e();
                        cellInfo0.nid = cdmaCell.g();
                        cellInfo0.bid = cdmaCell.i();
                        break;
                    case 5:
                        HistoryCells.d nbCell2 = (HistoryCells.d) baseHistoryCell;
                        cell.cellId = nbCell2.g();
                        cell.cellAge = nbCell2.h();
                        // This case reads lac from f() and the flag from d(), where cases 1, 3 and
                        // 4 use e() and c().
                        cell.lac = nbCell2.f();
                        cell.cellType = CodecUtil.packCellType((byte) 5, (byte) 0, nbCell2.d() ? (byte) 1 : (byte) 0);
                        break;
                }
                cellEntries.add(cell);
            }
            historyInfo.cells = cellEntries;
        }
        ArrayList<TrackPoints.a> commonTrackPoints = requestInfo.getTrackPoints();
        if (commonTrackPoints != null && commonTrackPoints.size() > 0) {
            ArrayList<RequestBody.Point2> trackPoints = new ArrayList<>();
            for (TrackPoints.a commonTrackPoint : commonTrackPoints) {
                RequestBody.Point2 trackPoint = new RequestBody.Point2();
                trackPoint.y = (int) Math.round(commonTrackPoint.f() * 1E06);//浮点型经纬度转为整型表示
                // Scaling by one million and rounding keeps six decimal places: 116.3912345
                // becomes 116391234.5, which rounds to 116391235. Magnitudes above about 2147.48
                // would exceed int range and wrap in the cast.
                trackPoint.x = (int) Math.round(commonTrackPoint.a() * 1E06);
                trackPoint.time = commonTrackPoint.j();
                trackPoint.type = commonTrackPoint.k().getCode().byteValue();
                trackPoint.accuracy = commonTrackPoint.l();
                trackPoints.add(trackPoint);
            }
            historyInfo.trackPoints = trackPoints;
        }
        ArrayList<HisLocCtxs.a> localContexts = requestInfo.getHisLocCtxs();
        if (localContexts != null && localContexts.size() > 0) {
            ArrayList<RequestBody.Point2> localPoints = new ArrayList<>();
            for (HisLocCtxs.a localContext : localContexts) {
                RequestBody.Point2 localPoint = new RequestBody.Point2();
                // Unlike track points, location-context values are copied without scaling, and the
                // point type comes from the static h() applied to n().
                localPoint.y = localContext.l();
                localPoint.x = localContext.g();
                localPoint.time = localContext.m();
                localPoint.type = HisLocCtxs.a.h(localContext.n());
                localPoint.accuracy = localContext.a();
                localPoints.add(localPoint);
            }
            historyInfo.locationContexts = localPoints;
        }
        return historyInfo;
    }

    /**
     * The main wifi, when present, is always first in the list. It gets packed flags built from
     * its moving state, a constant 1 and its wifi standard, but no frequency. Neighbour wifis get
     * a frequency and flags of zero. SSIDs are set only when non-empty.
     */
    public final List<RequestBody.WifiEntry> buildWifis(ApsRequestInfo requestInfo) {
        List<RequestBody.WifiEntry> wifis = new ArrayList<>();
        MainWifi mainWifi = requestInfo.getMainWifi();
        if (mainWifi != null) {
            RequestBody.WifiEntry wifi = new RequestBody.WifiEntry();
            wifi.mac = CodecUtil.macToLong(mainWifi.getMac().c());
            wifi.rssi = mainWifi.getRssi();
            String ssid = mainWifi.getSsid();
            if (CodecUtil.isNotEmpty(ssid)) {
                wifi.ssid = ssid;
            }
            wifi.age = mainWifi.getAge();
            wifi.flags = CodecUtil.packWifiFlags(mainWifi.isMoving() ? (byte) 1 : (byte) 0, (byte) 1, mainWifi.getWifiStandard());
            wifis.add(wifi);
        }

        ArrayList<NbWifis.a> nbWifis = requestInfo.getNbWifis();
        if (nbWifis != null && nbWifis.size() > 0) {
            for (NbWifis.a nbWifi : nbWifis) {
                RequestBody.WifiEntry wifi = new RequestBody.WifiEntry();
                wifi.mac = CodecUtil.macToLong(nbWifi.a().c());
                wifi.rssi = nbWifi.h();
                String ssid = nbWifi.g();
                if (CodecUtil.isNotEmpty(ssid)) {
                    wifi.ssid = ssid;
                }
                wifi.age = nbWifi.i();
                wifi.frequency = nbWifi.j();
                wifi.flags = 0;
                wifis.add(wifi);
            }
        }
        return wifis;
    }

    /**
     * The UTF-8 name conversion declares UnsupportedEncodingException, but every Java platform
     * must support UTF-8. Any exception here still reaches toRequestMessage's catch and becomes
     * REQ_ENC_ERROR.
     */
    public final List<RequestBody.BluetoothEntry> buildBluetooths(ApsRequestInfo requestInfo) throws UnsupportedEncodingException {
        ArrayList<Bluetooths.a> newApiBluetooths = requestInfo.getBluetooths();
        List<RequestBody.BluetoothEntry> bluetooths = new ArrayList<>();
        if (newApiBluetooths != null && newApiBluetooths.size() > 0) {
            for (Bluetooths.a newApiBluetooth : newApiBluetooths) {
                RequestBody.BluetoothEntry bluetooth = new RequestBody.BluetoothEntry();
                // The MAC is parsed from the toString form of a(), whereas wifi MACs go through
                // macToLong on c().
                bluetooth.mac = CodecUtil.parseMac(newApiBluetooth.a().toString());
                if (CodecUtil.isNotEmpty(newApiBluetooth.g())) {
                    bluetooth.name = newApiBluetooth.g().getBytes("UTF-8");
                }
                bluetooth.rssi = newApiBluetooth.k();
                bluetooth.txPower = newApiBluetooth.m();
                bluetooth.majorClass = newApiBluetooth.o();
                bluetooth.minorClass = newApiBluetooth.q();
                bluetooth.bondState = newApiBluetooth.s();
                if (CodecUtil.isNotEmpty(newApiBluetooth.u())) {
                    bluetooth.description = newApiBluetooth.u();
                }
                bluetooth.deviceType = newApiBluetooth.v();
                bluetooth.age = newApiBluetooth.w();
                bluetooth.connectable = newApiBluetooth.x();
                bluetooth.timestamp = newApiBluetooth.y();
                bluetooths.add(bluetooth);
            }
        }
        return bluetooths;
    }

    /**
     * The radio type, operator and network type must be non-null, since toByte is called on each
     * without a check. Optional values are guarded: sensor info needs a non-null holder and extra
     * info must be non-empty.
     */
    public final RequestBody.BaseInfo buildBaseInfo(ApsRequestInfo requestInfo) {
        RequestBody.BaseInfo baseInfo = new RequestBody.BaseInfo();
        baseInfo.radioType = requestInfo.getRadioType().toByte();
        baseInfo.operator = requestInfo.getOperator().toByte();
        baseInfo.networkType = requestInfo.getNetworkType().toByte();
        baseInfo.sdkVersion = requestInfo.getSdkVersion();
        baseInfo.appKey = requestInfo.getAppKey();
        baseInfo.packageName = requestInfo.getPackageName();
        baseInfo.coordType = requestInfo.getCoordType();
        // Coordinates are stored as integer millionths, for example 39.9087654 gives 39908765.4,
        // which rounds to 39908765. Values within plus or minus 180 stay well inside int range
        // after scaling.
        baseInfo.latitude = (int) Math.round(requestInfo.getLatitude() * 1E06);
        baseInfo.longitude = (int) Math.round(requestInfo.getLongitude() * 1E06);
        baseInfo.accuracy = requestInfo.getAccuracy();
        baseInfo.altitude = requestInfo.getAltitude();
        baseInfo.speed = requestInfo.getSpeed();
        baseInfo.bearing = requestInfo.getBearing();
        if (requestInfo.getSensorInfo() != null) {
            baseInfo.sensorInfo = requestInfo.getSensorInfo().getValue();
        }
        if (CodecUtil.isNotEmpty(requestInfo.getExtraInfo())) {
            baseInfo.extraInfo = requestInfo.getExtraInfo();

        }
        return baseInfo;
    }
}
