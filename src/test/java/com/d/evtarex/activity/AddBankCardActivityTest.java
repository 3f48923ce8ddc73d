/*
 * Tests binding a bank card against the stub server. One test enters through the card pack in the
 * center tab and adds a card with addCard. It then checks the row's bank name and masked number,
 * that the empty-list add layout is hidden, and that tapping the row leaves the screen open. The
 * other test drives AddBankCardActivity directly through each validation toast and a code resend
 * after the countdown. addCard is shared and expects a ChooseBankCardActivity whose list is empty.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.evtarex.R;
import com.evtarex.stub.StubServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddBankCardActivityTest {
    /**
     * Used both to log in and as the card's reserved phone, so the stub's last code for this
     * number is the one to enter.
     */
    private static final String PHONE = "13812340016";

    /** My card pack (center tab, type 1) → add a card → code → confirm → the list shows it; a tap there picks nothing. */
    @Test
    public void addCardFromCardPackShowsItInTheList() {
        server();
        login(PHONE);
        MainActivity main = launch();
        tap(main, R.id.mycenter_tab_tv);
        waitFor(() -> main.findViewById(R.id.my_card_pack_tv) != null);
        tap(main, R.id.my_card_pack_tv);
        ChooseBankCardActivity pack = next(main, ChooseBankCardActivity.class);
        ListView list = addCard(pack, "6222021234567891234", PHONE);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("工商银行", ((android.widget.TextView) row.findViewById(R.id.bank_card_name_tv)).getText().toString());
        // The row keeps the first six and last four digits of 6222021234567891234 and masks the
        // rest: 622202 **** **** 1234.
        assertEquals("622202 **** **** 1234", ((android.widget.TextView) row.findViewById(R.id.bank_card_number_tv)).getText().toString());
        assertEquals(View.GONE, pack.findViewById(R.id.add_bank_layouot).getVisibility());
        assertEquals("张三", StubServer.records("cards").get(0).get("cardname").getAsString());
        list.performItemClick(row, 0, 0);
        assertFalse(pack.isFinishing());
    }

    /** A wrong phone or card number, no agreement tick, no code; resend after the countdown: the old code is wrong. */
    @Test
    public void wrongInputsShowTheirMessagesAndResendReplacesTheCode() {
        server();
        login(PHONE);
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        // The seven-digit phone fails the phone check before any code is requested, so the stub
        // holds no code for it.
        fill(add, "6222021234567891234", "1381234");
        tap(add, R.id.verifi_number_tv);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.lastCode("1381234"));
        type(add, R.id.phone_number_et, PHONE);
        type(add, R.id.bank_card_number_et, "62220212");
        tap(add, R.id.verifi_number_tv);
        // This toast is awaited rather than read at once, unlike the phone message above.
        waitFor(() -> "请输入正确的银行卡号".equals(ShadowToast.getTextOfLatestToast()));
        type(add, R.id.bank_card_number_et, "6222021234567891234");
        tap(add, R.id.verifi_number_tv);
        // The button reading 59s means the code was sent and the countdown began; first keeps that
        // code to prove later that a resend replaces it.
        waitFor(() -> text(add, R.id.verifi_number_tv).equals("59s"));
        String first = StubServer.lastCode(PHONE);

        tap(add, R.id.add_bank_tv);
        assertEquals("请勾选认证协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) add.findViewById(R.id.binding_card_cb)).setChecked(true);
        tap(add, R.id.add_bank_tv);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Advancing the main looper by 62 seconds runs the countdown past its end, so the button
        // offers a new code again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        assertEquals("重新获取", text(add, R.id.verifi_number_tv));
        tap(add, R.id.verifi_number_tv);
        waitFor(() -> text(add, R.id.verifi_number_tv).equals("59s"));
        // The stub's last code for the phone has been replaced by the resend, so entering the
        // earlier one must be refused.
        type(add, R.id.verifi_number_et, first);
        tap(add, R.id.add_bank_tv);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(add, R.id.verifi_number_et, StubServer.lastCode(PHONE));
        tap(add, R.id.add_bank_tv);
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(1, StubServer.records("cards").size());
    }

    /** In an empty card list: "add" → the form → code → tick → confirm → back in the list, which then shows the card. */
    static ListView addCard(ChooseBankCardActivity choose, String cardNo, String phone) {
        waitFor(() -> choose.findViewById(R.id.add_bank_layouot).getVisibility() == View.VISIBLE);
        tap(choose, R.id.add_bank_card_tv);
        // The add screen is started for a result; its intent is kept so the result can be
        // delivered back to the same request at the end.
        Intent addIntent = shadowOf(choose).getNextStartedActivityForResult().intent;
        shadowOf(choose).getNextStartedActivity(); // the same start, from the list that next() reads
        // Robolectric does not launch the started activity by itself, so the add screen is built
        // from the captured intent and set up here.
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class, addIntent).setup().get();
        fill(add, cardNo, phone);
        tap(add, R.id.verifi_number_tv);
        waitFor(() -> text(add, R.id.verifi_number_tv).equals("59s"));
        type(add, R.id.verifi_number_et, StubServer.lastCode(phone));
        ((CheckBox) add.findViewById(R.id.binding_card_cb)).setChecked(true);
        tap(add, R.id.add_bank_tv);
        waitFor(add::isFinishing);
        // Hands the add screen's result code and data to the list screen; the wait below allows
        // for the list reloading later.
        shadowOf(choose).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ListView list = choose.findViewById(R.id.bank_card_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        return list;
    }

    /**
     * Fills the holder, ID number, card and phone fields only; the verification code and the
     * agreement tick are left to the caller.
     */
    private static void fill(AddBankCardActivity add, String cardNo, String phone) {
        type(add, R.id.cardholder_et, "张三");
        type(add, R.id.identity_number_et, "110101199001011234");
        type(add, R.id.bank_card_number_et, cardNo);
        type(add, R.id.phone_number_et, phone);
    }
}
