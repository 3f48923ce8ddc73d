/*
 * Tests the result page after paying a later instalment of a warranty order. The test pays the
 * signed contract by card and waits until the ID card and signature uploads reach the server. It
 * then sends the driving licence and mileage photos through PhotoUploader and has the server audit
 * the order. Finally it pays the next instalment from the order's detail and checks that the
 * result page leads to the repair application. PayOrderActivityTest's helpers and constants are
 * used through a static import.
 */
package com.d.evtarex.activity;

import static com.d.evtarex.activity.PayOrderActivityTest.*;
import static com.evtarex.UserFlow.login;
import static com.evtarex.UserFlow.next;
import static com.evtarex.UserFlow.result;
import static com.evtarex.UserFlow.server;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.text;
import static com.evtarex.UserFlow.type;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.d.evtarex.bean.ExtendServerDetailBean;
import com.d.evtarex.bean.OrderListBean;
import com.d.evtarex.bean.PayResultBean;
import com.d.evtarex.bean.PhotoInfoBean;
import com.evtarex.R;
import com.evtarex.http.RetrofitClient;
import com.evtarex.stub.StubServer;
import com.evtarex.utils.PhotoUploader;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayResultActivityTest {
    /** This month's instalment of an audited warranty order paid (toType 5): "apply for repair" opens the problem report for the order. */
    @Test
    public void paidInstalmentLeadsToTheRepairApplication() throws Exception {
        server();
        login(DEALER);
        // The paid flag is set before the first payment, so its code confirms at once.
        StubServer.setPaid(true);
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, signedContract()).setup().get();
        chooseCard(pay);
        // After chooseCard this test clicks the dialog's repay_ensure_tv, not the immidi_pay_tv
        // button the card-direct test uses.
        ShadowDialog.getLatestDialog().findViewById(R.id.repay_ensure_tv).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PayVerifiActivity first = next(pay, PayVerifiActivity.class);
        type(first, R.id.verifi_et, StubServer.lastCode(DEALER));
        tap(first, R.id.verifi_pay_tv);
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        String orderId = text(next(first, PayResultActivity.class), R.id.order_number_value_tv);
        paidWarranty(orderId);
        // The later documents, as UploadDrivingActivity and UploadMileageActivity send them, and the server's audit.
        PayResultBean docs = new PayResultBean();
        docs.reportid = REPORT;
        docs.payNumbering = orderId;
        docs.photoInfoBean = new PhotoInfoBean();
        // One written file stands in the bean for the licence sides and the mileage photo.
        docs.photoInfoBean.driving_positive = docs.photoInfoBean.driving_negative = docs.photoInfoBean.mileage_path = photo("doc.jpg");
        new PhotoUploader(RuntimeEnvironment.getApplication(), docs).uploadDrivingLicenses();
        new PhotoUploader(RuntimeEnvironment.getApplication(), docs).uploadMileage();
        Map<String, String> mine = new HashMap<>();
        mine.put("user_id", "10001");
        // The audit is called only once the first order in the dealer's list reports itemType 5
        // after both uploads.
        waitFor(() -> RetrofitClient.getInstance().getApi().getHealCarOrders(mine).blockingFirst().result.get(0).itemType == 5);
        StubServer.audit(orderId);
        OrderListBean.ResultBean row = RetrofitClient.getInstance().getApi().getHealCarOrders(mine).blockingFirst().result.get(0);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ExtendServerDetailActivity.class).putExtra("ResultBean", row);
        ExtendServerDetailActivity detail = Robolectric.buildActivity(ExtendServerDetailActivity.class, open).setup().get();
        waitFor(() -> ((ListView) detail.findViewById(R.id.extend_server_listview)).getAdapter() != null);
        tap(detail, R.id.immiedit_repayment_tv);
        // The repayment dialog's single-instalment choice opens the card list, whose first card is
        // then picked.
        ShadowDialog.getLatestDialog().findViewById(R.id.ensure_repayment_only).performClick();
        ChooseBankCardActivity choose = next(detail, ChooseBankCardActivity.class);
        ListView cards = choose.findViewById(R.id.bank_card_list);
        waitFor(() -> cards.getAdapter() != null);
        cards.performItemClick(null, 0, 0);
        // result() hands the chosen card back to the detail, which then starts the code page.
        result(choose, detail);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        PayVerifiActivity verify = next(detail, PayVerifiActivity.class);
        StubServer.setPaid(true);
        type(verify, R.id.verifi_et, StubServer.lastCode(DEALER));
        tap(verify, R.id.verifi_pay_tv);
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        PayResultActivity paid = next(verify, PayResultActivity.class);
        assertEquals("支付成功", text(paid, R.id.pay_result_title_tv));
        // The hint names the plan and its monthly 99.00.
        assertEquals("A级放心车套餐  月付99.00安心上路", text(paid, R.id.pay_result_price_hint_tv));
        assertEquals("申请保修", text(paid, R.id.back_home_tv));

        tap(paid, R.id.back_home_tv);
        ProblemDescriptionActivity problem = next(paid, ProblemDescriptionActivity.class);
        assertEquals(orderId, ((ExtendServerDetailBean) problem.getIntent().getSerializableExtra("ExtendServerDetailBean")).healcar_order.get(0).order_id);
        // current_staging is "2" because the contract payment was the first instalment and this
        // payment was the second.
        assertEquals("2", StubServer.records("yb").get(0).get("current_staging").getAsString());
    }
}
