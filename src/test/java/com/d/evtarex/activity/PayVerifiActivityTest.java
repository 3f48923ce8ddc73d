/*
 * Drives one long Robolectric scenario: an extended-warranty order paid in instalments by bank
 * card, from the order screen through the staging dialog into the verification-code screen and on
 * to the result pages. Each step leans on the UserFlow helpers and on StubServer state: the codes
 * it issued, the "yb" records, and the paid flag that setPaid switches. signedContract, chooseCard
 * and paidWarranty come from the static imports. The steps must run in this order, because the
 * stub stays unpaid until the last attempt, and a wrong code, a stale code, a failed payment and
 * an outage are each checked before the paid run.
 */
package com.d.evtarex.activity;

import static com.d.evtarex.activity.PayOrderActivityTest.*;
import static com.evtarex.UserFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.evtarex.R;
import com.evtarex.stub.StubServer;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayVerifiActivityTest {
    /**
     * Extended warranty (toType 6, as UserSignActivity opens it) in 12 instalments by card: a wrong code, a resend after the
     * countdown, unpaid → the failure page and back; paid → success, the ID card and signature uploaded, then home.
     */
    @Test
    public void warrantyInInstalmentsByCard() throws Exception {
        // The stub server has to run before login, because login and the order screen both talk to
        // it.
        server();
        login(DEALER);
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, signedContract()).setup().get();
        assertEquals("¥99 × 12期", text(pay, R.id.unio_card_cb));
        assertEquals("确认支付  ¥99", text(pay, R.id.pay_order_sure_tv));
        chooseCard(pay);
        Dialog staging = ShadowDialog.getLatestDialog();
        assertEquals("A级延保套餐", text(staging, R.id.extend_package_tv));
        assertEquals("¥1188", text(staging, R.id.staging_money_tv));
        assertEquals("共12期", text(staging, R.id.repay_number_tv));
        assertEquals("工商银行(1234)", text(staging, R.id.repay_bank_tv));
        staging.findViewById(R.id.repay_ensure_tv).performClick();
        // The confirm tap answers asynchronously, so the test polls until the order screen has
        // started the verification activity.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PayVerifiActivity verify = next(pay, PayVerifiActivity.class);
        // StubServer remembers the last code it issued per phone, which lets the test know the
        // real code without reading an SMS.
        String first = StubServer.lastCode(DEALER);

        // The label reading 119s means the code request was answered and the countdown has ticked
        // once; until a code is typed, the pay button stays disabled.
        waitFor(() -> text(verify, R.id.verifi_code_tv).equals("119s"));
        assertFalse(verify.findViewById(R.id.verifi_pay_tv).isEnabled());
        // This makes sure the typed code differs from the issued one: if the issued code is 111111
        // it types 222222, otherwise it types 111111.
        type(verify, R.id.verifi_et, first.equals("111111") ? "222222" : "111111");
        assertTrue(verify.findViewById(R.id.verifi_pay_tv).isEnabled());
        tap(verify, R.id.verifi_pay_tv);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must leave the user on this screen, so no activity is started.
        assertNull(shadowOf(verify).peekNextStartedActivity());

        // Advancing the main looper by 125 s runs the countdown past its end, so the label turns
        // into the resend link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        assertEquals("重新获取", text(verify, R.id.verifi_code_tv));
        tap(verify, R.id.verifi_code_tv);
        waitFor(() -> text(verify, R.id.verifi_code_tv).equals("119s"));
        String second = StubServer.lastCode(DEALER);
        // The resend must issue a fresh code; the next step shows that the first code is then
        // refused.
        assertNotEquals(first, second);
        // The toast is cleared first, so the wait below sees only the toast raised by this tap and
        // not the earlier 验证码错误.
        ShadowToast.reset();
        type(verify, R.id.verifi_et, first);
        tap(verify, R.id.verifi_pay_tv);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(verify, R.id.verifi_et, second);
        tap(verify, R.id.verifi_pay_tv);
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        // The correct code with the stub still unpaid leads to the failure page and not to
        // success.
        PayResultActivity failed = next(verify, PayResultActivity.class);
        assertEquals("支付失败", text(failed, R.id.pay_result_title_tv));
        assertEquals("¥99.0", text(failed, R.id.pay_info_price_tv));
        tap(failed, R.id.back_home_tv);
        assertTrue(failed.isFinishing());
        // After the failure, the first "yb" record keeps status "0".
        assertEquals("0", s(StubServer.records("yb").get(0), "status"));

        // With the server unreachable, the pay tap must start nothing and leave the screen usable
        // for the retry.
        tapWhileServerDown(verify, R.id.verifi_pay_tv);
        assertNull(shadowOf(verify).peekNextStartedActivity());

        // From here the stub answers payment queries as paid, so the same correct code now reaches
        // the success page.
        StubServer.setPaid(true);
        tap(verify, R.id.verifi_pay_tv);
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        PayResultActivity result = next(verify, PayResultActivity.class);
        assertEquals("支付成功", text(result, R.id.pay_result_title_tv));
        assertEquals("¥99.0", text(result, R.id.pay_result_price_tv));
        assertEquals("A级放心车套餐  月付99元 安心上路", text(result, R.id.pay_result_price_hint_tv));
        assertEquals("银行卡支付", text(result, R.id.pay_info_name_tv));
        // The order number is read off the result page and used to fetch the matching stub record.
        JsonObject yb = paidWarranty(text(result, R.id.order_number_value_tv));
        // Three fields are joined into one string so a single assert checks the current
        // instalment, the total of 12, and the pay type.
        assertEquals("1/12 4", s(yb, "current_staging") + "/" + s(yb, "total_staging") + " " + s(yb, "paytype"));
        assertEquals("返回首页", text(result, R.id.back_home_tv));
        tap(result, R.id.back_home_tv);
        // 返回首页 must start MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
