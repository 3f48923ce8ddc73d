/*
 * Holds a bank payment reply: SMS flag, numeric amount, code sender, status and ids.
 */
package com.d.evtarex.bean;

public class BankPayDataBean {

    public boolean issms;
    public double amount;
    public String codesender;
    public String requestno;
    public String merchantno;
    public String smstype;
    public String status;
    public String yborderid;
    public String order_id;
}
