/*
 * Serializable holder of five car description strings, kept together as one object.
 */
package com.d.evtarex.bean;

import java.io.Serializable;

public class CarTransferBean implements Serializable {

    public String carBrand; // 品牌
    public String carSeries; // 车系
    public String carModel; // 车型
    public String carPrice; // 价格
    public String carResult; // 鉴定结果
}
