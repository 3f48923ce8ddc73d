/*
 * Groups a month value with its list of bill entries; each entry keeps price as a string but
 * bill_id, audit and order_type as ints.
 */
package com.d.evtarex.bean;

import java.util.List;

public class IncomeDetailBean {

    public String month;
    public List<ListBean> list;

    public static class ListBean {

        public String create_dt;
        public String update_dt;

        public int bill_id;
        public String user_id;
        public String price;
        public String order_name;
        public String account_id;
        public String vin;
        public int audit;
        public int order_type;
        public String yborderid;
    }
}
