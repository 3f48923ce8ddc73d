/*
 * Holds a single dealer_id string and nothing else.
 */
package com.d.evtarex.bean;

public class AddCarDealerBean {

    public String dealer_id;
}
