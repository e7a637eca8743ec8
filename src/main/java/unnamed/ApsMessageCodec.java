/*
 * Converts an ApsRequestInfo into an ApsProtocolMessage wrapped in a CellTarget, and moves
 * protocol messages between CellTarget and envelopes of type a in both directions. buildRequest
 * drives the request side: it calls the build helpers for header, cells, Wi-Fi, Bluetooth,
 * location context and extras, and the fill helpers copy the cell fields that several source types
 * share. decodeResponse and encodeResponse handle the byte side, decompressing or compressing the
 * payload when the message id's b() flag is set. Exceptions raised inside their try blocks never
 * reach the caller; they are reported through a status on the returned object instead. A shared
 * instance is reached through getInstance.
 */
package unnamed;

import com.autonavi.aps.protocol.aps.common.constant.Constant$EncryptException;
import com.autonavi.aps.protocol.aps.common.enums.Status;
import com.autonavi.aps.protocol.aps.request.model.fields.HisLocCtxs;
import com.autonavi.aps.protocol.aps.request.model.fields.bluetooth.Bluetooths;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.GsmNbCells;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.HistoryCells;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.NewApiCells;
import com.autonavi.aps.protocol.aps.request.model.fields.context.TrackPoints;
import com.autonavi.aps.protocol.aps.request.model.fields.wifi.NbWifis;
import com.autonavi.aps.protocol.aps.request.model.message.a;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ApsMessageCodec extends BaseCodec {
    /**
     * Returns the instance held by InstanceHolder, which the JVM builds once when that holder
     * class is first initialised; the public constructor still allows separate instances.
     */
    public static ApsMessageCodec getInstance() {
        return ApsMessageCodec.InstanceHolder.get();
    }

    /**
     * The CellTarget from buildRequest is returned as the ApsResult, so callers must check its
     * status to tell REQ_ENC_ERROR apart from success.
     */
    @Override
    public ApsResult encode(ApsRequestInfo apsRequestInfo) {
        return buildRequest(apsRequestInfo);
    }

    /**
     * 解码响应
     */
    @Override
    public DecodedMessage decodeEnvelope(MessageEnvelope messageEnvelope) {
        // The cast runs before decodeResponse's try block, so an envelope that is not of type a
        // throws ClassCastException here instead of producing RES_DEC_ERROR.
        return decodeResponse((a) messageEnvelope);
    }

    /**
     * 编码响应
     */
    @Override
    public MessageEnvelope encodeEnvelope(DecodedMessage message) {
        // As in decodeEnvelope, a message that is not a CellTarget fails the cast here and throws,
        // rather than yielding RES_ENC_ERROR.
        return encodeResponse((CellTarget) message);
    }

    /**
     * Everything runs in one try block, and setTarget is the last step. If any helper fails, for
     * example on a null getOsType() in buildHeader or a mismatched cast in buildCells, the target
     * carries REQ_ENC_ERROR and no message. Message id and timestamp are copied first, so they
     * survive later failures, but a null request fails even at that step.
     */
    public CellTarget buildRequest(ApsRequestInfo apsRequestInfo) {
        CellTarget target = new CellTarget();
        try {
            target.setMessageId(apsRequestInfo.getMessageId());
            target.setTimestamp(apsRequestInfo.getTimestamp());

            //协议消息定义
            ApsProtocolMessage message = new ApsProtocolMessage();
            //所需数据的封装
            message.header = buildHeader(apsRequestInfo);

            //从cdma基站和gsm基站中获取基站列表
            List<ApsProtocolMessage.Cell> cells = buildCells(apsRequestInfo);
            // Cells keep the order that buildCells appends them in: CDMA serving cell, GSM serving
            // cell, GSM neighbours, then new-API cells.
            message.cells.addAll(cells);
            //获取周边的wifi列表
            List<ApsProtocolMessage.WifiInfo> wifis = buildWifis(apsRequestInfo);
            message.wifis.addAll(wifis);
            //蓝牙数据
            message.bluetooths = buildBluetooths(apsRequestInfo);
            //地点信息
            message.locationInfo = buildLocationInfo(apsRequestInfo);

            //设备信息
            ApsProtocolMessage.DeviceInfo deviceInfo = new ApsProtocolMessage.DeviceInfo();
            // DeviceInfo is attached even when there is no device context, and its fields then
            // keep their defaults.
            DeviceContext deviceContext = apsRequestInfo.getDeviceContext();
            if (deviceContext != null) {
                deviceInfo.deviceId = deviceContext.getDeviceId();
                deviceInfo.model = deviceContext.getModel();
                deviceInfo.brand = deviceContext.getBrand();
                deviceInfo.osVersion = deviceContext.getOsVersion();
            }
            message.deviceInfo = deviceInfo;
            message.extras = buildExtras(apsRequestInfo);

            // An empty raw array is treated like null, so rawData stays unset rather than carrying
            // zero bytes.
            if (apsRequestInfo.getRawData() != null && (apsRequestInfo.getRawData()).length != 0) {
                message.rawData = apsRequestInfo.getRawData();
            }
            target.setTarget(message);
        } catch (Exception ex) {
            // Any exception, including the checked UnsupportedEncodingException that
            // buildBluetooths declares, ends up here.
            target.setStatus(Status.REQ_ENC_ERROR);
        }
        return target;
    }

    public CellTarget decodeResponse(a envelope) {
        CellTarget target = new CellTarget();
        // Id and timestamp are copied before the try, so they are present even when the payload
        // fails to decode.
        target.setMessageId(envelope.g());
        target.setTimestamp(envelope.h());
        try {
            byte[] b = envelope.f();
            // The b() flag on the value from g() decides whether the payload is decompressed
            // before decoding.
            if (envelope.g().b()) {
                try {
                    b = CompressUtil.decompress(b);
                } catch (Exception e) {
                    // rethrown so the outer catch marks the target RES_DEC_ERROR
                    throw e;
                }
            }
            // The whole payload, from offset 0 to its length, goes to the decoder; a null payload
            // fails at b.length and is caught below.
            ByteInputBuffer buffer = ByteInputBuffer.wrap(b, 0, b.length);
            // The result of decode is cast back to ApsProtocolMessage, and a different type throws
            // and is reported as RES_DEC_ERROR.
            target.setTarget((ApsProtocolMessage) new ApsProtocolMessage().decode(buffer));
        } catch (Exception ex) {
            target.setStatus(Status.RES_DEC_ERROR);
        }
        return target;
    }

    /**
     * Works in the reverse direction of decodeResponse. Id and timestamp go onto the envelope
     * first, then the message is encoded, optionally compressed, and stored with e(). Any
     * exception, including one from a null target, skips e() and passes RES_ENC_ERROR to a().
     */
    public a encodeResponse(CellTarget cellTarget) {
        a envelope = new a();
        envelope.c(cellTarget.getMessageId());
        envelope.d(cellTarget.getTimestamp());
        try {
            ByteOutputBuffer buffer = new ByteOutputBuffer();
            cellTarget.getTarget().encode(buffer);
            byte[] bytes = buffer.toByteArray();
            // Compression is applied only when the CellTarget's getMessageId().b() is true.
            if(cellTarget.getMessageId().b()){
                try{
                    bytes = CompressUtil.compress(bytes);
                } catch(Exception e){
                    // The compression failure surfaces as Constant$EncryptException, with the
                    // original exception not attached as its cause.
                    throw new Constant$EncryptException();
                }
            }
            envelope.e(bytes);
        } catch (Exception ex) {
            envelope.a(Status.RES_ENC_ERROR);
        }
        return envelope;
    }

    /**
     * Integer.MAX_VALUE in mcc, mnc or lac is stored as 65535. For example, mcc 2147483647 becomes
     * 65535 while 460 stays 460. cellId, signal, age, bid, sid and nid are copied unchanged. Every
     * field listed here is overwritten on each call.
     */
    public final void fillCell(ApsProtocolMessage.Cell cell, int mcc, int mnc, long cellId, int lac, byte signal, int age, int bid, int sid, int nid) {
        cell.mcc = mcc == Integer.MAX_VALUE ? 65535 : mcc;
        cell.mnc = mnc == Integer.MAX_VALUE ? 65535 : mnc;
        cell.cellId = cellId;
        cell.lac = lac == Integer.MAX_VALUE ? 65535 : lac;
        cell.signal = signal;
        cell.age = age;
        cell.bid = bid;
        cell.sid = sid;
        cell.nid = nid;
    }

    /**
     * Copies the CDMA identifiers and coordinates into a newly created CdmaDetail, which replaces
     * any detail already on the cell. mnc, lac, cellId, bid, sid and nid are left untouched.
     */
    public final void fillCdmaCell(CdmaCell cdmaCell, ApsProtocolMessage.Cell cell) {
        cell.mcc = cdmaCell.getMcc();
        ApsProtocolMessage.CdmaDetail cdmaDetail = new ApsProtocolMessage.CdmaDetail();
        cdmaDetail.systemId = cdmaCell.getSystemId();
        cdmaDetail.baseStationId = cdmaCell.getBaseStationId();
        cdmaDetail.networkId = cdmaCell.getNetworkId();
        cdmaDetail.longitude = cdmaCell.getLongitude();
        cdmaDetail.latitude = cdmaCell.getLatitude();
        cell.cdmaDetail = cdmaDetail;
        cell.signal = cdmaCell.getSignal();
        cell.age = cdmaCell.getAge();
    }

    /**
     * Passes 0 for bid, sid and nid, so a caller that needs those values must set them after this
     * call, as the type-1 branch of buildCells does.
     */
    public final void fillGsmCell(GsmCellInfo gsmCell, ApsProtocolMessage.Cell cell) {
        fillCell(cell, gsmCell.getMcc(), gsmCell.getMnc(), gsmCell.getCellId(), gsmCell.getLac(), gsmCell.getSignal(), gsmCell.getCellAge(), 0, 0, 0);
    }

    /**
     * Returns an empty list, never null, when the request carries no cell data.
     */
    public final List<ApsProtocolMessage.Cell> buildCells(ApsRequestInfo apsRequestInfo) {
        ArrayList<ApsProtocolMessage.Cell> cells = new ArrayList<ApsProtocolMessage.Cell>();
        //如果请求信息中存在cdma基站信息
        CdmaCell cdmaCell = apsRequestInfo.getCdmaCell();
        if (cdmaCell != null) {
            ApsProtocolMessage.Cell cell = new ApsProtocolMessage.Cell();
            fillCdmaCell(cdmaCell, cell);
            // Serving cells pass 0 and 1 as the last two encodeCellType arguments. GSM neighbours
            // pass 0 and 0, and new-API cells pass 1 followed by 1 or 0 taken from a().
            cell.cellType = CodecUtil.encodeCellType(cdmaCell.getType(), (byte) 0, (byte) 1);
            cells.add(cell);
        }
        //如果请求信息中存在gsm基站信息
        GsmCellInfo gsmCellInfo = apsRequestInfo.getGsmCell();
        if (gsmCellInfo != null) {
            ApsProtocolMessage.Cell cell = new ApsProtocolMessage.Cell();
            fillGsmCell(gsmCellInfo, cell);
            cell.cellType = CodecUtil.encodeCellType(gsmCellInfo.getType(), (byte) 0, (byte) 1);
            cells.add(cell);
        }
        //如果请求信息中存在gsm相邻基站信息
        ArrayList<GsmNbCells.a> gsmNbCells = apsRequestInfo.getGsmNbCells();
        if (gsmNbCells != null && gsmNbCells.size() > 0) {
            for (GsmNbCells.a cell : gsmNbCells) {
                // Neighbour cells bypass fillCell, so only cellId, lac, signal and age are set. No
                // 65535 substitution is applied, and mcc and mnc keep their defaults.
                ApsProtocolMessage.Cell cdmaCdllBuilder = new ApsProtocolMessage.Cell();
                cdmaCdllBuilder.cellId = cell.b();
                cdmaCdllBuilder.lac = cell.a();
                cdmaCdllBuilder.signal = cell.c();
                cdmaCdllBuilder.age = cell.d();
                cdmaCdllBuilder.cellType = CodecUtil.encodeCellType(cell.e(), (byte) 0, (byte) 0);
                cells.add(cdmaCdllBuilder);
            }
        }
        //如果存在新的基站接口数据
        ArrayList<NewApiCells.a> newApiCells = apsRequestInfo.getNewApiCells();
        if (newApiCells != null && newApiCells.size() > 0) {
            for (NewApiCells.a cell : newApiCells) {
                ApsProtocolMessage.Cell bcell = new ApsProtocolMessage.Cell();
                // The code from i() selects the subtype that the entry is cast to, and a
                // mismatched subtype throws and fails the whole request. Codes outside 1 to 5
                // still add a cell, but only its cellType is set.
                if (1 == cell.i()) {
                    NewApiCells.c gsmNbCell = (NewApiCells.c) cell;
                    fillGsmCell(gsmNbCell, bcell);
                    // These assignments must follow fillGsmCell, which writes 0 into bid, sid and
                    // nid.
                    bcell.bid = gsmNbCell.s();
                    bcell.sid = gsmNbCell.o();
                    bcell.nid = gsmNbCell.q();
                } else if (2 == cell.i()) {
                    fillCdmaCell((NewApiCells.b_2) cell, bcell);
                } else if (3 == cell.i()) {
                    Type3Cell fields = (NewApiCells.d) cell;
                    // Arguments map by position: getRangeMax to mcc, getRangeMin to mnc,
                    // getOffsetY to cellId, getOffsetX to lac, getLevel to signal, getMinSize to
                    // age, getLimitB to bid, getMaxSize to sid and getLimitA to nid.
                    fillCell(bcell, fields.getRangeMax(), fields.getRangeMin(), fields.getOffsetY(), fields.getOffsetX(), fields.getLevel(), fields.getMinSize(), fields.getLimitB(), fields.getMaxSize(), fields.getLimitA());

                } else if (4 == cell.i()) {
                    // Types 4 and 5 use the same accessor names and pass through fillCell
                    // identically, including the 65535 substitution.
                    Type4Cell dma = (NewApiCells.f) cell;
                    fillCell(bcell, dma.getMcc(), dma.getMnc(), dma.getCellId(), dma.getLac(), dma.getSignal(), dma.getCellAge(), dma.getBid(), dma.getSid(), dma.getNid());
                } else if (5 == cell.i()) {
                    Type5Cell nbma = (NewApiCells.e) cell;
                    fillCell(bcell, nbma.getMcc(), nbma.getMnc(), nbma.getCellId(), nbma.getLac(), nbma.getSignal(), nbma.getCellAge(), nbma.getBid(), nbma.getSid(), nbma.getNid());
                }
                // cellType is assigned after the branches, so it is set for every entry, including
                // unknown codes.
                bcell.cellType = cell.a() ? CodecUtil.encodeCellType(cell.i(), (byte) 1, (byte) 1) : CodecUtil.encodeCellType(cell.i(), (byte) 1, (byte) 0);
                cells.add(bcell);
            }
        }
        return cells;
    }

    /**
     * Strings are copied only when CodecUtil.isNotEmpty accepts them, and the provider only when
     * it is non-null, so absent values leave the Extras defaults. Numeric and state fields are
     * copied as they are.
     */
    public final ApsProtocolMessage.Extras buildExtras(ApsRequestInfo request) {
        ApsProtocolMessage.Extras extras = new ApsProtocolMessage.Extras();
        extras.collectTime = request.getCollectTime();
        extras.sampleCount = request.getSampleCount();
        extras.sampleType = request.getSampleType();
        if (CodecUtil.isNotEmpty(request.getCarrierName())) {
            extras.carrierName = request.getCarrierName();
        }

        if (CodecUtil.isNotEmpty(request.getCountry())) {
            extras.country = request.getCountry();
        }

        if (request.getProvider() != null) {
            extras.provider = request.getProvider().toString();
        }
        extras.batteryLevel = request.getBatteryLevel();
        extras.networkState = request.getNetworkState();
        extras.screenState = request.getScreenState();
        extras.ringerMode = request.getRingerMode();
        extras.airplaneMode = request.getAirplaneMode();
        if (CodecUtil.isNotEmpty(request.getAppVersionName())) {
            extras.appVersionName = request.getAppVersionName();
        }

        extras.precision = request.getPrecision();
        return extras;
    }

    public final ApsProtocolMessage.LocationInfo buildLocationInfo(ApsRequestInfo request) {
        ApsProtocolMessage.LocationInfo info = new ApsProtocolMessage.LocationInfo();
        if (request.getHeaderContext() != null) {
            info.sessionId = request.getHeaderContext().getSessionId();
        }
        if (request.getTrackContext() != null) {
            info.trackId = request.getTrackContext().getTrackId();
        }
        if (request.getCellIndex() != null) {
            info.cellIndex = request.getCellIndex();
        }
        // Unlike the track points below, a present but empty history list still produces an empty
        // historyCells list instead of leaving the field unset.
        ArrayList<HistoryCells.f> historyCells = request.getHistoryCells();
        if (request.getHistoryCells() != null) {
            ArrayList<ApsProtocolMessage.Cell> bcHistoryCells = new ArrayList<ApsProtocolMessage.Cell>();
            for (HistoryCells.f historyCell : historyCells) {
                ApsProtocolMessage.Cell cell = new ApsProtocolMessage.Cell();
                // The code from b() picks the cast. Codes 1, 3 and 4 read through the shared
                // HistoryCells.b_2 accessors, code 5 reads lac from f() and its flag from d(), and
                // any other code adds a cell with no fields set.
                switch (historyCell.b()) {
                    case 1:
                        HistoryCells.b_2 da = (HistoryCells.b_2) historyCell;
                        cell.cellId = da.g();
                        cell.age = da.h();
                        cell.lac = da.e();
                        cell.cellType = CodecUtil.encodeCellType((byte) 1, (byte) 0, (byte) (da.c() ? 1 : 0));

                        break;
                    case 2:
                        // Code 2 fills only age, cellType and a CdmaDetail without coordinates;
                        // cellId and lac stay at their defaults.
                        HistoryCells.a ma = (HistoryCells.a) historyCell;
                        cell.age = ma.j();
                        cell.cellType = CodecUtil.encodeCellType((byte) 2, (byte) 0, ma.c() ? (byte) 1 : (byte) 0);

                        ApsProtocolMessage.CdmaDetail detail = new ApsProtocolMessage.CdmaDetail();
                        detail.networkId = ma.e();
                        detail.baseStationId = ma.g();
                        detail.systemId = ma.i();
                        cell.cdmaDetail = detail;
                        break;
                    case 3:
                        HistoryCells.b_2 ca = (HistoryCells.c) historyCell;
                        cell.cellId = ca.g();
                        cell.age = ca.h();
                        cell.lac = ca.e();
                        cell.cellType = CodecUtil.encodeCellType((byte) 3, (byte) 0, (byte) (ca.c() ? 1 : 0));
                        break;
                    case 4:
                        HistoryCells.b_2 b = (HistoryCells.e) historyCell;
                        cell.cellId = b.g();
                        cell.age = b.h();
                        cell.lac = b.e();
                        cell.cellType = CodecUtil.encodeCellType((byte) 4, (byte) 0, (byte) (b.c() ? 1 : 0));
                        break;
                    case 5:
                        HistoryCells.d e = (HistoryCells.d) historyCell;
                        cell.cellId = e.g();
                        cell.age = e.h();
                        cell.lac = e.f();
                        cell.cellType = CodecUtil.encodeCellType((byte) 5, (byte) 0, (byte) (e.d() ? 1 : 0));
                        break;
                }
                bcHistoryCells.add(cell);
            }
            info.historyCells = bcHistoryCells;
        }
        ArrayList<TrackPoints.a> bcTrackPoints = request.getTrackPoints();
        if (bcTrackPoints != null && bcTrackPoints.size() > 0) {
            ArrayList<ApsProtocolMessage.Point> points = new ArrayList<ApsProtocolMessage.Point>();
            for (TrackPoints.a tp : bcTrackPoints) {
                ApsProtocolMessage.Point point = new ApsProtocolMessage.Point();
                // Values are scaled by 1e6 and rounded to int, so 31.2304567 becomes 31230457. A
                // null from k() or getCode() throws and fails the whole request.
                point.latitude = (int) Math.round(tp.f() * 1E6);
                point.longitude = (int) Math.round(tp.a() * 1E6);
                point.accuracy = tp.j();
                point.sourceType = tp.k().getCode().byteValue();
                point.time = tp.l();
                points.add(point);
            }
            info.trackPoints = points;
        }

        ArrayList<HisLocCtxs.a> bcHisLocCtxs = request.getHisLocContexts();
        if (bcHisLocCtxs != null && bcHisLocCtxs.size() > 0) {
            ArrayList<ApsProtocolMessage.Point> points = new ArrayList<ApsProtocolMessage.Point>();
            for (HisLocCtxs.a ps : bcHisLocCtxs) {
                ApsProtocolMessage.Point point = new ApsProtocolMessage.Point();

                // History contexts are copied as they are, without the 1e6 scaling applied to
                // track points.
                point.latitude = ps.l();
                point.longitude = ps.g();
                point.accuracy = ps.m();
                point.sourceType = HisLocCtxs.a.h(ps.n());
                point.time = ps.a();
                points.add(point);
            }
            info.hisLocContexts = points;
        }
        return info;
    }


    /**
     * The main Wi-Fi, when present, comes first and is the only entry whose flags come from
     * encodeFlags. Neighbours get flags 0 and are the only entries given a frequency. The result
     * is an empty list when neither source is present.
     */
    public final List<ApsProtocolMessage.WifiInfo> buildWifis(ApsRequestInfo apsRequestInfo) {

        ArrayList<ApsProtocolMessage.WifiInfo> infos = new ArrayList<ApsProtocolMessage.WifiInfo>();
        MainWifi cbWifi = apsRequestInfo.getMainWifi();
        if (cbWifi != null) {
            ApsProtocolMessage.WifiInfo wifi = new ApsProtocolMessage.WifiInfo();
            wifi.mac = CodecUtil.encodeMac(cbWifi.getMac().c());
            wifi.rssi = cbWifi.getRssi();
            String ssid = cbWifi.getSsid();
            // An empty SSID is skipped, leaving the field at its default.
            if (CodecUtil.isNotEmpty(ssid)) wifi.ssid = ssid;
            wifi.age = cbWifi.getAge();
            wifi.flags = CodecUtil.encodeFlags(cbWifi.isMoving() ? (byte) 1 : (byte) 0, (byte) 1, cbWifi.getWifiStandard());
            infos.add(wifi);
        }
        ArrayList<NbWifis.a> bcWifis = apsRequestInfo.getNbWifis();
        if (bcWifis != null && bcWifis.size() > 0) {
            for (NbWifis.a cb : bcWifis) {
                ApsProtocolMessage.WifiInfo wifi = new ApsProtocolMessage.WifiInfo();
                wifi.mac = CodecUtil.encodeMac(cb.a().c());
                wifi.rssi = cb.h();
                String ssid = cb.g();
                if (CodecUtil.isNotEmpty(ssid)) wifi.ssid = ssid;
                wifi.age = cb.i();
                wifi.frequency = cb.j();
                wifi.flags = 0;
                infos.add(wifi);
            }
        }
        return infos;
    }

    /**
     * Returns an empty list when there are no Bluetooth entries. Since every JVM supports UTF-8,
     * the declared UnsupportedEncodingException is only theoretical, and buildRequest's catch
     * would absorb it anyway.
     */
    public final List<ApsProtocolMessage.BluetoothInfo> buildBluetooths(ApsRequestInfo apsRequestInfo) throws UnsupportedEncodingException {
        ArrayList<Bluetooths.a> bluetooths = apsRequestInfo.getBluetooths();
        ArrayList<ApsProtocolMessage.BluetoothInfo> bcBluetooths = new ArrayList<ApsProtocolMessage.BluetoothInfo>();
        if (bluetooths != null && bluetooths.size() > 0) {
            for (Bluetooths.a bt : bluetooths) {
                ApsProtocolMessage.BluetoothInfo bc = new ApsProtocolMessage.BluetoothInfo();
                bc.mac = CodecUtil.encodeMacString(bt.a().toString());
                if (CodecUtil.isNotEmpty(bt.g())) {
                    bc.name = bt.g().getBytes("UTF-8");
                }
                bc.rssi = bt.k();
                bc.txPower = bt.m();
                bc.major = bt.o();
                bc.minor = bt.q();
                bc.age = bt.s();
                // The uuid is copied only when non-empty.
                if (CodecUtil.isNotEmpty(bt.u())) {
                    bc.uuid = bt.u();
                }
                bc.deviceType = bt.v();
                bc.bondState = bt.w();
                bc.deviceClass = bt.x();
                bc.scanTime = bt.y();
                bcBluetooths.add(bc);
            }
        }
        return bcBluetooths;
    }

    /**
     * The results of getOsType, getAppType and getNetType are used without null checks, so a
     * missing one throws and buildRequest reports REQ_ENC_ERROR. Location type and extra info are
     * optional.
     */
    public final ApsProtocolMessage.Header buildHeader(ApsRequestInfo apsRequestInfo) {
        ApsProtocolMessage.Header header = new ApsProtocolMessage.Header();
        header.osType = apsRequestInfo.getOsType().toByte();
        header.appType = apsRequestInfo.getAppType().toByte();
        header.netType = apsRequestInfo.getNetType().toByte();
        header.deviceToken = apsRequestInfo.getDeviceToken();
        header.sessionToken = apsRequestInfo.getSessionToken();
        header.traceId = apsRequestInfo.getTraceId();
        header.clientVersion = apsRequestInfo.getClientVersion();
        // Coordinates become integers scaled by 1e6 and rounded, so 116.3974 is stored as
        // 116397400.
        header.latitude = (int) Math.round(apsRequestInfo.getLatitude() * 1E6);
        header.longitude = (int) Math.round(apsRequestInfo.getLongitude() * 1E6);
        header.accuracy = apsRequestInfo.getAccuracy();
        header.speed = apsRequestInfo.getSpeed();
        header.bearing = apsRequestInfo.getBearing();
        header.altitude = apsRequestInfo.getAltitude();
        if (apsRequestInfo.getLocationType() != null) {
            header.locationType = apsRequestInfo.getLocationType().getValue();
        }
        if (CodecUtil.isNotEmpty(apsRequestInfo.getExtraInfo())) {
            header.extraInfo = apsRequestInfo.getExtraInfo();
        }
        return header;
    }

    public static class InstanceHolder {
        /**
         * Initialised when InstanceHolder is first used, normally on the first getInstance call,
         * and the JVM's class initialisation runs this only once.
         */
        public static final ApsMessageCodec instance = new ApsMessageCodec();

        public static ApsMessageCodec get() {
            return instance;
        }
    }
}
