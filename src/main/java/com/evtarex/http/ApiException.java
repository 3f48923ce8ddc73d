package com.evtarex.http;

/**
 * 网络请求过程中出现request不成功异常
 */
public class ApiException extends Exception {
    private int code = -1;
    public ApiException(int code, String info) {
        super(info);
        this.code = code;
    }
}
