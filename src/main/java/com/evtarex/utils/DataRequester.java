/*
 * Sends a mark-as-read request for one news item and reports success back through a Callback set
 * beforehand.
 */
package com.evtarex.utils;

import com.d.evtarex.bean.DataNullBean;
import com.evtarex.http.ApiClient;
import com.evtarex.http.HttpObserver;
import com.evtarex.http.HttpResult;
import com.evtarex.http.SchedulersTransformer;

public class DataRequester {

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The request runs through SchedulersTransformer before subscribing. Success fires the
     * callback with no payload, while failures reach only HttpObserver's own handling.
     */
    public void requestData(String id) {
        ApiClient.getInstance().getService()
                .markNewsRead(id)
                .compose(SchedulersTransformer.<HttpResult<DataNullBean>>create())
                .subscribe(new HttpObserver<DataNullBean>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(DataNullBean dataNullBean) {
                        // There is no null check here, so setCallback must run before the response
                        // arrives.
                        callback.onSuccess();
                    }
                });
    }

    public interface Callback {
        void onSuccess();

    }
}
