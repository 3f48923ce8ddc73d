/*
 * Holds a news id, title, url and type as strings.
 */
package com.d.evtarex.bean;

import java.io.Serializable;

public class HotnewsBean implements Serializable {
    public String newsid;
    public String title;
    public String url;
    public String type;
}
