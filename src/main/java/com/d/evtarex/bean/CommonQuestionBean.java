/*
 * A question with title, content, dates and int ids.
 */
package com.d.evtarex.bean;

public class CommonQuestionBean {

    public String content;
    public String create_dt;
    public String update_dt;
    public int id;
    public int show;
    public String title;
    /**
     * Local flag, false at creation.
     */
    public boolean isClick = false;
}
