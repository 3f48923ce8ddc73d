/*
 * One service order record with contact, order and pay ids, status, price, times, pay type and
 * name.
 */
package com.d.evtarex.bean;

public class CarServerBaseBean {

    public String contact;
    public String orderid;
    public String type;
    public String status;
    public String updatetime;
    public String userid;
    public String payid;
    public String price;
    public String createtime;
    public String paytype;
    public String servername;
}
