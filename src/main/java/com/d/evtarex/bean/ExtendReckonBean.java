/*
 * Collects banners, case strings, guide entries and one describe block. It declares its own nested
 * BannerBean, separate from the package-level BannerBean with the same two fields, so inside this
 * file the name BannerBean means the nested one. Every type here is Serializable.
 */
package com.d.evtarex.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExtendReckonBean implements Serializable {

    public List<BannerBean> banner;
    public List<String> cases;
    public List<GuideBean> guide;
    public DescribeBean describe;



    public static class GuideBean implements Serializable{

        public String url;
        public String image;
        public String name;
        public String introduce;
    }

    public static class DescribeBean implements Serializable{

        public String title_one;
        // "case" is a Java keyword, so the JSON key is mapped explicitly
        @SerializedName("case")
        public List<CaseBean> caseX;

        public static class CaseBean implements Serializable{

            public String title_two;
            public String des;
        }
    }

    public static class BannerBean implements Serializable{

        public String url;
        public String image;
    }
}
