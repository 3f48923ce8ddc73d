/*
 * Serializable set of product name, report and order ids, price and an int type, kept as one
 * object.
 */
package com.d.evtarex.bean;

import java.io.Serializable;

public class HealthDetailTransferBean implements Serializable {

    public String productname;
    public String reportid;
    public String orderid;
    public String price;
    public int type;
    // 非盈己车检测未添加盈己VIN
    public String is_exist;
}
