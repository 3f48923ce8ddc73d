/*
 * Holds an order list as a status and info string plus a list of ResultBean entries, with no logic
 * of its own. Each entry holds one order's values, nearly all as strings, so amounts such as price
 * and total_price, or staging counts such as current_staging and total_staging, must be parsed
 * before they are compared or added. Both classes are Serializable, so a whole list goes through
 * Java serialization together with its entries.
 */
package com.d.evtarex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单列表Bean
 */
public class OrderListBean implements Serializable {

    public String status;
    public String info;
    public List<ResultBean> result;

    public static class ResultBean implements Serializable {

        /**
         * The only non-string field in an entry; it defaults to 0 when never set.
         */
        public int  itemType;
        public String id;
        public String order_id;
        public String report_id;
        public String repair_id;
        public String user_id;
        public String carno;
        public String current_staging;
        public String pay_id;
        public String status;
        public String order_status;
        public String audit;
        public String smsno;
        public String level;
        public String cardtop;
        public String cardlast;
        public String price;
        public String paytype;
        public String isfull;
        public String update_dt;
        public String create_dt;
        public String nextpaytime;
        public String total_staging;
        public String drivinglicense_front;
        public String drivinglicense_obv;
        public String idcard_front;
        public String idcard_obv;
        public String user_singer;
        public String mileage;
        public String carbrand;
        public String total_price;
        public String visibletime;
        public String vin;
    }
}
