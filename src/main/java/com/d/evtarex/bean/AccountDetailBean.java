/*
 * Holds one account record: product name, update time, pay type, price and order id.
 */
package com.d.evtarex.bean;

public class AccountDetailBean {

    public String productname;
    public String updatetime;
    public String paytype;
    public String price;
    public String orderid;
}
