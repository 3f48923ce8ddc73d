/*
 * Groups two lists, banners and news items, each of a nested Serializable type, so the whole
 * object can be serialized as one unit.
 */
package com.d.evtarex.bean;

import java.io.Serializable;
import java.util.List;

public class AdvisoryBean implements Serializable {

    public List<BannerBean> banner;
    public List<NewsBean> news;


    public static class BannerBean implements Serializable{

        public String url;
        public String image;
    }

    /**
     * Each news item keeps its own url and image alongside its title, update time and heat, all as
     * strings.
     */
    public static class NewsBean implements Serializable{

        public String newid;
        public String image;
        public String title;
        public String updatetime;
        public String heat;
        public String url;
    }
}
