/*
 * Base observer for HttpResult Observables. onNext passes the payload of successful replies to
 * onSuccess, and onError logs a message chosen by exception type. Both terminal paths end in
 * onFinish, so subclasses get one cleanup call per request.
 */
package com.evtarex.http;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import com.evtarex.utils.LogUtil;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class HttpObserver<T> implements Observer<HttpResult<T>> {
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(HttpResult<T> result) {
        handleResult(result);
    }

    public void handleResult(HttpResult<T> result) {
        // Status 0 means success and any other status calls nothing; a success reply must carry
        // result, because its data field is read directly.
        if (result.status == 0)
            onSuccess(result.result.data);
    }

    public abstract void onSuccess(T data);

    @Override
    public void onError(Throwable e) {
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            LogUtil.logError("网络异常，请检查网络");
        } else if (e instanceof ApiException || e instanceof HttpException) {
            // 服务端返回的错误不提示
        } else if (e instanceof TimeoutException || e instanceof SocketException) {
            LogUtil.logError("网络异常，请检查网络");
        } else if (e instanceof InterruptedIOException) {
            // Reached by timeouts such as SocketTimeoutException, a subclass of
            // InterruptedIOException; ConnectException is also an IOException, but the first
            // branch has already caught it.
            LogUtil.logError("连接超时");
        } else if (e instanceof JsonSyntaxException || e instanceof JsonParseException || e instanceof JSONException || e instanceof android.net.ParseException) {
            LogUtil.logError("数据解析异常");
        } else {
            LogUtil.logError("服务端异常");
        }
        e.printStackTrace();
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onFinish();
}
