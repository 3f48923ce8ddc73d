/*
 * Collects the values of one payment outcome as public fields. Both int flags default to 0, so a
 * fresh instance reads as failed until payResult is set. When it is written with Java
 * serialization, any nested bean it holds must also be Serializable, or writing fails.
 */
package com.d.evtarex.bean;

import java.io.Serializable;

public class PayResultBean implements Serializable {
    /**
     * 0为失败,1支付成功
     */
    public int payResult = 0;
    /**
     * 支付的类型 1是正常支付, 0是快捷支付
     */
    public int toType = 0;

    /**
     * 支付方式
     */
    public String payTypeStr;
    /**
     * 支付单号
     */
    public String payNumbering;
    /**
     * 报告单号
     */
    public String reportid;

    public String cardlast;
    /**
     * 车辆评估报告Bean
     */
    public HealthReportDetailBean healthBean;
    /**
     * 延长保修信息
     */
    public ExtendServerDetailBean extendServerDetailBean;
    /**
     * 相关信息上传信息
     */
    public PhotoInfoBean photoInfoBean;
    /**
     * 支付价格
     */
    public String payPrice;
    public String bankname;
    /**
     * 订单id
     */
    public String orderid;

    public String productname;
}
