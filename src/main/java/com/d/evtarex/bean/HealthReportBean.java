/*
 * One report entry: address, car model, ids, phone, price, pay state, times and vin, with an int
 * type. HealthDetailTransferBean holds a subset of these fields.
 */
package com.d.evtarex.bean;

public class HealthReportBean {

    public String address;
    public String carmodel;
    public String reportid;
    public String phone;
    public String orderid;
    public int type;
    public String price;
    public String productname;
    public String paystate;
    public String updatedt;
    public String time;
    public String offlineapplicationid;
    public String vin;

    // 非盈己车检测未添加盈己VIN
    public String is_exist;
}
