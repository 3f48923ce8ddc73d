/*
 * Checks that a paid order shows up in the account detail list. The test logs a user in and cycles
 * the main screen through pause and resume. It then marks payments as paid on the stub, posts an
 * agent-service payment form straight to the stubbed API and reads back the bill record the stub
 * stored. Finally it opens the list from the center tab and compares the single row's name, price,
 * order number and time against that bill.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.loginPrefs;
import static com.evtarex.UserFlow.next;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.text;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.evtarex.R;
import com.evtarex.UserFlow;
import com.evtarex.stub.StubServer;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AccountDetailActivityTest {
    @Test
    public void listsTheBillsOfThePaidOrdersFromTheCenterTab() throws Exception {
        UserFlow.server();
        ActivityController<MainActivity> controller = UserFlow.launchController();
        MainActivity main = controller.get();
        UserFlow.login("13800000006");
        // The activity is paused and resumed after the login, as when the user returns to it.
        controller.pause().resume();
        // An agent service paid by Alipay, as PaymentHelper orders it (payment set to paid by the test).
        StubServer.setPaid(true);
        post("action=do_payforalipay_V2&userid=" + loginPrefs().getString("sp_login_user_id", "")
                + "&phonenumber=13800000006&producttype=NS&totalfee=150");
        // The first stored bill supplies the expected order id and update time; the form above is
        // the only payment this test makes.
        JsonObject bill = StubServer.records("bills").get(0);

        tap(main, R.id.mycenter_tab_tv);
        waitFor(() -> main.findViewById(R.id.account_detail_tv) != null);
        tap(main, R.id.account_detail_tv);
        AccountDetailActivity details = next(main, AccountDetailActivity.class);
        ListView list = details.findViewById(R.id.account_detail_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("车辆年审代办", text(row, R.id.account_detail_name_tv));
        // The form's totalfee=150 is displayed with two decimals, as 150.00.
        assertEquals("150.00", text(row, R.id.account_detail_price_tv));
        assertEquals("订单编号：" + bill.get("orderid").getAsString(), text(row, R.id.account_detail_order_number_tv));
        assertEquals(bill.get("updatetime").getAsString(), text(row, R.id.account_detail_time_tv));
    }

    /**
     * Sends the form as a urlencoded POST body and reads the whole response so the request
     * completes; an HTTP error status makes getInputStream throw, which fails the test.
     */
    private static void post(String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("https://api.carapp.example/ClientAPI.php").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            in.readAllBytes();
        }
    }
}
