package com.melvavio.nbport.model;

import java.io.Serializable;
import java.util.List;

/**
 * A container-exchange (换箱) record: status 00 waits for the driver (confirm at a yard, or refuse), 03 is
 * confirmed (QR and bar code of the serial); rsv7 and rsv2 are the yard-confirm and gate-in deadlines.
 */
public class ChangeEmptyBoxModel implements Serializable {
    private Long recordId;
    private String serialSequence;
    private String ctnNo;
    private String hxCtnNo;
    private String ctnSizeType;
    private String ctnOperatorCode;
    private String wharfName;
    private String yardName;
    private String outDoorTime;
    private String status;
    private String statusDesc;
    private String detailDesc;
    private String rsv2;
    private String rsv7;
    private List<Yard> yards;

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public String getSerialSequence() {
        return serialSequence;
    }

    public void setSerialSequence(String serialSequence) {
        this.serialSequence = serialSequence;
    }

    public String getCtnNo() {
        return ctnNo;
    }

    public void setCtnNo(String ctnNo) {
        this.ctnNo = ctnNo;
    }

    public String getHxCtnNo() {
        return hxCtnNo;
    }

    public void setHxCtnNo(String hxCtnNo) {
        this.hxCtnNo = hxCtnNo;
    }

    public String getCtnSizeType() {
        return ctnSizeType;
    }

    public void setCtnSizeType(String ctnSizeType) {
        this.ctnSizeType = ctnSizeType;
    }

    public String getCtnOperatorCode() {
        return ctnOperatorCode;
    }

    public void setCtnOperatorCode(String ctnOperatorCode) {
        this.ctnOperatorCode = ctnOperatorCode;
    }

    public String getWharfName() {
        return wharfName;
    }

    public void setWharfName(String wharfName) {
        this.wharfName = wharfName;
    }

    public String getYardName() {
        return yardName;
    }

    public void setYardName(String yardName) {
        this.yardName = yardName;
    }

    public String getOutDoorTime() {
        return outDoorTime;
    }

    public void setOutDoorTime(String outDoorTime) {
        this.outDoorTime = outDoorTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public String getRsv2() {
        return rsv2;
    }

    public void setRsv2(String rsv2) {
        this.rsv2 = rsv2;
    }

    public String getRsv7() {
        return rsv7;
    }

    public void setRsv7(String rsv7) {
        this.rsv7 = rsv7;
    }

    public List<Yard> getYards() {
        return yards;
    }

    public void setYards(List<Yard> yards) {
        this.yards = yards;
    }

    /** A yard the exchange may be confirmed at. */
    public static class Yard implements Serializable {
        private String orderYardId;
        private String orderYardName;

        public String getOrderYardId() {
            return orderYardId;
        }

        public void setOrderYardId(String orderYardId) {
            this.orderYardId = orderYardId;
        }

        public String getOrderYardName() {
            return orderYardName;
        }

        public void setOrderYardName(String orderYardName) {
            this.orderYardName = orderYardName;
        }
    }
}
