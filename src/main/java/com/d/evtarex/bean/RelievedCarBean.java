/*
 * Carries a single public order_id string and nothing else.
 */
package com.d.evtarex.bean;

/**
 * 注销车辆Bean
 */
public class RelievedCarBean {

    public String order_id;
}
