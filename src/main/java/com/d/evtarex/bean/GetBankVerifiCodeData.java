/*
 * Holds a verification-code record with auth type, SMS flag, card and bank values, status and ids.
 */
package com.d.evtarex.bean;

public class GetBankVerifiCodeData {

    public String authtype;
    public boolean issms;
    public String codesender;
    public String requestno;
    public String cardtop;
    public String merchantno;
    public String bankcode;
    public String cardlast;
    public String smstype;
    public String status;
    public String yborderid;
}
