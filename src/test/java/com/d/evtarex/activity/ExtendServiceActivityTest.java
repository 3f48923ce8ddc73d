/*
 * Follows an owner from a health report's detail to a paid extended-warranty order: the service
 * screen's contract gate, ID card upload, signature and an Alipay payment. It then checks the
 * uploaded documents and price on the server's record. Each screen is reached through the previous
 * one's started activity, so the steps depend on this order. draw feeds the signature pad one
 * stroke of touch events.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.login;
import static com.evtarex.UserFlow.next;
import static com.evtarex.UserFlow.pickPhoto;
import static com.evtarex.UserFlow.s;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.text;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.d.evtarex.bean.HealthDetailTransferBean;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.evtarex.R;
import com.evtarex.UserFlow;
import com.evtarex.stub.StubServer;
import com.evtarex.view.SignView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExtendServiceActivityTest {
    /**
     * The report's order id; the report id is this with "R" in front, and that id is what the paid
     * record keeps.
     */
    static final String REPORT_ORDER = "170152178784468117";

    /** Report → extend link → contract → ID card both sides → signature → pay (Alipay): the order holds the documents. */
    @Test
    public void contractIdCardAndSignatureReachThePaidOrder() throws Exception {
        UserFlow.server();
        login("13800000002");
        // Storage write permission is granted before any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The report's detail, opened as the report list opens it for an owner (type 1).
        HealthDetailTransferBean report = new HealthDetailTransferBean();
        report.type = 1;
        report.orderid = REPORT_ORDER;
        report.reportid = "R" + REPORT_ORDER;
        HealthReportDetailActivity detail = Robolectric.buildActivity(HealthReportDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HealthReportDetailActivity.class).putExtra("HealthDetailTransferBean", report)).setup().get();
        waitFor(() -> detail.findViewById(R.id.healcar_extend_tv).getVisibility() == View.VISIBLE);
        tap(detail, R.id.healcar_extend_tv);
        ExtendServiceActivity service = next(detail, ExtendServiceActivity.class);

        ImageView fee = service.findViewById(R.id.extend_note_img); // fee explained, then the contract's terms
        SubsamplingScaleImageView terms = service.findViewById(R.id.extend_content_img);
        // Both images must load: the fee image must have replaced its default drawable, and the
        // terms view must hold an image.
        waitFor(() -> fee.getDrawable() != null && shadowOf(fee.getDrawable()).getCreatedFromResId() != R.drawable.default_img && terms.hasImage());
        tap(service, R.id.immidite_sign_tv);
        // Signing is refused until the contract has been opened: a toast and no started activity.
        assertEquals("请先阅读服务合同", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(service).getNextStartedActivity());
        tap(service, R.id.extend_contract_tv);
        CheckBox agree = service.findViewById(R.id.extend_cb);
        // Opening the contract ticks the agreement box and makes it unclickable, so it cannot be
        // unticked.
        assertTrue(agree.isChecked());
        assertFalse(agree.isClickable());
        Intent contract = shadowOf(service).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), contract.getComponent().getClassName());
        assertEquals("服务合同", contract.getStringExtra("title"));
        assertEquals("http://www.appservice.example/contract.html", contract.getStringExtra("imgUrl"));

        tap(service, R.id.immidite_sign_tv);
        UploadIdCardActivity idCard = next(service, UploadIdCardActivity.class);
        // The ID card screen checks the front first, then the back; with both photos it moves on
        // to signing.
        tap(idCard, R.id.ensure_upload_tv);
        assertEquals("请上传身份证正面", ShadowToast.getTextOfLatestToast());
        pickPhoto(idCard, R.id.card_id_positive_bt);
        tap(idCard, R.id.ensure_upload_tv);
        assertEquals("请上传身份证反面", ShadowToast.getTextOfLatestToast());
        pickPhoto(idCard, R.id.card_id_negative_bt);
        tap(idCard, R.id.ensure_upload_tv);
        UserSignActivity sign = next(idCard, UserSignActivity.class);

        SignView canvas = sign.findViewById(R.id.sign_view);
        tap(sign, R.id.ensure_sign_tv);
        assertEquals("请先在画布上签名", ShadowToast.getTextOfLatestToast());
        draw(canvas);
        // Clearing after drawing leaves the pad empty again.
        tap(sign, R.id.clean_sign_tv);
        int toasts = ShadowToast.shownToastCount();
        tap(sign, R.id.ensure_sign_tv);
        // The toast count rising by one shows a new toast for the cleared pad, rather than the
        // earlier one still being the latest.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请先在画布上签名", ShadowToast.getTextOfLatestToast());
        draw(canvas);
        tap(sign, R.id.ensure_sign_tv);
        PayOrderActivity pay = next(sign, PayOrderActivity.class);
        assertEquals("A级延保套餐 月付99,安心上路", text(pay, R.id.pay_order_price_hint_tv));
        assertEquals("¥1188", text(pay, R.id.pay_order_price_tv));

        tap(pay, R.id.zhifubao_cb);
        // Choosing Alipay lowers the price from ¥1188 to ¥1100.
        assertEquals("¥1100", text(pay, R.id.pay_order_price_tv));
        StubServer.setPaid(true);
        // Both the server and the Alipay PayTask are set to report payment as successful.
        PayTask.setPaidForTest(true);
        tap(pay, R.id.pay_order_sure_tv);
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PayResultActivity result = next(pay, PayResultActivity.class);
        assertEquals("支付成功", text(result, R.id.pay_result_title_tv));
        // The server record fills in over time, so the test waits until it exists and carries both
        // the signature and the ID card front.
        waitFor(() -> !StubServer.records("yb").isEmpty() && !s(StubServer.records("yb").get(0), "user_singer").isEmpty()
                && !s(StubServer.records("yb").get(0), "idcard_obv").isEmpty());
        JsonObject yb = StubServer.records("yb").get(0);
        assertEquals(text(result, R.id.order_number_value_tv), s(yb, "order_id"));
        assertEquals("R" + REPORT_ORDER, s(yb, "report_id"));
        // The record keeps the Alipay price of 1100, not the 1188 first shown.
        assertEquals("1100.00", s(yb, "price"));
        assertFalse(s(yb, "idcard_front").isEmpty());
    }

    static void draw(SignView canvas) {
        // One stroke, all with down time 0: down at (20, 20), a move to (60, 40) at 10 ms, and up
        // there at 20 ms.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));
    }

}
