package com.melvavio.nbport.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the packing-list (装箱单) query findZxdInfo: data holds the ship-input header (shipinput), the
 * pre-arrival container data (preArrivaL) and the list of pre-bill entries (preBillInfoList).
 */
public class BoxResult implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private ShipinputBean shipinput;
        private PreArrivaLBean preArrivaL;
        private List<PreBillInfoListBean> preBillInfoList;

        public ShipinputBean getShipinput() {
            return shipinput;
        }

        public void setShipinput(ShipinputBean shipinput) {
            this.shipinput = shipinput;
        }

        public PreArrivaLBean getPreArrivaL() {
            return preArrivaL;
        }

        public void setPreArrivaL(PreArrivaLBean preArrivaL) {
            this.preArrivaL = preArrivaL;
        }

        public List<PreBillInfoListBean> getPreBillInfoList() {
            return preBillInfoList;
        }

        public void setPreBillInfoList(List<PreBillInfoListBean> preBillInfoList) {
            this.preBillInfoList = preBillInfoList;
        }

        public static class ShipinputBean implements Serializable {
            private String eirNo;
            private String ctnOperatorCode;
            private String ctnSizeType;
            private String tkaddress;
            private String tkvalidity;

            public String getEirNo() {
                return eirNo;
            }

            public void setEirNo(String eirNo) {
                this.eirNo = eirNo;
            }

            public String getCtnOperatorCode() {
                return ctnOperatorCode;
            }

            public void setCtnOperatorCode(String ctnOperatorCode) {
                this.ctnOperatorCode = ctnOperatorCode;
            }

            public String getCtnSizeType() {
                return ctnSizeType;
            }

            public void setCtnSizeType(String ctnSizeType) {
                this.ctnSizeType = ctnSizeType;
            }

            public String getTkaddress() {
                return tkaddress;
            }

            public void setTkaddress(String tkaddress) {
                this.tkaddress = tkaddress;
            }

            public String getTkvalidity() {
                return tkvalidity;
            }

            public void setTkvalidity(String tkvalidity) {
                this.tkvalidity = tkvalidity;
            }
        }

        public static class PreArrivaLBean implements Serializable {
            private String ctnno;
            private String sealNo;
            private String vesselNameE;
            private String vesselVoyage;
            private String dischargePort;
            private String remark;
            private String carryNo;
            private String packingAddress;
            private String rsv1;
            private String contactsName;
            private String contactsMobile;
            private String loadingPort;
            private String shipmentPort;
            private String ctnStartTime;
            private String ctnEndTime;
            private String boxPeople;
            private String deliveryPlace;

            public String getCtnno() {
                return ctnno;
            }

            public void setCtnno(String ctnno) {
                this.ctnno = ctnno;
            }

            public String getSealNo() {
                return sealNo;
            }

            public void setSealNo(String sealNo) {
                this.sealNo = sealNo;
            }

            public String getVesselNameE() {
                return vesselNameE;
            }

            public void setVesselNameE(String vesselNameE) {
                this.vesselNameE = vesselNameE;
            }

            public String getVesselVoyage() {
                return vesselVoyage;
            }

            public void setVesselVoyage(String vesselVoyage) {
                this.vesselVoyage = vesselVoyage;
            }

            public String getDischargePort() {
                return dischargePort;
            }

            public void setDischargePort(String dischargePort) {
                this.dischargePort = dischargePort;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getCarryNo() {
                return carryNo;
            }

            public void setCarryNo(String carryNo) {
                this.carryNo = carryNo;
            }

            public String getPackingAddress() {
                return packingAddress;
            }

            public void setPackingAddress(String packingAddress) {
                this.packingAddress = packingAddress;
            }

            public String getRsv1() {
                return rsv1;
            }

            public void setRsv1(String rsv1) {
                this.rsv1 = rsv1;
            }

            public String getContactsName() {
                return contactsName;
            }

            public void setContactsName(String contactsName) {
                this.contactsName = contactsName;
            }

            public String getContactsMobile() {
                return contactsMobile;
            }

            public void setContactsMobile(String contactsMobile) {
                this.contactsMobile = contactsMobile;
            }

            public String getLoadingPort() {
                return loadingPort;
            }

            public void setLoadingPort(String loadingPort) {
                this.loadingPort = loadingPort;
            }

            public String getShipmentPort() {
                return shipmentPort;
            }

            public void setShipmentPort(String shipmentPort) {
                this.shipmentPort = shipmentPort;
            }

            public String getCtnStartTime() {
                return ctnStartTime;
            }

            public void setCtnStartTime(String ctnStartTime) {
                this.ctnStartTime = ctnStartTime;
            }

            public String getCtnEndTime() {
                return ctnEndTime;
            }

            public void setCtnEndTime(String ctnEndTime) {
                this.ctnEndTime = ctnEndTime;
            }

            public String getBoxPeople() {
                return boxPeople;
            }

            public void setBoxPeople(String boxPeople) {
                this.boxPeople = boxPeople;
            }

            public String getDeliveryPlace() {
                return deliveryPlace;
            }

            public void setDeliveryPlace(String deliveryPlace) {
                this.deliveryPlace = deliveryPlace;
            }
        }

        /** One bill of the packing list. */
        public static class PreBillInfoListBean implements Serializable {
            private String blno;
            private String cargoName;
            private String packageNum;
            private String grossWeight;
            private String measurement;

            public String getBlno() {
                return blno;
            }

            public void setBlno(String blno) {
                this.blno = blno;
            }

            public String getCargoName() {
                return cargoName;
            }

            public void setCargoName(String cargoName) {
                this.cargoName = cargoName;
            }

            public String getPackageNum() {
                return packageNum;
            }

            public void setPackageNum(String packageNum) {
                this.packageNum = packageNum;
            }

            public String getGrossWeight() {
                return grossWeight;
            }

            public void setGrossWeight(String grossWeight) {
                this.grossWeight = grossWeight;
            }

            public String getMeasurement() {
                return measurement;
            }

            public void setMeasurement(String measurement) {
                this.measurement = measurement;
            }
        }
    }
}
