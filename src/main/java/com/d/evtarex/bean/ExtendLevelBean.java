/*
 * Holds item, pay, element and module as strings, though FreeReckonBean keeps pay as an int.
 */
package com.d.evtarex.bean;

public class ExtendLevelBean {

    public String item;
    public String pay;
    public String element;
    public String module;
}
