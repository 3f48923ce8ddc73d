/*
 * Carries a single public order_id string, with no other state.
 */
package com.d.evtarex.bean;

public class UploadReserveBean {

    public String order_id;
}
