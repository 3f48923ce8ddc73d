/*
 * Carries a repeated verification reply, including amount, error code and message, and status.
 */
package com.d.evtarex.bean;

public class BankPayVerifiAgainBean {

    public String requestno;
    public String merchantno;
    public double amount;
    public String codesender;
    public String errormsg;
    public String errorcode;
    public String status;
    public String yborderid;
}
