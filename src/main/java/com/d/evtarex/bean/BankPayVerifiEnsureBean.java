/*
 * Like the resend reply but without codesender; holds amount, status and error fields.
 */
package com.d.evtarex.bean;

public class BankPayVerifiEnsureBean {

    public String requestno;
    public String merchantno;
    public double amount;
    public String errormsg;
    public String errorcode;
    public String status;
    public String yborderid;
}
