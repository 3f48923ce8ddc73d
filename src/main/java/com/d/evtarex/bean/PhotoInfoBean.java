/*
 * Holds six public strings, positive and negative entries for two cards plus mileage_path and
 * sign_str, with no logic.
 */
package com.d.evtarex.bean;

import java.io.Serializable;

/**
 * 车辆信息Bean
 */
public class PhotoInfoBean implements Serializable {
    /**
     * 身份证正面
     */
    public String id_card_positive;
    public String id_card_negative;
    /**
     * 驾驶证正面
     */
    public String driving_positive;
    public String driving_negative;
    public String mileage_path;
    public String sign_str;
}
