/*
 * Tests the payment screen for two kinds of order. The first test follows a dealer from a booked
 * relieved-car check through the report list, the reservation form and card payment with an SMS
 * code that is resent after its countdown. It then tries to confirm while the server is down, pays
 * successfully, and follows the result page back to the report. The second test opens the screen
 * with a signed warranty contract, pays with the other payment option without paying, and checks
 * the failure page. signedContract(), photo(), paidWarranty() and chooseCard() are shared with
 * tests that import this class's static members.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.d.evtarex.bean.HealthDetailTransferBean;
import com.d.evtarex.bean.PayResultBean;
import com.d.evtarex.bean.PhotoInfoBean;
import com.evtarex.R;
import com.evtarex.http.ApiClient;
import com.evtarex.stub.StubServer;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayOrderActivityTest {
    static final String DEALER = "13900000001";
    /**
     * signedContract sends this id to the report request without its first character, and sets it
     * in full on the bean.
     */
    static final String REPORT = "R170152178784468117";

    /** Dealer: relieved-car order → report list → book time and address → pay by card direct (toType 7) → SMS code, resent → paid → report detail. */
    @Test
    public void dealerPaysTheCheckByCardDirect() throws Exception {
        server();
        MainActivity main = dealerBooksRelievedCar("LSVAA4182E2100099");
        tap(main, R.id.mycenter_tab_tv);
        waitFor(() -> main.findViewById(R.id.health_report_tv) != null);
        tap(main, R.id.health_report_tv);
        HealthReportListActivity reports = next(main, HealthReportListActivity.class);
        ListView list = reports.findViewById(R.id.health_report_listview);
        // The report list must hold exactly one entry, the booked car's report.
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        HealthReportDetailActivity detail = next(reports, HealthReportDetailActivity.class);
        tap(detail, R.id.health_detail_bottom_tv);
        DetailReserveDetectActivity reserve = next(detail, DetailReserveDetectActivity.class);
        tap(reserve, R.id.reserve_time_tv);
        pickTime(tomorrow(10, 0));
        type(reserve, R.id.car_address_et, "示例路1号");
        tap(reserve, R.id.reserve_detect_next_tv);
        // The next button starts the pay screen only after the server replies.
        // peekNextStartedActivity waits for it without taking the intent that next() then reads.
        waitFor(() -> shadowOf(reserve).peekNextStartedActivity() != null);
        PayOrderActivity pay = next(reserve, PayOrderActivity.class);
        // For this order the other payment option is hidden, so paying by card is the only path
        // shown.
        assertEquals(View.GONE, pay.findViewById(R.id.zhifubao_pay_layout).getVisibility());

        chooseCard(pay);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog shows the order name, the amount and the card it added, whose last
        // four digits are 1234.
        assertEquals("放心车检测", text(confirm, R.id.order_name_value_tv));
        assertEquals("¥100", text(confirm, R.id.order_money_str_value_tv));
        assertEquals("工商银行(1234)", text(confirm, R.id.pay_style_value_tv));
        confirm.findViewById(R.id.immidi_pay_tv).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PayVerifiActivity verify = next(pay, PayVerifiActivity.class);
        assertEquals("确认支付", text(verify, R.id.pay_verifi_title_tv));
        assertEquals("验证码已发送至" + DEALER, text(verify, R.id.verifi_phone_tv));

        // Resend by order after the countdown: the new code pays.
        String first = StubServer.lastCode(DEALER);
        // Once the countdown reads 119s it has started. Idling the main looper 125 seconds takes
        // it past its end, so the button reads as resend.
        waitFor(() -> text(verify, R.id.verifi_code_tv).equals("119s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        assertEquals("重新获取", text(verify, R.id.verifi_code_tv));
        tap(verify, R.id.verifi_code_tv);
        waitFor(() -> text(verify, R.id.verifi_code_tv).equals("119s"));
        // The resend must make the server issue a code different from the first.
        assertNotEquals(first, StubServer.lastCode(DEALER));
        type(verify, R.id.verifi_et, StubServer.lastCode(DEALER));
        // The confirm is tried while the server is unreachable, and no next screen may start.
        tapWhileServerDown(verify, R.id.verifi_pay_tv);
        assertNull(shadowOf(verify).peekNextStartedActivity());
        // The paid flag is set only now, so the retry with the same code succeeds.
        StubServer.setPaid(true);
        tap(verify, R.id.verifi_pay_tv);
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        PayResultActivity result = next(verify, PayResultActivity.class);
        assertEquals("支付成功", text(result, R.id.pay_result_title_tv));
        // The result page shows ¥100.0, while the dialog showed ¥100, so each label is checked in
        // its own format.
        assertEquals("¥100.0", text(result, R.id.pay_result_price_tv));
        assertEquals("工商银行(1234)", text(result, R.id.pay_info_name_tv));
        String orderId = text(result, R.id.order_number_value_tv);
        // The paid order is compared with the second record in the server's orders, and its
        // paystate must be "2".
        JsonObject order = StubServer.records("orders").get(1);
        assertEquals(orderId, order.get("orderid").getAsString());
        assertEquals("2", order.get("paystate").getAsString());

        assertEquals("返回", text(result, R.id.back_home_tv));
        tap(result, R.id.back_home_tv);
        // The back button starts the report detail. Its transfer bean must carry type 6 and the
        // paid order id.
        Intent report = shadowOf(result).getNextStartedActivity();
        assertEquals(HealthReportDetailActivity.class.getName(), report.getComponent().getClassName());
        HealthDetailTransferBean shown = (HealthDetailTransferBean) report.getSerializableExtra("HealthDetailTransferBean");
        assertEquals(6, shown.type);
        assertEquals(orderId, shown.orderid);
    }

    /** The warranty contract (toType 6, as UserSignActivity opens it) by Alipay, unpaid: the failure page; "pay again" goes back. */
    @Test
    public void warrantyByAlipayUnpaid() throws Exception {
        server();
        login(DEALER);
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, signedContract()).setup().get();
        tap(pay, R.id.zhifubao_cb);
        // With the other payment option ticked, the warranty contract's price shows as ¥1100.
        assertEquals("¥1100", text(pay, R.id.pay_order_price_tv));
        tap(pay, R.id.pay_order_sure_tv);
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PayResultActivity failed = next(pay, PayResultActivity.class);
        assertEquals("支付失败", text(failed, R.id.pay_result_title_tv));
        assertEquals("支付未成功", text(failed, R.id.pay_result_price_tv));
        assertEquals("支付出现错误，请重新支付", text(failed, R.id.pay_result_price_hint_tv));
        assertEquals("支付宝支付", text(failed, R.id.pay_info_name_tv));
        // The server's warranty record keeps status "0" because nothing was paid.
        assertEquals("0", s(StubServer.records("yb").get(0), "status"));
        assertEquals("重新支付", text(failed, R.id.back_home_tv));
        tap(failed, R.id.back_home_tv);
        // Pay again does no more than finish the result page.
        assertTrue(failed.isFinishing());
    }

    /** The PayResultBean that UserSignActivity hands to PayOrderActivity: the report, its id, toType 6, the ID card and signature files. */
    static Intent signedContract() throws Exception {
        PayResultBean bean = new PayResultBean();
        // The report detail is fetched for user 10001, with the report id minus its first
        // character.
        bean.healthBean = ApiClient.getInstance().getService().getHealthReportDetail("10001", REPORT.substring(1)).blockingFirst().result.data;
        bean.reportid = REPORT;
        bean.toType = 6;
        bean.photoInfoBean = new PhotoInfoBean();
        bean.photoInfoBean.id_card_positive = photo("id_card_positive.jpg");
        bean.photoInfoBean.id_card_negative = photo("id_card_negative.jpg");
        bean.photoInfoBean.sign_str = photo("user_sign_name.jpg");
        return new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class).putExtra("PayResultBean", bean);
    }

    static String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // A small fixed byte array is written so that each path points at a real file for the
        // uploads.
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        return file.getPath();
    }

    /** The server's paid warranty order, once the ID card sides and the signature reached it. */
    static JsonObject paidWarranty(String orderId) {
        // The wait reads the latest warranty record until all three upload fields are non-empty,
        // since the uploads can reach the server after the payment.
        waitFor(() -> {
            List<JsonObject> yb = StubServer.records("yb");
            return yb.size() > 0 && !s(yb.get(yb.size() - 1), "idcard_front").isEmpty() && !s(yb.get(yb.size() - 1), "idcard_obv").isEmpty()
                    && !s(yb.get(yb.size() - 1), "user_singer").isEmpty();
        });
        List<JsonObject> yb = StubServer.records("yb");
        JsonObject order = yb.get(yb.size() - 1);
        assertEquals(orderId, s(order, "order_id"));
        // A paid order has status "1", against the "0" the unpaid test checks.
        assertEquals("1", s(order, "status"));
        assertEquals(REPORT, s(order, "report_id"));
        return order;
    }

    /** The pay button opens the card list (type 0); the user adds a card there, then taps it: the card comes back. */
    static void chooseCard(Activity pay) {
        tap(pay, R.id.pay_order_sure_tv);
        // The started-for-result list and the started list are separate queues. Both are drained,
        // so a later next() does not pick up this start.
        ShadowActivity.IntentForResult forResult = shadowOf(pay).getNextStartedActivityForResult();
        shadowOf(pay).getNextStartedActivity(); // the same start, from the list that next() reads
        ChooseBankCardActivity choose = Robolectric.buildActivity(ChooseBankCardActivity.class, forResult.intent).setup().get();
        // addCard returns the card list. Clicking row 0 picks the new card, and the choose screen
        // must set RESULT_OK.
        AddBankCardActivityTest.addCard(choose, "6222020000001234", DEALER).performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // The card result is handed to the pay screen by hand, as the platform would do when the
        // card list closes.
        shadowOf(pay).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
    }

}
