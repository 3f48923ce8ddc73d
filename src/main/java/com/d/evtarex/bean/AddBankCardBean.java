/*
 * Carries an add-card result: status, bank code, cardtop and cardlast values, and order and
 * request numbers.
 */
package com.d.evtarex.bean;

public class AddBankCardBean {

    public String status;
    public String cardtop;
    public String bankcode;
    public String cardlast;
    public String yborderid;
    public String merchantno;
    public String requestno;
}
