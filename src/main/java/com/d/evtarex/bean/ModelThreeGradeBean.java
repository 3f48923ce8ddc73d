/*
 * Holds one car entry: an int carid with sale, price, name and year strings.
 */
package com.d.evtarex.bean;

public class ModelThreeGradeBean {

    public String sale;
    public int carid;
    public String price;
    public String name;
    public String year;
}
