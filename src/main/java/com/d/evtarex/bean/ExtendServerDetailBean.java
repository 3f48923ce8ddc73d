/*
 * Bundles three lists for one service: problem descriptions, health-car orders and payment orders.
 * Each is a nested Serializable type with only string fields. Numbers such as price, total_price
 * and the staging counts must therefore be parsed before use. Entries in all three lists carry
 * order_id and user_id.
 */
package com.d.evtarex.bean;

import java.io.Serializable;
import java.util.List;

public class ExtendServerDetailBean implements Serializable {

    public List<ProblemDesBean> problem_des;
    public List<HealcarOrderBean> healcar_order;
    public List<YbOrderBean> yb_order;

    /**
     * The largest record: car, card, identity image, audit and staging fields in one flat object,
     * all strings.
     */
    public static class HealcarOrderBean implements Serializable{

        public String carbrand;
        public String update_dt;
        public String total_staging;
        public String user_id;
        public String paytype;
        public String isfull;
        public String drivinglicense_front;
        public String order_id;
        public String user_singer;
        public String carno;
        public String nextpaytime;
        public String price;
        public String total_price;
        public String drivinglicense_obv;
        public String idcard_front;
        public String visibletime;
        public String audit;
        public String create_dt;
        public String id;
        public String repair_id;
        public String level;
        public String smsno;
        public String idcard_obv;
        public String vin;
        public String mileage;
        public String order_status;
        public String status;
        public String report_id;
        public String current_staging;
        public String cardlast;
        public String cardtop;
    }

    /**
     * One problem entry with phone, address, describe text, advice, result and remark.
     */
    public static class ProblemDesBean implements Serializable{

        public String create_dt;
        public String address;
        public String order_id;
        public String id;
        public String remark;
        public String update_dt;
        public String phone;
        public String describe;
        public String advice;
        public String user_id;
        public String result;
    }

    /**
     * Payment order record holding request and order ids with price and current and total staging
     * values.
     */
    public static class YbOrderBean implements Serializable{

        public String create_dt;
        public String total_staging;
        public String id;
        public String requestno;
        public String user_id;
        public String order_id;
        public String update_dt;
        public String price;
        public String status;
        public String current_staging;
        public String yborderid;
    }
}
