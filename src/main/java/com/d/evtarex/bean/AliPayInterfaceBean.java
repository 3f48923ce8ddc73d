/*
 * Holds the preorder_result string, which PaymentHelper passes to the payment task, plus trade and
 * order ids.
 */
package com.d.evtarex.bean;

public class AliPayInterfaceBean {
    public String preorder_result;
    public String out_trade_no;
    public String order_id;
}
