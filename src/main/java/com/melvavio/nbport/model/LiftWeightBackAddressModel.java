/*
 * Holds one record as a mutable, serializable bean of string fields plus a long recordId, each
 * read and written through a plain getter/setter pair with no checks, no defaults and no logic
 * across fields, so every getter returns null or 0 when its field was never set.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

public class LiftWeightBackAddressModel implements Serializable {

	    /**
	     * A long here, whereas the other models in this package use an int recordId; converting
	     * between them can overflow for values above Integer.MAX_VALUE.
	     */
	    private long recordId;
	    private String orderId;
	    private String blno;
	    private String ctnno;
	    private String addressId;
	    private String addressDesc;
	    private String rsv1;
	    private String rsv2;
	    private String rsv3;
	    private String rsv4;
	    private String rsv5;

	    public String getAddressDesc() {
			return addressDesc;
		}

		public void setAddressDesc(String addressDesc) {
			this.addressDesc = addressDesc;
		}

	    public String getAddressId() {
			return addressId;
		}

		public void setAddressId(String addressId) {
			this.addressId = addressId;
		}

		public String getBlno() {
            return blno;
        }

        public void setBlno(String blno) {
            this.blno = blno;
        }

        /**
         * rsv1 to rsv5 are stored and returned as is, with no empty-string default on null.
         */
        public String getRsv1() {
            return rsv1;
        }

        public void setRsv1(String rsv1) {
            this.rsv1 = rsv1;
        }

        public String getRsv2() {
            return rsv2;
        }

        public void setRsv2(String rsv2) {
            this.rsv2 = rsv2;
        }

        public String getRsv3() {
            return rsv3;
        }

        public void setRsv3(String rsv3) {
            this.rsv3 = rsv3;
        }

        public String getRsv4() {
            return rsv4;
        }

        public void setRsv4(String rsv4) {
            this.rsv4 = rsv4;
        }

        public String getRsv5() {
            return rsv5;
        }

        public void setRsv5(String rsv5) {
            this.rsv5 = rsv5;
        }

        public long getRecordId() {
            return recordId;
        }

        public void setRecordId(long recordId) {
            this.recordId = recordId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getCtnno() {
            return ctnno;
        }

        public void setCtnno(String ctnno) {
            this.ctnno = ctnno;
        }

    }
