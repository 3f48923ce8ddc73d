/*
 * Serializable pair of an image and its link url.
 */
package com.d.evtarex.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {

    public String url;
    public String image;
}
