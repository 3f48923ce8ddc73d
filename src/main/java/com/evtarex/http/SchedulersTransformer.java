package com.evtarex.http;

import a.a.l;
import a.a.q;
import a.a.r;

public class SchedulersTransformer<T> implements r<T, T> {
    public static <T> SchedulersTransformer<T> create() {
        return new SchedulersTransformer<>();
    }

    @Override
    public q<T> a(l<T> upstream) {
        return upstream.subscribeOn(a.a.i.a_2.b()).unsubscribeOn(a.a.i.a_2.b())
                .observeOn(a.a.a.b.a_2.a());
    }
}
