/*
 * Holds user ids, type, phone, name, image and note as strings; the myreportnum and mycarnum
 * counts are strings too.
 */
package com.d.evtarex.bean;

public class LoginBean {

    public String salesid;
    public String contract;
    public String detectorid;
    public String partnerid;
    public String myreportnum;
    public String usermark;
    public String phone;
    public String image;
    public String note;
    public String username;
    public String mycarnum;
    public String usertype;
    public String userid;
}
