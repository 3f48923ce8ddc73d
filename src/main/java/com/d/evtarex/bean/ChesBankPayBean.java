/*
 * Holds a bank payment reply with SMS flag, numeric amount, status, ids and an error code and
 * message.
 */
package com.d.evtarex.bean;

public class ChesBankPayBean {

    public boolean issms;
    public double amount;
    public String codesender;
    public String requestno;
    public String merchantno;
    public String smstype;
    public String status;
    public String yborderid;
    public String errorcode;
    public String errormsg;
}
