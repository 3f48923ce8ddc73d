/*
 * Wraps one value of type parameter T in a public data field.
 */
package com.d.evtarex.bean;

public class ResultBean<T> {

    public T data;
}
