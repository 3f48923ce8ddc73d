/*
 * Pairs a list of addresses with a list of staff entries; each entry keeps its id alongside its
 * name, phone or address text.
 */
package com.d.evtarex.bean;

import java.util.List;

public class DetectDataBean {

    public List<AddresslistBean> addresslist;
    public List<StafflistBean> stafflist;

    public static class AddresslistBean {

        public String address;
        public String addressid;
    }

    public static class StafflistBean {

        public String name;
        public String phone;
        public String testerid;
        public String workpalceid;
    }
}
