/*
 * Envelope for replies whose payload is nested in a ResultBean; status 0 means success.
 */
package com.evtarex.http;

import com.d.evtarex.bean.ResultBean;

import java.io.Serializable;

/**
 * 返回数据实体
 */
public class HttpResult<T> implements Serializable {
    public int status;
    public String info;
    public ResultBean<T> result;
}
