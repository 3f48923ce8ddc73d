/*
 * Groups entries under one first value; each entry has a name, a logo, its own first value and an
 * int one_id.
 */
package com.d.evtarex.bean;

import java.util.List;

public class ModelOneGradeBean {

    public String first;
    public List<ListBean> list;

    public static class ListBean {

        public String first;
        public String logo;
        public String name;
        public int one_id;
    }
}
