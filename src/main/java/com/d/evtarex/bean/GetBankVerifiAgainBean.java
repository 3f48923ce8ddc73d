/*
 * Holds a resend reply: code sender, status, and request and order ids.
 */
package com.d.evtarex.bean;

public class GetBankVerifiAgainBean {

    public String requestno;
    public String merchantno;
    public String codesender;
    public String status;
    public String yborderid;
}
