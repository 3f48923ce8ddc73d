package com.d.evtarex.bean;

import java.io.Serializable;

/**
 * 职业信息Bean
 */
public class ProfessionBean implements Serializable {
    /**
     * 职业名称
     */
    public String level;
    /**
     * 职业编号
     */
    public String code;
    /**
     * 图标
     */
    public String image;
    /**
     * h5页面
     */
    public String url;
}
