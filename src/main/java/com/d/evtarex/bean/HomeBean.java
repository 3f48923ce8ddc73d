/*
 * Five Serializable lists, each starting as an empty ArrayList, so a list stays non-null unless it
 * is replaced with null.
 */
package com.d.evtarex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeBean implements Serializable {

    public ArrayList<BannerBean> banner = new ArrayList<>();
    public ArrayList<HotnewsBean> hotnews = new ArrayList<>();
    public ArrayList<HotserverBean> hotserver = new ArrayList<>();
    public ArrayList<ProfessionBean> profession = new ArrayList<>();
    public ArrayList<InquireBean> inquire = new ArrayList<>();
}
