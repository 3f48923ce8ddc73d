package com.d.evtarex.bean;

public class MyAccountBean {
    public String user_id;//用户ID
    /**
     * Amounts are kept as display strings and read "0.00" until a response fills them.
     */
    public String price_dr = "0.00";//待入账金额
    public String price_sr = "0.00";//收益总金额
    public String price_kt = "0.00";//可提现金额
    public int comm_id;//passonid 传啥 ,就在page内会显示
}
