/*
 * Empty type with no fields, so an instance carries no data.
 */
package com.d.evtarex.bean;

public class AddCarBean {
}
