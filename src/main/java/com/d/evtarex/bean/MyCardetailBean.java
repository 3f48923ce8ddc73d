/*
 * Groups three lists of records, cheshi, jiance and weizhang, each a nested class made only of
 * public string fields. Every record type carries vin, and some also share orderid, reportid or
 * userid, yet no method here links records across the lists. Values that look numeric, such as
 * fine, point, markfee and servicefee, are held as strings and need parsing before any arithmetic.
 */
package com.d.evtarex.bean;

import java.util.List;

public class MyCardetailBean {

    public List<CheshiBean> cheshi;
    public List<JianceBean> jiance;
    public List<WeizhangBean> weizhang;

    public static class CheshiBean {

        public String vin;
        public String carhistoryid;
        public String updatedt;
        public String xsmc;
        public String userid;
        public String orderid;
        public String isout;
        public String reportid;
        public String paystate;
    }

    public static class JianceBean {

        public String vin;
        public String carmodel;
        public String phone;
        public String time;
        public String address;
        public String updatedt;
        public String reportid;
        public String orderid;
        public String offlineapplicationid;
    }

    public static class WeizhangBean {

        public String vin;
        public String licenseplate;
        public String fine;
        public String point;
        public String province;
        public String city;
        public String processstatus;
        public String code;
        public String userid;
        public String time;
        public String address;
        public String markfee;
        public String reason;
        public String paymentstatus;
        public String violationid;
        public String violationcity;
        public String servicefee;
        public String violationnum;
        public String canselect;
    }
}
