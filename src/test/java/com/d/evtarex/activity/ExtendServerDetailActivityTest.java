/*
 * Takes one two-instalment warranty order through its detail screen from the owner's order list:
 * document uploads, audit, paying the second instalment by bank card, then a problem report. The
 * detail's single action button changes its label after each upload, and the test waits for the
 * next label before tapping again, so the steps must run in this order. Order fields and submitted
 * records are read back from StubServer after each step. Order-list helpers come from
 * MyOrderListActivityTest.
 */
package com.d.evtarex.activity;

import static com.d.evtarex.activity.MyOrderListActivityTest.bean;
import static com.d.evtarex.activity.MyOrderListActivityTest.list;
import static com.d.evtarex.activity.MyOrderListActivityTest.order;
import static com.d.evtarex.activity.MyOrderListActivityTest.row;
import static com.evtarex.UserFlow.next;
import static com.evtarex.UserFlow.pickPhoto;
import static com.evtarex.UserFlow.result;
import static com.evtarex.UserFlow.s;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.tapWhileServerDown;
import static com.evtarex.UserFlow.text;
import static com.evtarex.UserFlow.type;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.d.evtarex.fragment.AllOrderFragment;
import com.evtarex.R;
import com.evtarex.UserFlow;
import com.evtarex.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExtendServerDetailActivityTest {

    /**
     * A 2-instalment order: ID card, signature, driving licence, mileage (each moves the order on), review, audit,
     * the second instalment by card, then (repaid) a problem report whose empty or too long fields give their messages.
     */
    @Test
    public void documentsReviewInstalmentThenProblemReport() throws Exception {
        // Pays the first of 2 instalments by card for the owner and returns the order id used to
        // read the order back.
        String orderId = MyOrderListActivityTest.payByCard(MyOrderListActivityTest.owner(), "2");
        MyOrderListActivity orders = MyOrderListActivityTest.openOrders(UserFlow.launch()).get();
        ListView all = list(AllOrderFragment.instance, R.id.all_order_list, 1);
        row(all).performClick();
        ExtendServerDetailActivity detail = next(orders, ExtendServerDetailActivity.class);
        loaded(detail);
        assertEquals("A级放心车套餐", text(detail, R.id.healcode_package_tv));
        assertEquals("期数\n1/2", text(detail, R.id.repayment_number_peorid_tv));

        MyOrderListActivityTest.uploadIdCard(detail);
        assertFalse(s(order(orderId), "idcard_obv").isEmpty());
        tap(detail, R.id.immiedit_repayment_tv);
        UserSignActivity sign = next(detail, UserSignActivity.class);
        ExtendServiceActivityTest.draw(sign.findViewById(R.id.sign_view));
        tap(sign, R.id.ensure_sign_tv);
        waitFor(sign::isFinishing);
        result(sign, detail);
        // The signature result moves the button on to the driving-licence step, and the order then
        // holds the signature.
        waitFor(() -> text(detail, R.id.immiedit_repayment_tv).equals("补传行驶证"));
        assertFalse(s(order(orderId), "user_singer").isEmpty());

        tap(detail, R.id.immiedit_repayment_tv);
        UploadDrivingActivity driving = next(detail, UploadDrivingActivity.class);
        pickPhoto(driving, R.id.driving_positive_bt);
        tap(driving, R.id.ensure_upload_tv);
        assertEquals("请上传行驶证副页", ShadowToast.getTextOfLatestToast());
        pickPhoto(driving, R.id.driving_negative_bt);
        // An upload that fails while the server is down leaves the screen open; the retry below
        // finishes it.
        tapWhileServerDown(driving, R.id.ensure_upload_tv);
        assertFalse(driving.isFinishing());
        tap(driving, R.id.ensure_upload_tv);
        waitFor(driving::isFinishing);
        result(driving, detail);
        waitFor(() -> text(detail, R.id.immiedit_repayment_tv).equals("补传里程"));
        assertFalse(s(order(orderId), "drivinglicense_obv").isEmpty());

        tap(detail, R.id.immiedit_repayment_tv);
        UploadMileageActivity mileage = next(detail, UploadMileageActivity.class);
        tap(mileage, R.id.ensure_upload_tv);
        assertEquals("请上传里程照片", ShadowToast.getTextOfLatestToast());
        pickPhoto(mileage, R.id.mileage_bt);
        tap(mileage, R.id.ensure_upload_tv);
        waitFor(mileage::isFinishing);
        result(mileage, detail);
        // With mileage in, the button turns to viewing the invoice and the order shows as under
        // review.
        waitFor(() -> text(detail, R.id.immiedit_repayment_tv).equals("查看发票"));
        assertEquals("审核中", text(detail, R.id.being_review_tv));
        assertFalse(s(order(orderId), "mileage").isEmpty());
        tap(detail, R.id.immiedit_repayment_tv);
        assertEquals(SeeVoiceActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // After the server-side audit and a return to the list, the order's row item type becomes
        // 7 and its detail shows 99.00 due.
        StubServer.audit(orderId);
        tap(detail, R.id.extend_detail_back_img);
        result(detail, orders);
        waitFor(() -> bean(all).itemType == 7);
        row(all).performClick();
        ExtendServerDetailActivity due = next(orders, ExtendServerDetailActivity.class);
        assertEquals("99.00", text(due, R.id.current_repayment_value_tv));
        loaded(due);
        tap(due, R.id.immiedit_repayment_tv);
        // The repayment dialog's option leads on to choosing a bank card.
        ShadowDialog.getLatestDialog().findViewById(R.id.ensure_repayment_only).performClick();
        ChooseBankCardActivity choose = next(due, ChooseBankCardActivity.class);
        ListView cards = choose.findViewById(R.id.bank_card_list);
        waitFor(() -> cards.getAdapter() != null);
        cards.performItemClick(null, 0, 0);
        result(choose, due);
        waitFor(() -> shadowOf(due).peekNextStartedActivity() != null);
        PayVerifiActivity verify = next(due, PayVerifiActivity.class);
        assertEquals("¥99.0", text(verify, R.id.verifi_price_tv));
        StubServer.setPaid(true);
        // The verification code is the last one the server issued to the order owner's phone.
        type(verify, R.id.verifi_et, StubServer.lastCode(MyOrderListActivityTest.PHONE));
        tap(verify, R.id.verifi_pay_tv);
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        PayResultActivity paid = next(verify, PayResultActivity.class);
        assertEquals("支付成功", text(paid, R.id.pay_result_title_tv));
        // After payment the order's current instalment is 2.
        assertEquals("2", s(order(orderId), "current_staging"));
        tap(paid, R.id.pay_result_carry_out_tv);
        result(paid, verify);
        result(verify, due);
        // Results go back down the stack one screen at a time, ending at the order list.
        result(due, orders);

        // Once paid, the row's item type becomes 6, and the detail reads as paid off with the call
        // button gone.
        waitFor(() -> bean(all).itemType == 6);
        row(all).performClick();
        ExtendServerDetailActivity repaid = next(orders, ExtendServerDetailActivity.class);
        assertEquals("期数已还清", text(repaid, R.id.being_review_tv));
        assertEquals(View.GONE, repaid.findViewById(R.id.extend_server_call_our_tv).getVisibility());
        loaded(repaid);
        tap(repaid, R.id.immiedit_repayment_tv);
        ProblemDescriptionActivity problem = next(repaid, ProblemDescriptionActivity.class);
        // Each row holds the four field values, then the expected toast. The checks run
        // description, its 135-character limit, advice, phone, address; the second row's 136
        // copies of one character is one over the limit.
        String[][] steps = {
                {"", "", "", "", "请输入问题描述"},
                {new String(new char[136]).replace('\0', '响'), "", "", "", "问题描述不能超过135字"},
                {"发动机异响", "", "", "", "请输入检测师建议"},
                {"发动机异响", "检查正时链条", "", "", "请输入4S店电话"},
                {"发动机异响", "检查正时链条", "010-12345678", "", "请输入4S店地址"},
        };
        // Every field is typed on each pass, so a step's blanks clear what the step before filled
        // in.
        for (String[] step : steps) {
            type(problem, R.id.problem_description_et, step[0]);
            type(problem, R.id.detector_suggest_et, step[1]);
            type(problem, R.id.phone_where_et, step[2]);
            type(problem, R.id.where_address_et, step[3]);
            tap(problem, R.id.submit_description_tv);
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }
        // None of the rejected submissions reached the server.
        assertEquals(0, StubServer.records("problems").size());
        // Only the address is typed here; the other three fields still hold the last row's values.
        type(problem, R.id.where_address_et, "示例路8号");
        tap(problem, R.id.submit_description_tv);
        waitFor(() -> shadowOf(problem).peekNextStartedActivity() != null);
        assertEquals("问题描述提交成功", ShadowToast.getTextOfLatestToast());
        SeeVoiceActivity voice = next(problem, SeeVoiceActivity.class);
        JsonObject report = StubServer.records("problems").get(0);
        assertEquals(orderId, s(report, "order_id"));
        assertEquals("检查正时链条", s(report, "advice"));
        tap(voice, R.id.see_voice_back_img);
        result(voice, problem);
        result(problem, repaid);
        // The problem screen's result reaches the paid-off detail as RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(repaid).getResultCode());
    }

    /** The order's detail and its level's table (3 rows) are in. */
    static void loaded(Activity detail) {
        ListView table = detail.findViewById(R.id.extend_server_listview);
        waitFor(() -> table.getAdapter() != null && table.getAdapter().getCount() == 3);
    }
}
