/*
 * Same status and info envelope, but result holds the payload directly.
 */
package com.evtarex.http;

import java.io.Serializable;

/**
 * 返回数据实体
 */
public class HttpResultData<T> implements Serializable {
    public int status;
    public String info;
    public T result;
}
