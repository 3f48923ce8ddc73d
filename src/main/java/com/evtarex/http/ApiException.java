/*
 * IOException carrying a server's non-zero status as code and its info as message.
 */
package com.evtarex.http;

import java.io.IOException;

/**
 * 网络请求过程中出现request不成功异常
 */
public class ApiException extends IOException {
    private int code = -1;
    public ApiException(int code, String info) {
        super(info);
        this.code = code;
    }
}
