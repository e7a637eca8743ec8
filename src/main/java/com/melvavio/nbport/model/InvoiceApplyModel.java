/*
 * Holds one invoice application row and can cross Android component or process boundaries as a
 * Parcelable. writeToParcel and the Parcel constructor handle all twelve fields in the same fixed
 * order. CREATOR lets the platform rebuild single instances and arrays from a Parcel. The isSelect
 * flag travels with the other fields, so a selection made on one side is still there after
 * unparcelling.
 */
package com.melvavio.nbport.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceApplyModel implements Parcelable {
    private String recordId;
    private String ctnNo;
    /**
     * Kept as a String, so the amount is not parsed or rounded here.
     */
    private String amount;
    /**
     * Kept alongside outDoorTimeChar, but the two are set separately and nothing here keeps them
     * consistent.
     */
    private long outDoorTime;
    private String outDoorTimeChar;
    private String yardName;

    private String invoiceStatus;
    private String invoiceStatusName;

    private String expenseClaimReceiveShopId;
    private String expenseClaimReceiveShopName;

    /**
     * Defaults to false after the no-argument constructor, and is written to the Parcel as a
     * single byte.
     */
    private boolean isSelect;
    private String bussinessType;
    
    public InvoiceApplyModel() {
        super();
    }


    @Override
    public int describeContents() {
        // Zero means the parcelled contents hold no file descriptors; every field written is a
        // String, a long or a byte.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly. Parcel
        // stores values by position, so swapping two lines shifts every later field into the wrong
        // slot.
        dest.writeString(this.recordId);
        dest.writeString(this.ctnNo);
        dest.writeString(this.amount);
        dest.writeLong(this.outDoorTime);
        dest.writeString(this.outDoorTimeChar);
        dest.writeString(this.yardName);
        dest.writeString(this.invoiceStatus);
        dest.writeString(this.invoiceStatusName);
        dest.writeString(this.expenseClaimReceiveShopId);
        dest.writeString(this.expenseClaimReceiveShopName);
        // Example: true is written as 1 and false as 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.bussinessType);
    }


    /**
     * Reads the fields in the same sequence writeToParcel wrote them. A new field must be added at
     * the matching position in both methods.
     */
    public InvoiceApplyModel(Parcel parcel) {
        this.recordId = parcel.readString();
        this.ctnNo = parcel.readString();
        this.amount = parcel.readString();
        this.outDoorTime = parcel.readLong();
        this.outDoorTimeChar = parcel.readString();
        this.yardName = parcel.readString();
        this.invoiceStatus = parcel.readString();
        this.invoiceStatusName = parcel.readString();
        this.expenseClaimReceiveShopId = parcel.readString();
        this.expenseClaimReceiveShopName = parcel.readString();
        this.isSelect = parcel.readByte() != 0;
        this.bussinessType = parcel.readString();
    }


    /**
     * Parcelable requires this public static field named CREATOR; without it, reading the object
     * back from a Parcel fails at runtime.
     */
    public static final Parcelable.Creator<InvoiceApplyModel> CREATOR = new Parcelable.Creator<InvoiceApplyModel>() {
        @Override
        public InvoiceApplyModel createFromParcel(Parcel parcel) {
            return new InvoiceApplyModel(parcel);
        }

        @Override
        public InvoiceApplyModel[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new InvoiceApplyModel[size];
        }
    };


    public String getAmount() {
        return amount;
    }

    public String getBussinessType() {
        return bussinessType;
    }

    public String getCtnNo() {
        return ctnNo;
    }

    public String getExpenseClaimReceiveShopId() {
        return expenseClaimReceiveShopId;
    }

    public String getExpenseClaimReceiveShopName() {
        return expenseClaimReceiveShopName;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getInvoiceStatusName() {
        return invoiceStatusName;
    }

    public long getOutDoorTime() {
        return outDoorTime;
    }

    public String getOutDoorTimeChar() {
        return outDoorTimeChar;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getYardName() {
        return yardName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBussinessType(String bussinessType) {
        this.bussinessType = bussinessType;
    }

    public void setCtnNo(String ctnNo) {
        this.ctnNo = ctnNo;
    }

    public void setExpenseClaimReceiveShopId(String expenseClaimReceiveShopId) {
        this.expenseClaimReceiveShopId = expenseClaimReceiveShopId;
    }

    public void setExpenseClaimReceiveShopName(String expenseClaimReceiveShopName) {
        this.expenseClaimReceiveShopName = expenseClaimReceiveShopName;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public void setInvoiceStatusName(String invoiceStatusName) {
        this.invoiceStatusName = invoiceStatusName;
    }

    public void setOutDoorTime(long outDoorTime) {
        this.outDoorTime = outDoorTime;
    }

    public void setOutDoorTimeChar(String outDoorTimeChar) {
        this.outDoorTimeChar = outDoorTimeChar;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setYardName(String yardName) {
        this.yardName = yardName;
    }
}
