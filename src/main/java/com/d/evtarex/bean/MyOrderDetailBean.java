/*
 * Has no fields or methods, so its instances carry no data.
 */
package com.d.evtarex.bean;

public class MyOrderDetailBean {
}
