/*
 * Moves an Observable's subscription, and with it the network call, onto the IO scheduler, and
 * delivers its events on the Android main thread; it is applied with compose.
 */
package com.evtarex.http;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulersTransformer<T> implements ObservableTransformer<T, T> {
    public static <T> SchedulersTransformer<T> create() {
        return new SchedulersTransformer<>();
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
