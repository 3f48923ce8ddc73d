/*
 * Holds a total, level, sixprice and monthprice, plus a getcount list whose pay is an int.
 */
package com.d.evtarex.bean;

import java.util.List;

public class FreeReckonBean {

    public String totalprice;
    public String level;
    public String sixprice;
    public String monthprice;
    public List<GetcountBean> getcount;

    public static class GetcountBean {

        public String item;
        public int pay;
        public String element;
        public String module;
    }
}
