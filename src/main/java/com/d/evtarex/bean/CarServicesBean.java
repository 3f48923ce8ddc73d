/*
 * Groups service orders into four lists, NS, WPN, WPY and WTS, each of its own nested type. The
 * four nested types have identical fields, the same as CarServerBaseBean minus type. Code reading
 * them cannot share one element type and must handle each list separately. All are Serializable,
 * so the whole object can be serialized as one unit.
 */
package com.d.evtarex.bean;

import java.io.Serializable;
import java.util.List;

public class CarServicesBean implements Serializable {

    /**
     * None of the four lists is initialized here, so each stays null until it is set.
     */
    public List<NSBean> NS;
    public List<WPNBean> WPN;
    public List<WPYBean> WPY;
    public List<WTSBean> WTS;

    /**
     * Every field is a string, including price and the times, so arithmetic or sorting on them
     * needs parsing first.
     */
    public static class NSBean implements Serializable{

        public String contact;
        public String orderid;
        public String status;
        public String updatetime;
        public String userid;
        public String payid;
        public String price;
        public String createtime;
        public String paytype;
        public String servername;
    }

    public static class WPNBean implements Serializable{

        public String contact;
        public String orderid;
        public String status;
        public String updatetime;
        public String userid;
        public String payid;
        public String price;
        public String createtime;
        public String paytype;
        public String servername;
    }

    public static class WPYBean implements Serializable{

        public String contact;
        public String orderid;
        public String status;
        public String updatetime;
        public String userid;
        public String payid;
        public String price;
        public String createtime;
        public String paytype;
        public String servername;
    }

    public static class WTSBean implements Serializable{

        public String contact;
        public String orderid;
        public String status;
        public String updatetime;
        public String userid;
        public String payid;
        public String price;
        public String createtime;
        public String paytype;
        public String servername;
    }
}
