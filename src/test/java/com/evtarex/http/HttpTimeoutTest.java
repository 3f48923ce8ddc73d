/*
 * Checks that each of the three HTTP clients fails with SocketTimeoutException when the StubServer
 * stops answering. All calls are subscribed at once on io threads, so their waits overlap instead
 * of adding up. Each observer's first error is followed down its cause chain to the socket
 * timeout, since a client may wrap it. The stall is undone in finally so later tests get a server
 * that answers.
 */
package com.evtarex.http;

import static org.junit.Assert.assertTrue;

import com.evtarex.UserFlow;
import com.evtarex.stub.StubServer;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpTimeoutTest {
    @Test
    public void eachClientGivesUpOnAStalledServerWithinSeconds() {
        UserFlow.server();
        StubServer.setStalled(true);
        try {
            List<Observable<?>> calls = Arrays.asList(ApiClient.getInstance().getService().getMyCarList("10001"),
                    BaseApiClient.create().getService().getDealerAccountTotal("10001"),
                    RetrofitClient.getInstance().getApi().checkAppVersion(""));
            List<TestObserver<?>> observers = new ArrayList<>();
            for (Observable<?> call : calls) {
                // 25 s: well past the clients' 10 s, and a failure (rx TimeoutException) rather than hours of waiting
                observers.add(call.subscribeOn(Schedulers.io()).timeout(25, TimeUnit.SECONDS).test());
            }
            for (TestObserver<?> observer : observers) {
                observer.awaitTerminalEvent();
                Throwable error = observer.errors().get(0);
                // This stops at the first SocketTimeoutException, or at the end of the chain when
                // none is found.
                while (!(error instanceof SocketTimeoutException) && error.getCause() != null) {
                    error = error.getCause();
                }
                // The outer error is the message, so a failure shows what actually arrived.
                assertTrue(String.valueOf(observer.errors().get(0)), error instanceof SocketTimeoutException);
            }
        } finally {
            StubServer.setStalled(false);
        }
    }
}
