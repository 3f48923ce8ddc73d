/*
 * Holds a dealer profile: names, contact and bank details, image paths and dates. dealer_id, the
 * welfare counters and is_approve are ints here, while ChesInfoRequestBean holds dealer_id as a
 * string.
 */
package com.d.evtarex.bean;

public class ChesInfoBean {

    public String username;
    public int dealer_id;
    public String partnerid;
    public String update_dt;
    public String user_id;
    public String nickname;
    public int welfarenum;
    public String bankname;
    public String phone;
    public String company;
    public String cardno;
    public String wechat;
    public String create_dt;
    public int welfareno;
    public String license_img;
    public int is_approve;
    public String permission_img;
}
