/*
 * Profile fields as plain strings, including dealer_id, which ChesInfoBean holds as an int.
 */
package com.d.evtarex.bean;

public class ChesInfoRequestBean {

    public String user_id;
    public String dealer_id;
    public String partnerid;
    public String company;
    public String cardno;
    public String bankname;
    public String phone;
    public String wechat;
    public String nickname;
}
