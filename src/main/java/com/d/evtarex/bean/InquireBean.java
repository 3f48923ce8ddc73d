/*
 * Same four string fields as HotserverBean, kept Serializable.
 */
package com.d.evtarex.bean;

import java.io.Serializable;

public class InquireBean implements Serializable {

    public String level;
    public  String image;
    public String code;
    public String url;


}
