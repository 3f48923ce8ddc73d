/*
 * Describes one agent service: its price and time, plus three lists of title-and-info pairs for
 * data files, requirements and process steps.
 */
package com.d.evtarex.bean;

import java.util.List;

public class CarAgentDetailBean {

    public String price;
    public String time;
    public List<DatafileBean> datafile;
    public List<RequirementBean> requirement;
    public List<ProcessBean> process;

    /**
     * Each entry in these three lists is a title with its info text.
     */
    public static class DatafileBean {

        public String datainfo;
        public String datatitle;
    }

    public static class RequirementBean{

        public String requirementinfo;
        public String requirementtitle;
    }

    public static class ProcessBean{

        public String processinfo;
        public String processtitle;
    }
}
