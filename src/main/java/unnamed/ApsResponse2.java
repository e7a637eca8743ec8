/*
 * Mutable holder for one location response: its status, validity flag, resulting location, request
 * id, cell list, raw payload, source name, numeric code, SSID, semantics and extra bytes, each a
 * public field with plain accessors. Part of the state lives in the nested request info object
 * instead of in this object's own fields, so setCodeValue and addType write there while setCode
 * and setType write here. A new response starts as SUCCESS and valid, with no location and a code
 * of -1.
 */
package unnamed;

import com.autonavi.aps.protocol.aps.common.enums.Status;
import com.autonavi.aps.protocol.aps.common.enums.Version;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.Semantics;

import java.util.List;

public class ApsResponse2 {
    /**
     * Boxed and null until setType is called; addType does not change it.
     */
    public Byte type;
    /**
     * 上下文信息
     **/
    public RequestContext.Info requestInfo = new RequestContext.Info();

    /**
     * 处理状态
     **/
    public Status status = Status.SUCCESS;

    /**
     * Starts true, so a response counts as valid unless setValid(false) is called.
     */
    public boolean valid = true;

    /**
     * 最终返回结果
     **/
    public LocationResult location = null;

    public String requestId = null;

    public List<CellData> cells = null;

    public byte[] payload = null;

    public String sourceName = null;

    /**
     * Stays -1 until setCode is called; setCodeValue never touches it.
     */
    public short code = -1;

    public String ssid;

    public List<Semantics> semantics = null;

    public byte[] extra;

    public ApsResponse2() {
        new ResponseDetail();
    }

    /**
     * Returns null for every instance, since no address is held here.
     */
    public String getAddress() {
        return null;
    }

    public String getSsid() {
        return ssid;
    }

    public short getCode() {
        return code;
    }

    public Byte getType() {
        return type;
    }

    public List<Semantics> getSemantics() {
        return semantics;
    }

    public byte[] getExtra() {
        return extra;
    }

    /**
     * Reports false for every instance.
     */
    public boolean isLegacy() {
        return false;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Replaces the shared info object, so later setCodeValue and addType calls write into the new
     * one; with null those calls would throw a NullPointerException.
     */
    public void setRequestInfo(RequestContext.Info requestInfo) {
        this.requestInfo = requestInfo;
    }

    public void setLocation(LocationResult location) {
        this.location = location;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setVersion(Version version) {
    }

    public void setType(Byte type) {
        this.type = type;
    }

    /**
     * Stores the code in requestInfo, not in the code field that getCode returns.
     */
    public void setCodeValue(Short code) {
        requestInfo.setCode(code);
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setCells(List<CellData> cells) {
        this.cells = cells;
    }

    public void setCode(short code) {
        this.code = code;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public boolean isValid() {
        return valid;
    }

    public byte[] getPayload() {
        return payload;
    }

    public LocationResult getLocation() {
        return location;
    }

    public List<CellData> getCells() {
        return cells;
    }

    public String getRequestId() {
        return requestId;
    }

    public RequestContext.Info getRequestInfo() {
        return this.requestInfo;
    }

    /**
     * Records the type in requestInfo only, leaving the type field and getType unchanged.
     */
    public void addType(Byte type) {
        this.requestInfo.setType(type);
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSemantics(List<Semantics> semantics) {
        this.semantics = semantics;
    }

    public void setExtra(byte[] extra) {
        this.extra = extra;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
