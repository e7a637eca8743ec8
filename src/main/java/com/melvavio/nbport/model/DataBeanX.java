/*
 * Holds a paged order list: one wrapper field nests a list of order rows together with an empty
 * flag and a total count. Every row value is a String, including the amount and end time, so any
 * arithmetic or date handling happens in the caller after parsing. Nothing here fills defaults:
 * each reference stays null until its setter is called.
 */
package com.melvavio.nbport.model;

import java.util.List;

public class DataBeanX{

    /**
     * Null until setTruckBargeOrderList is called; the getter does not create a default instance.
     */
    private TruckBargeOrderListBean truckBargeOrderList;

    public TruckBargeOrderListBean getTruckBargeOrderList() {
        return truckBargeOrderList;
    }

    public void setTruckBargeOrderList(TruckBargeOrderListBean truckBargeOrderList) {
        this.truckBargeOrderList = truckBargeOrderList;
    }

    /**
     * The empty flag and total are stored as given and are not derived from data. isEmpty can be
     * false while data is null or has no rows, and total need not equal data.size().
     */
    public static class TruckBargeOrderListBean {

        /**
         * May be null, so callers iterating it should guard first.
         */
        private List<DataBean> data;
        private boolean empty;
        private int total;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public boolean isEmpty() {
            return empty;
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One row of the list. An amount such as "12.50" in order_amt must be parsed before use,
         * and a parse failure must be handled by the caller.
         */
        public static class DataBean {

            /**
             * The fields keep underscores, and so do the property names derived from these
             * accessors, such as ctn_number. Renaming a field or accessor changes that name.
             */
            private String ctn_number;
            private String ctn_size_type;
            private String des_yard_id;
            private String des_yard_name;
            private String end_time;
            private String order_amt;
            private String order_id;
            private String res_no;
            private String shop_id;
            private String shop_name;
            private String url;

            public String getCtn_number() {
                return ctn_number;
            }

            public void setCtn_number(String ctn_number) {
                this.ctn_number = ctn_number;
            }

            public String getCtn_size_type() {
                return ctn_size_type;
            }

            public void setCtn_size_type(String ctn_size_type) {
                this.ctn_size_type = ctn_size_type;
            }

            public String getDes_yard_id() {
                return des_yard_id;
            }

            public void setDes_yard_id(String des_yard_id) {
                this.des_yard_id = des_yard_id;
            }

            public String getDes_yard_name() {
                return des_yard_name;
            }

            public void setDes_yard_name(String des_yard_name) {
                this.des_yard_name = des_yard_name;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getOrder_amt() {
                return order_amt;
            }

            public void setOrder_amt(String order_amt) {
                this.order_amt = order_amt;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getRes_no() {
                return res_no;
            }

            public void setRes_no(String res_no) {
                this.res_no = res_no;
            }

            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
