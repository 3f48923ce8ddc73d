/*
 * Holds one car's list-item details as public strings, with no logic; being Serializable, the
 * whole object can be written with Java serialization.
 */
package com.d.evtarex.bean;

import java.io.Serializable;

public class MyCarListItemBean implements Serializable {
    public String mycarid;
    public String model;//车型
    public String cartype;
    public String vinnum;//车架号
    public String enginenum;//发动机号
    public String licenseplate;//车牌号
    public String image;//车辆图片
    public String phonenumber;//被保险人手机号
}
