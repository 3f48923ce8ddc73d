/*
 * Holds a price, a proportion and an image, all kept as strings.
 */
package com.d.evtarex.bean;

public class BuyReportBean {

    public String price;
    public String proportion;
    public String image;
}
