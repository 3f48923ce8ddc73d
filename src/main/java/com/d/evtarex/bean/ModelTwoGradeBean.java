/*
 * Holds a name plus DataBean entries, each a name with two int ids.
 */
package com.d.evtarex.bean;

import java.util.List;

public class ModelTwoGradeBean {

    public String name;
    public List<DataBean> data;

    public static class DataBean {

        public String name;
        public int pid;
        public int three_id;
    }
}
