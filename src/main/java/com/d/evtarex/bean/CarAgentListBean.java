/*
 * Wraps a list of services, each with price, servername, image, type and subinfo text.
 */
package com.d.evtarex.bean;

import java.util.List;

public class CarAgentListBean {

    public List<ListBean> list;

    public static class ListBean {

        public String price;
        public String servername;
        public String image;
        public String type;
        public String subinfo;
    }
}
